/*
 * Carries one media-store image between components as a Parcelable. writeToParcel writes id,
 * lastModified, imgPath and the selection as a byte, and CREATOR reads them back in that same
 * order, so any new field must go at the same position on both sides.
 */
package com.BeldeRa.SweetSelfieCamera.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of a gallery grid: its file path, last change time and selection state.
 */
public class Gallery implements Parcelable {
    public static final Creator<Gallery> CREATOR = new Creator<Gallery>() {
        @Override
        public Gallery createFromParcel(Parcel in) {
            Gallery gallery = new Gallery(in.readInt(), in.readLong(), in.readString());
            // Any nonzero byte reads as selected; writeToParcel only writes 1 or 0.
            gallery.isSelected = in.readByte() != 0;
            return gallery;
        }

        @Override
        public Gallery[] newArray(int size) {
            return new Gallery[size];
        }
    };
    /**
     * The constructor does not set it, so new items start unselected.
     */
    public boolean isSelected;
    private int id;
    private long lastModified;
    private String imgPath;

    public Gallery(int id, long lastModified, String imgPath) {
        this.id = id;
        this.lastModified = lastModified;
        this.imgPath = imgPath;
    }

    public String getImgPath() {
        return imgPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeLong(lastModified);
        dest.writeString(imgPath);
        dest.writeByte((byte) (isSelected ? 1 : 0));
    }
}
