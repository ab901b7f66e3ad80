/*
 * Groups the four catalogue lists into one Serializable root, so they are written and read as a
 * single object graph. Every element type reachable from it also implements Serializable, which
 * that requires.
 */
package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The whole catalogue as SaveSerializableFile stores it: layout categories, free and grid layouts,
 * and sticker categories.
 */
public class LayoutDefMain implements Serializable {
    /**
     * The constructor stores the given lists themselves, so callers share these list objects.
     */
    public ArrayList<LayoutDefinitionCategory> categories;
    public ArrayList<LayoutDefinition> freeLayouts;
    public ArrayList<LayoutDefinition> gridLayouts;
    public ArrayList<StickerCategory> stickerCategory;

    public LayoutDefMain(ArrayList<LayoutDefinitionCategory> categories, ArrayList<LayoutDefinition> freeLayouts,
                         ArrayList<LayoutDefinition> gridLayouts, ArrayList<StickerCategory> stickerCategory) {
        this.categories = categories;
        this.freeLayouts = freeLayouts;
        this.gridLayouts = gridLayouts;
        this.stickerCategory = stickerCategory;
    }
}
