/*
 * Each pack row gets its own horizontal RecyclerView, run by a StickerAdapter over that pack's
 * stickers. A tap starts StickerPackDetailActivity and passes the stickers and the pack as
 * Serializable extras.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.model.Sticker;
import com.dorlevik.removechinsesapp.model.StickerPack;
import com.dorlevik.removechinsesapp.ui.StickerPackDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per sticker pack: its name and its stickers side by side. Tapping a row opens the pack
 * with its stickers under "list" and the pack under "detail".
 */
public class StickerPackAdapter extends RecyclerView.Adapter<StickerPackAdapter.ViewHolder> {

    private List<StickerPack> list;
    private Context context;

    public StickerPackAdapter(Context context, List<StickerPack> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public StickerPackAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sticker_pack, parent, false);
        return new StickerPackAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(StickerPackAdapter.ViewHolder holder, int position) {
        StickerPack item = list.get(position);
        // The stickers are copied into an ArrayList because StickerAdapter takes one and because
        // it is Serializable for the extra. A pack whose stickers are null makes this constructor
        // throw.
        ArrayList<Sticker> stickers = new ArrayList<>(item.getStickers());
        holder.tvPackName.setText(item.getStickerPack());
        // A new layout manager and adapter are set on every bind, so a recycled row shows the
        // stickers of its new pack.
        holder.recyclerStickers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.recyclerStickers.setAdapter(new StickerAdapter(context, stickers));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sticker and StickerPack both implement Serializable, which lets them go in as
                // extras. The "detail" pack also carries its own sticker list.
                context.startActivity(new Intent(context, StickerPackDetailActivity.class)
                        .putExtra("list", stickers)
                        .putExtra("detail", item));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackName;
        RecyclerView recyclerStickers;

        public ViewHolder(@NonNull View v) {
            super(v);

            tvPackName = v.findViewById(R.id.tvPackName);
            recyclerStickers = v.findViewById(R.id.recyclerStickers);
        }
    }
}
