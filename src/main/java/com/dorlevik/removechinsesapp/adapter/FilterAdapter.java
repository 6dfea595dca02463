/*
 * Shows AppInfo entries as toggleable origin chips, storing the selected state on each AppInfo
 * rather than in the adapter. A tap flips that item's flag and rebinds every row, which swaps the
 * background drawable and text colour between the selected and unselected styles. getSelectedList
 * collects the flagged items afterwards. getAll hands back the very list the adapter holds, so the
 * flags are visible to anyone holding the same objects.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.AppInfo;
import com.dorlevik.removechinsesapp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.ViewHolder> {

    private ArrayList<AppInfo> list = new ArrayList<>();
    private Context context;

    public FilterAdapter(Context context, ArrayList<AppInfo> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public FilterAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_origin, parent, false);
        return new FilterAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( FilterAdapter.ViewHolder holder, int position) {
        AppInfo item = list.get(position);
        holder.tvOrigin.setText(item.getOriginCountry());
        // Both the background and the text colour are set in each branch, so a recycled row never
        // keeps the other state's style.
        holder.parentView.setBackground(item.isFilterSelected() ? context.getResources().getDrawable(R.drawable.bg_filter_selected) : context.getResources().getDrawable(R.drawable.bg_filter_unselected));
        holder.tvOrigin.setTextColor(item.isFilterSelected() ? context.getResources().getColor(R.color.white) : context.getResources().getColor(R.color.black));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // item and list.get(position) are the same object at bind time, so this just
                // negates that item's flag.
                list.get(position).setFilterSelected(!item.isFilterSelected());
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Returns a new list in the adapter's order, empty when nothing is selected. With flags true,
     * false, true it holds the first and third items.
     */
    public List<AppInfo> getSelectedList() {
        List<AppInfo> selectedFilterList = new ArrayList<>();
        for (AppInfo item : list) {
            if (item.isFilterSelected()) {
                selectedFilterList.add(item);
            }
        }
        return selectedFilterList;
    }

    public ArrayList<AppInfo> getAll() {
        return list;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ViewGroup parentView;
        TextView tvOrigin;


        public ViewHolder(@NonNull View v) {
            super(v);

            parentView = v.findViewById(R.id.parentView);
            tvOrigin = v.findViewById(R.id.tvOrigin);
        }
    }

}
