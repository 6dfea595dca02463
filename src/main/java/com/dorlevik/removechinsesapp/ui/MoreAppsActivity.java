/*
 * onCreate sets up the title bar and a vertical list, then getMoreApps fetches the apps from the
 * server with an asynchronous Retrofit call. Retrofit runs the callback on the main thread, so the
 * adapter is set there directly. Until a reply with status 1 arrives, the list stays empty. Only a
 * failed call shows a toast.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.MoreAppsAdapter;
import com.dorlevik.removechinsesapp.model.more_apps_list.MoreAppsListResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the more apps of the server. Tapping the title area acts as back navigation.
 */
public class MoreAppsActivity extends AppCompatActivity {

    /**
     * Inside the anonymous callbacks "this" would mean the callback, so they use this field to
     * reach the activity.
     */
    Context context = this;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_apps);

        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.more_apps));
        ViewGroup vgTitle = findViewById(R.id.vgTitle);
        vgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.recyclerMoreApps);
        // The layout manager is set before the reply comes in, so the list can draw as soon as the
        // adapter is set.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        getMoreApps();
    }

    /**
     * The adapter is set only for a successful reply whose status is 1.
     */
    private void getMoreApps() {
        // This builds a new Retrofit client for each call. enqueue returns at once, and the reply
        // arrives later in the callback.
        ApiClient.getClient().create(ApiInterface.class).getMoreApps().enqueue(new Callback<MoreAppsListResponse>() {
            @Override
            public void onResponse(Call<MoreAppsListResponse> call, Response<MoreAppsListResponse> response) {
                if (response.isSuccessful()) {
                    // A successful reply with any status other than 1 leaves the list empty and
                    // shows no message.
                    if (response.body().getStatus() == 1) {
                        recyclerView.setAdapter(new MoreAppsAdapter(context, response.body().getData()));
                    }
                }
            }

            @Override
            public void onFailure(Call<MoreAppsListResponse> call, Throwable t) {
                // This runs when no reply could be received or the body could not be converted,
                // not for a reply with an HTTP error code.
                Toast.makeText(context, R.string.error_loading, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
