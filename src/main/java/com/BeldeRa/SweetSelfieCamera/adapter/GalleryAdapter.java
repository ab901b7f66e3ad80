/*
 * Shows Gallery items as downsampled thumbnails and keeps a shared selection. onBindViewHolder
 * decodes each file, sets the check mark from isSelected and wires tap and long press to the
 * ICallBackClick. toggleSelection keeps isSelected, selectedPaths and the redrawn row in step.
 * selectedPaths is public, so an owner that clears it directly must also reset each isSelected and
 * refresh the adapter itself.
 */
package com.BeldeRa.SweetSelfieCamera.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.BeldeRa.SweetSelfieCamera.R;
import com.BeldeRa.SweetSelfieCamera.model.Gallery;
import com.BeldeRa.SweetSelfieCamera.utility.ICallBackClick;

import java.util.ArrayList;

/**
 * Grid of images with a check mark on the selected ones. A tap reports the item; a long press
 * toggles its selection first, then reports it.
 */
public class GalleryAdapter extends RecyclerView.Adapter<GalleryAdapter.GalleryHolder> {
    /**
     * Decoded thumbnails are about this many pixels wide, or wider.
     */
    private static final int THUMB_WIDTH = 256;
    /**
     * Holds items in the order they were toggled on; they are the same objects that galleryList
     * holds.
     */
    public ArrayList<Gallery> selectedPaths = new ArrayList<>();
    private final Context context;
    private final ArrayList<Gallery> galleryList;
    private final ICallBackClick callBackClick;

    public GalleryAdapter(Context context, ArrayList<Gallery> galleryList, ICallBackClick callBackClick) {
        this.context = context;
        this.galleryList = galleryList;
        this.callBackClick = callBackClick;
    }

    @Override
    public GalleryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.item_gallery, parent, false));
    }

    @Override
    public void onBindViewHolder(GalleryHolder holder, int position) {
        final Gallery gallery = galleryList.get(position);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the dimensions into options and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(gallery.getImgPath(), options);
        // Example: a 4000-pixel-wide photo gives 4000 / 256 = 15, which the decoder rounds down to
        // the power of two 8, so the bitmap is 500 pixels wide. Widths under 512 give 1 and decode
        // at full size. An unreadable file leaves outWidth at -1, and the max keeps the sample
        // size at 1.
        options.inSampleSize = Math.max(1, options.outWidth / THUMB_WIDTH);
        options.inJustDecodeBounds = false;
        holder.image.setImageBitmap(BitmapFactory.decodeFile(gallery.getImgPath(), options));
        // It is set both ways because holders are recycled, so a row reused from a selected item
        // must hide the mark again.
        holder.check.setVisibility(gallery.isSelected ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callBackClick.onClick(gallery);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                toggleSelection(gallery);
                callBackClick.onLongClick(gallery);
                // Returning true consumes the long press, so no tap is delivered as well.
                return true;
            }
        });
    }

    /**
     * Flips the item's isSelected and its place in selectedPaths, and redraws its check mark.
     */
    public void toggleSelection(Gallery gallery) {
        gallery.isSelected = !gallery.isSelected;
        if (gallery.isSelected)
            selectedPaths.add(gallery);
        else
            selectedPaths.remove(gallery);
        // indexOf uses equals, which Gallery does not override, so this finds the very same object
        // in the list.
        notifyItemChanged(galleryList.indexOf(gallery));
    }

    @Override
    public int getItemCount() {
        return galleryList.size();
    }

    static class GalleryHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View check;

        GalleryHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            check = itemView.findViewById(R.id.check);
        }
    }
}
