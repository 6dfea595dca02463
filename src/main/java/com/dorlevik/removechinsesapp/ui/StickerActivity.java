/*
 * Lists sticker packs fetched asynchronously through Retrofit in a vertical RecyclerView. On
 * creation it asks through EasyPermissions for storage read and write access and starts the fetch
 * at once, without waiting for the permission answer.
 */
package com.dorlevik.removechinsesapp.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.StickerPackAdapter;
import com.dorlevik.removechinsesapp.model.StickerPack;
import com.dorlevik.removechinsesapp.model.StickerPackListResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    ArrayList<StickerPack> mList;
    Context context = this;

    public StickerActivity() {
        mList = new ArrayList<StickerPack>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stickers);

        recyclerView = findViewById(R.id.recyclerViewSticker);
        // The layout manager is set here so the list can show items once the adapter arrives in
        // the callback.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        requestPermissions();
        getStickerPacks();
    }


    /**
     * Passes the result on to EasyPermissions, which hands it to any of its callbacks implemented
     * by this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Asks only for the permissions not yet held. The string is the rationale text and 200 is the
     * request code that comes back in onRequestPermissionsResult.
     */
    private void requestPermissions() {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        if (!EasyPermissions.hasPermissions(context, perms)) {
            EasyPermissions.requestPermissions(this, "Read Storage", 200, perms);
            return;
        }
    }


    /**
     * The adapter gets the packs straight from the response body. The callback runs on the main
     * thread, where the RecyclerView may be changed.
     */
    public void getStickerPacks() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<StickerPackListResponse> responseCall = apiService.getStickerPackList();
        responseCall.enqueue(new Callback<StickerPackListResponse>() {
            @Override
            public void onResponse(Call<StickerPackListResponse> call, Response<StickerPackListResponse> response) {
                if (response.isSuccessful()) {
                    // An adapter is set only for a successful response with status 1. Any other
                    // response, or onFailure, leaves the list without an adapter; onFailure also
                    // shows an error.
                    if (response.body().getStatus() == 1) {
                        StickerPackAdapter adapter = new StickerPackAdapter(context, response.body().getData());
                        recyclerView.setAdapter(adapter);
                    }
                }
            }

            @Override
            public void onFailure(Call<StickerPackListResponse> call, Throwable t) {
                Toast.makeText(context, R.string.error_loading, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
