/*
 * A named group of layouts, stored inside LayoutDefMain; the constructor keeps the given list
 * itself, not a copy.
 */
package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;
import java.util.ArrayList;

public class LayoutDefinitionCategory implements Serializable {
    public String catName;
    public ArrayList<LayoutDefinition> layoutDefinitions;

    public LayoutDefinitionCategory(String catName, ArrayList<LayoutDefinition> layoutDefinitions) {
        this.catName = catName;
        this.layoutDefinitions = layoutDefinitions;
    }
}
