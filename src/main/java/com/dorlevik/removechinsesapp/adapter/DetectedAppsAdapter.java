/*
 * Lists AppInfo entries with name, package, icon and a third text line chosen by the type mode.
 * Tapping the row or its delete icon opens the package through MyUtils.openPlayStore. The list
 * reference is shared with the caller. refreshList removes from it in place and reports the new
 * size to HomeActivity.updateContent. setFilter swaps in another list. Both rebind every row.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.AppInfo;
import com.dorlevik.removechinsesapp.MyUtils;
import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.ui.HomeActivity;

import java.util.ArrayList;
import java.util.List;

public class DetectedAppsAdapter extends RecyclerView.Adapter<DetectedAppsAdapter.ViewHolder> {

    private ArrayList<AppInfo> list;
    private Context mContext;
    /**
     * Set only by the three-argument constructor; 0 from the two-argument one.
     */
    private int type = 0;

    public DetectedAppsAdapter(Context context, ArrayList<AppInfo> InstalledList) {
        list = InstalledList;
        mContext = context;
    }

    public DetectedAppsAdapter(Context context, ArrayList<AppInfo> list, int type) {
        this.list = list;
        mContext = context;
        this.type = type;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_installed_app, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.tv_name.setText(list.get(position).appname);
        holder.tv_package.setText(list.get(position).pname);
        // Mode 1 shows originCountry. Every other value, such as 0 or 2, falls to the else branch
        // and shows appSize.
        if (type == 1) {
            holder.tv_mb.setText(list.get(position).originCountry);
        } else
            holder.tv_mb.setText(list.get(position).appSize);

        holder.imgIcon.setImageDrawable(list.get(position).icon);

        // Each listener captures the position from bind time, not the item, so it reads whatever
        // sits at that index when clicked.
        holder.imgDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The store app opens the page, or a browser where no store app is installed.
                MyUtils.openPlayStore(mContext, list.get(position).pname);
            }
        });
        // The whole row does the same thing as the delete icon.
        holder.llMaster.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyUtils.openPlayStore(mContext, list.get(position).pname);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Non-static, so each holder keeps a reference to its enclosing adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_name, tv_package, tv_mb;
        ImageView imgDelete, imgIcon;
        LinearLayout llMaster;

        public ViewHolder(View view) {
            super(view);
            tv_name = view.findViewById(R.id.tv_name);
            tv_package = view.findViewById(R.id.tv_package);
            tv_mb = view.findViewById(R.id.tv_mb);
            imgDelete = view.findViewById(R.id.imgDelete);
            imgIcon = view.findViewById(R.id.imgIcon);
            llMaster = view.findViewById(R.id.llMaster);
        }

    }

    /**
     * pos must be within the list. mContext must be a HomeActivity or the cast throws
     * ClassCastException. The full rebind refreshes every captured position.
     */
    public void refreshList(int pos) {
        // remove(int) shifts later items down. With 5 items, removing index 2 makes old index 3
        // the new 2, and updateContent receives 4.
        list.remove(pos);
        ((HomeActivity) mContext).updateContent(list.size());
        notifyDataSetChanged();
    }

    public void setFilter(List<AppInfo> newList) {
        // The cast requires newList to be an ArrayList, or it throws ClassCastException. The
        // adapter then shares that list with the caller.
        this.list = (ArrayList<AppInfo>) newList;
        notifyDataSetChanged();
    }

}
