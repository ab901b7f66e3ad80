package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;

/**
 * A photo slot of a layout, in the layout's canvas coordinates.
 */
public class Frame implements Serializable {
    public float x;
    public float y;
    public float width;
    public float height;
    public boolean rounded;
    public String maskPath;

    public Frame(float x, float y, float width, float height, boolean rounded, String maskPath) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.rounded = rounded;
        this.maskPath = maskPath;
    }
}
