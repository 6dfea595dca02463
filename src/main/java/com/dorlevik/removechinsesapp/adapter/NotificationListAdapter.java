/*
 * Lists notifications with title and description. Tapping an item whose type is "news" in any
 * letter case starts NewsDetailActivity, passing the item's news id as the "news_id" extra. Any
 * other type does nothing when tapped.
 */
package com.dorlevik.removechinsesapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.model.notification_list_response.NotificationDetail;
import com.dorlevik.removechinsesapp.ui.NewsDetailActivity;

import java.util.ArrayList;

public class NotificationListAdapter extends RecyclerView.Adapter<NotificationListAdapter.ViewHolder> {

    private ArrayList<NotificationDetail> list = new ArrayList<>();
    private Context context;

    public NotificationListAdapter(Context context, ArrayList<NotificationDetail> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public NotificationListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification_list, parent, false);
        return new NotificationListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder( NotificationListAdapter.ViewHolder holder, int position) {
        NotificationDetail detail = list.get(position);
        holder.tvTitle.setText(detail.getTitle());
        holder.tvDesc.setText(detail.getDescription());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getType() must be non-null or the click throws NullPointerException. The match
                // ignores case, so "News" and "NEWS" both qualify.
                if (detail.getType().equalsIgnoreCase("news")) {
                    // The id is converted with toString, so the receiver reads a String extra
                    // whatever the id's type. A null id throws here.
                    context.startActivity(new Intent(context, NewsDetailActivity.class)
                            .putExtra("news_id", detail.getNewsId().toString()));
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDesc;


        public ViewHolder(@NonNull View v) {
            super(v);

            tvTitle = v.findViewById(R.id.tvNotificationTitle);
            tvDesc = v.findViewById(R.id.tvNotificationDesc);
        }
    }
}
