/*
 * Shows remote app entries with title, package name and an icon that Picasso loads from the item's
 * image URL. Tapping a row opens that package through MyUtils.openPlayStore. The list is held as
 * given and never changed here.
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
import com.dorlevik.removechinsesapp.model.more_apps_list.MoreApps;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class MoreAppsAdapter extends RecyclerView.Adapter<MoreAppsAdapter.ViewHolder> {

    private ArrayList<MoreApps> list = new ArrayList<>();
    private Context context;

    public MoreAppsAdapter(Context context, ArrayList<MoreApps> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MoreAppsAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_apps, parent, false);
        return new MoreAppsAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( MoreAppsAdapter.ViewHolder holder, int position) {
        MoreApps item = list.get(position);
        holder.tvName.setText(item.getTitle());
        holder.tvPackageName.setText(item.getPackageName());
        // Picasso loads asynchronously and cancels an earlier pending request for the same
        // ImageView, so a recycled row doesn't end up with a stale icon.
        Picasso.get().load(item.getImage()).into(holder.imgIcon);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click uses the captured item rather than a position, so it always opens the
                // package that was bound.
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
        TextView tvPackageName;
        TextView tvName;


        public ViewHolder(@NonNull View v) {
            super(v);

            imgIcon = v.findViewById(R.id.imgIcon);
            tvPackageName = v.findViewById(R.id.tv_package);
            tvName = v.findViewById(R.id.tv_name);
        }
    }
}
