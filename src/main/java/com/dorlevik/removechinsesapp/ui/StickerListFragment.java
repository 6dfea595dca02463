/*
 * Fragment form of the sticker pack list, adding a banner ad below it. The context saved in
 * onAttach is used by every later step: layout manager, permission check, API callback toast and
 * ad. Once the view exists, onViewCreated wires the list, asks for storage permissions, starts the
 * Retrofit fetch and loads the banner. The banner is held in a field so loadAds can replace it and
 * onDestroy can release it.
 */
package com.dorlevik.removechinsesapp.ui;

import android.Manifest;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.StickerPackAdapter;
import com.dorlevik.removechinsesapp.model.StickerPack;
import com.dorlevik.removechinsesapp.model.StickerPackListResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StickerListFragment extends Fragment {
    private static final String TAG = "Stickers";
    RecyclerView recyclerView;
    ArrayList<StickerPack> mList;
    Context context;

    /**
     * Kept past the view's lifetime, which is why loadAds destroys any previous banner before
     * creating a new one.
     */
    private AdView adView2;
    private InterstitialAd interstitialAd;

    public StickerListFragment() {
        mList = new ArrayList<StickerPack>();
    }


    /**
     * Sets the context used by all later steps; it is null until this runs.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, because the fragment framework adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_sticker_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = view.findViewById(R.id.recyclerViewSticker);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        requestPermissions();
        getStickerPacks();
        loadAds(view);
    }


    /**
     * Forwards results to EasyPermissions, which hands them to any of its callbacks implemented by
     * this fragment.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private void requestPermissions() {

        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
        };

        // Passing the fragment as host sends the result to this fragment's
        // onRequestPermissionsResult rather than the activity's.
        if (!EasyPermissions.hasPermissions(context, perms)) {
            EasyPermissions.requestPermissions(this, "Read Storage", 200, perms);
            return;
        }
    }


    /**
     * Same flow as the activity version, except that the adapter and toast use the context saved
     * in onAttach.
     */
    public void getStickerPacks() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<StickerPackListResponse> responseCall = apiService.getStickerPackList();
        responseCall.enqueue(new Callback<StickerPackListResponse>() {
            @Override
            public void onResponse(Call<StickerPackListResponse> call, Response<StickerPackListResponse> response) {
                if (response.isSuccessful()) {
                    // Only a successful response with status 1 sets an adapter. Other responses
                    // leave the list empty without any message; a failed call shows an error.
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


    private void loadAds(View view) {
        // A recreated view gets a new banner, so the one of the old view is released first.
        if (adView2 != null) {
            adView2.destroy();
        }
        // A banner of fixed 50dp height; the view must be in the container before loadAd requests
        // the ad.
        adView2 = new AdView(context, "YOUR_FACEBOOK_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = view.findViewById(R.id.banner_container2);
        adContainer.addView(adView2);
        adView2.loadAd();
    }

    @Override
    public void onDestroy() {
        // The banner is released before super.onDestroy, and only when the fragment itself is
        // destroyed, not when only its view is.
        if (adView2 != null) {
            adView2.destroy();
        }
        super.onDestroy();
    }

}
