/*
 * Shows, in a three-column grid, the alternate apps passed in the launching Intent, and lets the
 * title bar act as Back. An interstitial ad is requested in onCreate and shown as soon as it
 * loads. onDestroy releases it.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.AlternateAppAdapter;
import com.dorlevik.removechinsesapp.model.alternate_apps.AlternateApp;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.ArrayList;

public class AlternateAppDetailActivity extends AppCompatActivity {

    Context context = this;
    RecyclerView recyclerApps;
    ArrayList<AlternateApp> list = new ArrayList<>();
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternate_app_detail);

        inIt();
        loadInterstialAd();

    }

    private void inIt() {
        if (getIntent() != null) {
            // Replaces the empty default list with the Serializable extra stored under "list"; the
            // cast is unchecked, so the sender must put an ArrayList of AlternateApp there.
            list = (ArrayList<AlternateApp>) getIntent().getSerializableExtra("list");
        }
        recyclerApps = findViewById(R.id.recyclerApps);
        // Three columns per row.
        recyclerApps.setLayoutManager(new GridLayoutManager(context,3));
        recyclerApps.setAdapter(new AlternateAppAdapter(this,list));
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.alternate_apps));
        ViewGroup vgTitle = findViewById(R.id.vgTitle);
        // Tapping the title area acts like the Back key and closes this screen.
        vgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void loadInterstialAd() {
        interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");

        // Only onAdLoaded acts; the other callbacks are left empty, so errors and dismissals
        // change nothing on screen.
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        };

        // The listener is attached before loadAd so the load result reaches onAdLoaded.
        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Releases the ad and its listener, so neither outlives the activity.
     */
    @Override
    protected void onDestroy() {
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }
}
