/*
 * A Serializable group of stickers under one category id and name; the constructor keeps the given
 * list, not a copy.
 */
package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerCategory implements Serializable {
    public int catId;
    public String catName;
    public ArrayList<Sticker> stickers;

    public StickerCategory(int catId, String catName, ArrayList<Sticker> stickers) {
        this.catId = catId;
        this.catName = catName;
        this.stickers = stickers;
    }
}
