package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;

/**
 * A text of a layout; fontname is a built-in "fonts/..." asset or a downloaded font's path.
 */
public class TextDefinition implements Serializable {
    public String fontname;
}
