/*
 * Binds AlternateApp items to rows inflated from item_alternate_app. Picasso loads each icon from
 * its URL, and a tap hands the package to MyUtils.openPlayStore. The adapter keeps the caller's
 * list by reference and reads its size on every getItemCount.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.MyUtils;
import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.model.alternate_apps.AlternateApp;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Shows alternate apps by icon and name. Tapping one opens its store page.
 */
public class AlternateAppAdapter extends RecyclerView.Adapter<AlternateAppAdapter.ViewHolder> {

    /**
     * The list is not copied, so the caller must notify the adapter after changing it.
     */
    private List<AlternateApp> list;
    /**
     * The click listener starts the store activity from this context.
     */
    private Context context;

    public AlternateAppAdapter(Context context, List<AlternateApp> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AlternateAppAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_alternate_app, parent, false);
        return new AlternateAppAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(AlternateAppAdapter.ViewHolder holder, int position) {
        AlternateApp item = list.get(position);
        holder.tvName.setText(item.getName());
        // Picasso loads asynchronously and cancels an earlier request for the same ImageView, so a
        // recycled row does not show a stale icon.
        Picasso.get().load(item.getImage()).into(holder.imgIcon);

        // A new listener is set on every bind and replaces the one for the row's previous item, so
        // a tap always uses the item now shown.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.openPlayStore(context, item.getPackageName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imgIcon;
        TextView tvName;

        public ViewHolder(@NonNull View v) {
            super(v);

            // These ids are looked up in item_alternate_app; an id missing from that layout leaves
            // the field null.
            imgIcon = v.findViewById(R.id.imgIcon);
            tvName = v.findViewById(R.id.tv_name);
        }
    }
}
