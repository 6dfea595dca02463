/*
 * Shows a vertical list of categories, each row holding a title, a horizontal nested list of that
 * category's apps and a see-all control. Each bind builds a fresh horizontal LinearLayoutManager
 * and AlternateAppAdapter for the nested RecyclerView, so a recycled row never keeps the previous
 * category's apps. The see-all click starts AlternateAppDetailActivity, passing the category's app
 * list as the "list" extra.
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
import com.dorlevik.removechinsesapp.model.alternate_apps.AppsCategory;
import com.dorlevik.removechinsesapp.ui.AlternateAppDetailActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppCategoriesAdapter extends RecyclerView.Adapter<AppCategoriesAdapter.ViewHolder> {

    /**
     * The empty initial list is replaced by the constructor's argument, which is held as given
     * rather than copied.
     */
    private List<AppsCategory> list = new ArrayList<>();
    private Context context;

    public AppCategoriesAdapter(Context context, List<AppsCategory> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public AppCategoriesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_app_categories, parent, false);
        return new AppCategoriesAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( AppCategoriesAdapter.ViewHolder holder, int position) {
        AppsCategory item = list.get(position);

        holder.tvPackName.setText(item.getCategory());

        // Replacing the layout manager and adapter on every bind is what resets the nested list
        // when the outer row is reused.
        holder.recyclerStickers.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        holder.recyclerStickers.setAdapter(new AlternateAppAdapter(context, item.getApps()));

        holder.tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast needs getApps() to return a Serializable List implementation such as
                // ArrayList, or the click throws ClassCastException.
                context.startActivity(new Intent(context, AlternateAppDetailActivity.class)
                        .putExtra("list", (Serializable) item.getApps()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the three child views once, so binds don't repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvPackName;
        RecyclerView recyclerStickers;
        TextView tvSeeAll;


        public ViewHolder(@NonNull View v) {
            super(v);

            tvPackName = v.findViewById(R.id.tvPackName);
            recyclerStickers = v.findViewById(R.id.recyclerStickers);
            tvSeeAll = v.findViewById(R.id.tvSeeAll);
        }
    }
}
