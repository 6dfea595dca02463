/*
 * Shows the server's notifications in a vertical RecyclerView. onAttach keeps the host context,
 * and onViewCreated sets up the list and starts an asynchronous Retrofit request. The request's
 * callback installs a NotificationListAdapter built from the reply's data, and a transport failure
 * shows a short toast instead. The context saved in onAttach is used for the layout manager, the
 * adapter and the toast, so it must be attached before the view is created.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.NotificationListAdapter;
import com.dorlevik.removechinsesapp.model.notification_list_response.NotificationListResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the server's notifications.
 */
public class NotificationListFragment extends Fragment {

    /**
     * Kept from onAttach and read both when the view is created and later inside the network
     * callback.
     */
    Context context;
    RecyclerView recyclerView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_notification_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = view.findViewById(R.id.recyclerNotifications);
        // The layout manager is set before the request starts, so the list can lay out the adapter
        // that the callback supplies later.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        getNotificationList();
    }

    /**
     * The adapter is set only for a successful reply whose status is 1.
     */
    private void getNotificationList() {
        // The same fixed argument "1" is sent on every call; the reply's data becomes the
        // adapter's items.
        ApiClient.getClient().create(ApiInterface.class).getNotificationList("1").enqueue(new Callback<NotificationListResponse>() {
            @Override
            public void onResponse(Call<NotificationListResponse> call, Response<NotificationListResponse> response) {
                // An unsuccessful HTTP code or a status other than 1 leaves the list with no
                // adapter and shows no toast.
                if (response.isSuccessful()) {
                    if (response.body().getStatus() == 1) {
                        recyclerView.setAdapter(new NotificationListAdapter(context, response.body().getData()));
                    }
                }
            }

            @Override
            public void onFailure(Call<NotificationListResponse> call, Throwable t) {
                Toast.makeText(context, R.string.error_loading, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
