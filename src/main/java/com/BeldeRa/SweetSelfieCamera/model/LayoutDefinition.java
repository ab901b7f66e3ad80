package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One collage layout: its frames on a width by height canvas, its texts and its preview. Paths
 * of built-in layouts start with "drawable://"; a downloaded layout has any other path.
 */
public class LayoutDefinition implements Serializable {

    public enum LayoutShape {PORTRAIT, SQUARE, LANDSCAPE}

    public Integer layoutID;
    public ArrayList<Frame> frames;
    public ArrayList<TextDefinition> texts;
    public String previewPath;
    public String framePath;
    public float width;
    public float height;
    public int framesCount;
    public ArrayList<String> categoryName;
    /**
     * Left unset by the constructors; setshape() assigns it.
     */
    public LayoutShape shape;

    public LayoutDefinition(Integer layoutID, ArrayList<Frame> frames, ArrayList<TextDefinition> texts, String previewPath,
                            String framePath, float width, float height, int framesCount) {
        this(frames, texts, previewPath, width, height, framesCount);
        this.layoutID = layoutID;
        this.framePath = framePath;
    }

    public LayoutDefinition(ArrayList<Frame> frames, ArrayList<TextDefinition> texts, String previewPath,
                            float width, float height, int framesCount) {
        this.frames = frames;
        this.texts = texts;
        this.previewPath = previewPath;
        this.width = width;
        this.height = height;
        this.framesCount = framesCount;
    }

    public void setshape() {
        if (height > width)
            shape = LayoutShape.PORTRAIT;
        else if (height == width)
            shape = LayoutShape.SQUARE;
        else
            shape = LayoutShape.LANDSCAPE;
    }
}
