/*
 * One sticker's path, carrying its category's id and name so it stands apart from its
 * StickerCategory.
 */
package com.BeldeRa.SweetSelfieCamera.model;

import java.io.Serializable;

public class Sticker implements Serializable {
    public Integer id;
    public int catId;
    public String catName;
    public String path;

    public Sticker(Integer id, int catId, String catName, String path) {
        this.id = id;
        this.catId = catId;
        this.catName = catName;
        this.path = path;
    }
}
