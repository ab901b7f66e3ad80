/*
 * Binds two parallel lists to RecyclerView tiles. onCreateViewHolder inflates item_tile into a
 * TileHolder, which looks up its image and name views once. onBindViewHolder then fills those
 * views from the two lists at the same position.
 */
package com.BeldeRa.SweetSelfieCamera.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.BeldeRa.SweetSelfieCamera.R;

import java.util.ArrayList;

/**
 * Promo tiles of the exit panel: tile i shows images[i] above names[i].
 */
public class CustomAdapter extends RecyclerView.Adapter<CustomAdapter.TileHolder> {
    private final Context context;
    private final ArrayList<String> names;
    private final ArrayList<Integer> images;

    public CustomAdapter(Context context, ArrayList<String> names, ArrayList<Integer> images) {
        this.context = context;
        this.names = names;
        this.images = images;
    }

    @Override
    public TileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new TileHolder(LayoutInflater.from(context).inflate(R.layout.item_tile, parent, false));
    }

    @Override
    public void onBindViewHolder(TileHolder holder, int position) {
        holder.image.setImageResource(images.get(position));
        holder.name.setText(names.get(position));
    }

    @Override
    public int getItemCount() {
        // The count comes from names alone, so images needs at least as many entries, or binding
        // the last tiles throws IndexOutOfBoundsException.
        return names.size();
    }

    static class TileHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;

        TileHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
        }
    }
}
