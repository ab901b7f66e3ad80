package com.BeldeRa.SweetSelfieCamera.model;

/**
 * A frame of a free layout, tilted by angle degrees and placed by its gravity.
 */
public class FreeFrame extends Frame {

    public enum Gravity {CENTER}

    public int angle;
    public Gravity gravity;

    public FreeFrame(float x, float y, float width, float height, boolean rounded, String maskPath, int angle, Gravity gravity) {
        super(x, y, width, height, rounded, maskPath);
        this.angle = angle;
        this.gravity = gravity;
    }
}
