/*
 * Fills each row of item_sticker with one sticker image that Picasso loads from the Sticker's URL.
 * StickerPackAdapter uses it for the horizontal strip of stickers in each pack row.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.model.Sticker;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Shows each sticker's image, loaded from its URL.
 */
public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference and is not copied.
     */
    private ArrayList<Sticker> list;
    private Context context;

    public StickerAdapter(Context context, ArrayList<Sticker> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker, parent, false);
        return new StickerAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StickerAdapter.ViewHolder holder, int position) {
        // Picasso cancels a pending load for this ImageView when it is reused, so a recycled cell
        // does not show a stale sticker.
        Picasso.get().load(list.get(position).getImage()).into(holder.imgSticker);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgSticker;

        public ViewHolder(@NonNull View v) {
            super(v);

            imgSticker = v.findViewById(R.id.imgSticker);
        }
    }
}
