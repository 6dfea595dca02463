/*
 * Shows the stickers passed in the launching Intent as a grid, downloads their images into a local
 * pack and offers to hand that pack to WhatsApp. The download button builds a PackDetail, fetches
 * the first sticker's image as the tray icon, registers the pack in StickerBook and starts one
 * task per sticker. When the last sticker is saved, that task sets currentPackDetail, swaps the
 * buttons and starts a whitelist check. The check's AsyncTask result picks the add button or the
 * already-added label; onPause cancels it and onResume reruns it. Banner and interstitial ads load
 * on creation and are destroyed in onDestroy.
 */
package com.dorlevik.removechinsesapp.ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.removechinsesapp.BuildConfig;
import com.dorlevik.removechinsesapp.Constants;
import com.dorlevik.removechinsesapp.DownloadStickerPackImage;
import com.dorlevik.removechinsesapp.MyUtils;
import com.dorlevik.removechinsesapp.OnImageDownloadTaskComplite;
import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.StickerBook;
import com.dorlevik.removechinsesapp.WhitelistCheck;
import com.dorlevik.removechinsesapp.adapter.StickerAdapter;
import com.dorlevik.removechinsesapp.model.PackDetail;
import com.dorlevik.removechinsesapp.model.Sticker;
import com.dorlevik.removechinsesapp.model.StickerDetail;
import com.dorlevik.removechinsesapp.model.StickerPack;
import com.dorlevik.removechinsesapp.retrofit.CheckConnection;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class StickerPackDetailActivity extends AppCompatActivity  {
    RecyclerView recyclerView;
    /**
     * Set when the activity object is constructed and used as the Context for views, dialogs,
     * toasts and download tasks.
     */
    Context context=this;
    List<Sticker> list;
    Toolbar toolbar;
    Button btnDownload;
    Button btnAdd;
    /**
     * Stays null until every sticker of a download has been saved; startWhitelisting checks it, so
     * onResume starts no check before a download completes.
     */
    PackDetail currentPackDetail=null;
    StickerPack mainPack;
    private ProgressDialog mProgressDialog;
    /**
     * Holds the most recent check so onPause can cancel it; each startWhitelisting call replaces
     * it.
     */
    private WhiteListCheckAsyncTask whiteListCheckAsyncTask;
    private AdView adView2;
    InterstitialAd interstitialAd;
    TextView tvAlreadyAdded;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sticker_pack_detail);
        inIt();
        // Runs after setContentView because it looks up banner_container2 in that layout.
        loadAds();
    }

    /**
     * Reads the sticker list and pack from the Intent extras "list" and "detail", shows the list
     * in the grid, wires the title and both buttons, and begins loading the interstitial. The list
     * field is used by both the adapter and the download button, so the grid and the download
     * cover the same stickers.
     */
    private void inIt() {
        if (getIntent()!=null){
            list=(List<Sticker>) getIntent().getSerializableExtra("list");
            mainPack = (StickerPack) getIntent().getSerializableExtra("detail");
        }
        tvAlreadyAdded = findViewById(R.id.tvAlreadyAdded);
        recyclerView=findViewById(R.id.recyclerStickers);
        RecyclerView.LayoutManager layoutManager=new GridLayoutManager(context,3);
        recyclerView.setLayoutManager(layoutManager);
        // The cast needs the extra to be an ArrayList; any other List type throws
        // ClassCastException here.
        RecyclerView.Adapter adapter=new StickerAdapter(context,(ArrayList<Sticker>) list);
        recyclerView.setAdapter(adapter);
        btnDownload =findViewById(R.id.btnDownload);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // currentPackDetail is only assigned after every sticker image has been saved, so
            // until then this passes null.
            addStickerPackToWhatsApp(currentPackDetail);

            }
        });
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.title_stickers));
        // Tapping the title area behaves like the back button.
        findViewById(R.id.vgTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The identifier appends the pack id to a fixed prefix, so id 7 gives
                // "workholics_pack_00007"; the tray Uri here is the first sticker's image string
                // from mainPack, parsed as a Uri.
                PackDetail downloadStickerPack=new PackDetail("workholics_pack_0000"+mainPack.getId(),mainPack.getStickerPack(),"Sample Studio",
                        Uri.parse(mainPack.getStickers().get(0).getImage()),"","","","",context
                        ,true);
                List<StickerDetail> list_detail=new ArrayList<>();
                // Stickers come from list, not from mainPack.getStickers(); each gets a file name
                // taken from its image URL by MyUtils.getFileName and keeps the URL for
                // downloading.
                for(Sticker sticker:list){
                    StickerDetail current=new StickerDetail(MyUtils.getFileName(Uri.parse(sticker.getImage())),sticker.getImage());
                    list_detail.add(current);

                }
                downloadStickerPack.setStickers(list_detail);
                startDownloadStickerImages(downloadStickerPack);
            }
        });
        loadInterstialAd();


    }

    private void startDownloadStickerImages(final PackDetail downloadStickerPack) {
        // Without a network connection nothing happens: no dialog and no message. The tray icon is
        // downloaded from the first sticker's URL, so that image is fetched again in the
        // per-sticker loop below.
        if (CheckConnection.isNetworkAvailable(context)) {
            //Start Downloading Sticker Image
            showDialog(getString(R.string.labal_downloading_sticker));
            //Download The Sticker Tray Image First
            DownloadStickerPackImage task = new DownloadStickerPackImage(context, downloadStickerPack.getStickers().get(0).getUrlPath(), new OnImageDownloadTaskComplite() {
                @Override
                public void onFinish(String path, File saveImgFolder) {
                    try {
                        // An empty path means no file was saved; in that case no sticker downloads
                        // are started and the error is shown.
                        if (!TextUtils.isEmpty(path)) {
                            //Download Sticker Tray Image Done Successfully
                            File file = new File(path);
                            // A new PackDetail with the same identifier and name but the saved
                            // tray file; stickers are added to it as their downloads finish.
                            final PackDetail sp = new PackDetail(downloadStickerPack.getIdentifier(), downloadStickerPack.getName(), "Sample Studio",
                                    Uri.fromFile(file), "", "", "",
                                    "",context,true);
                            // The pack is registered before any sticker is saved, so StickerBook
                            // already holds it while it is still being filled.
                            StickerBook.addStickerPackExisting(sp);
                            // Counts the stickers saved so far.
                            final int[] saved = {0};
                            // Every sticker task is started inside this loop without waiting for
                            // the previous one; pos keeps each callback's own index for addSticker
                            // and for the progress figure.
                            for (int i = 0; i < downloadStickerPack.getStickers().size(); i++) {
                                final StickerDetail sticker = downloadStickerPack.getSticker(i);
                                final int pos = i;
                                //Download The Sticker Sticker Image One By One
                                DownloadStickerPackImage task = new DownloadStickerPackImage(context, sticker.getUrlPath(), new OnImageDownloadTaskComplite() {
                                    @Override
                                    public void onFinish(String path, File saveImgFolder) {
                                        try {

                                            // The percentage comes from the sticker's index, not
                                            // from how many have finished, using integer division:
                                            // for 3 stickers, pos 0, 1 and 2 give 33, 66 and 100.
                                            int percentage = ((pos + 1) * 100) / downloadStickerPack.getStickers().size();
                                            updateProgressDialogMessage(getString(R.string.labal_downloading_sticker) + " : " + percentage + "%");
                                            if (!TextUtils.isEmpty(path)) {
                                                //Download Sticker Image Done Successfully
                                                File file = new File(path);
                                                sp.addSticker(Uri.fromFile(file),context,pos);
                                                // The finishing steps run once every sticker has
                                                // been saved.
                                                if(++saved[0]==downloadStickerPack.getStickers().size()){
                                                    //Image Copy Complite, Now Initialize The Sticker Book
                                                    MyUtils.deleteRecursive(saveImgFolder);
                                                    // The pack is read back from StickerBook by
                                                    // identifier instead of using sp directly; the add
                                                    // button and the whitelist check then use this
                                                    // instance.
                                                    currentPackDetail= StickerBook.getStickerPackById(downloadStickerPack.identifier);
                                                    hideDialog();
                                                    btnDownload.setVisibility(View.GONE);
                                                    // Must follow the assignment above, since
                                                    // startWhitelisting does nothing while
                                                    // currentPackDetail is null.
                                                    startWhitelisting();
                                                    btnAdd.setVisibility(View.VISIBLE);

                                                }
                                            } else {
                                                // A sticker that failed leaves the pack incomplete,
                                                // so it is not finalized.
                                                hideDialog();
                                                Toast.makeText(context, getResources().getString(R.string.error_while_downloading), Toast.LENGTH_SHORT).show();
                                            }
                                        } catch (Exception e) {

                                            hideDialog();
                                            Toast.makeText(context, getResources().getString(R.string.error_while_downloading), Toast.LENGTH_SHORT).show();
                                            e.printStackTrace();

                                        }
                                    }
                                });
                                task.execute();
                            }
                            // Runs as soon as all sticker tasks have been started, before any of
                            // them finish.
                            invalidateOptionsMenu();
                        } else {
                            hideDialog();
                            Toast.makeText(context, getResources().getString(R.string.error_while_downloading), Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {

                        hideDialog();
                        Toast.makeText(context, getResources().getString(R.string.error_while_downloading), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();

                    }
                }
            });
            task.execute();

        }
    }

    /**
     * Sends the pack's identifier and name together with this app's content provider authority in
     * an enable-sticker-pack intent, started with request code 200.
     */
    private void addStickerPackToWhatsApp(PackDetail packDetail) {
        Intent intent = new Intent();
        intent.setAction("com.whatsapp.intent.action.ENABLE_STICKER_PACK");
        intent.putExtra(Constants.EXTRA_STICKER_PACK_ID, packDetail.getIdentifier());
        intent.putExtra(Constants.EXTRA_STICKER_PACK_AUTHORITY, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        intent.putExtra(Constants.EXTRA_STICKER_PACK_NAME, packDetail.getName());
        try {
            // If no app handles the action, the user is told that WhatsApp is missing.
            startActivityForResult(intent, 200);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, getResources().getString(R.string.whatsapp_not_installed), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reuses the dialog that is already showing and only changes its text; otherwise creates a new
     * spinner. Back cancels it but outside touches do not, and cancelling only closes the dialog
     * while the downloads keep running.
     */
    protected void showDialog(final String message) {
        if (!isShowingProgressDialog()) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.setCancelable(true);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        mProgressDialog.setMessage(message);
        mProgressDialog.show();
    }

    /**
     * Ignored once the dialog is hidden, so after a failed sticker the remaining progress updates
     * are dropped.
     */
    public void updateProgressDialogMessage(final String message) {
        if (isShowingProgressDialog()) {
            mProgressDialog.setMessage(message);
        }
    }

    /**
     * Null-safe: returns false before the first showDialog call.
     */
    protected boolean isShowingProgressDialog() {
        if (mProgressDialog != null)
            return mProgressDialog.isShowing();
        else
            return false;
    }

    protected void hideDialog() {
        if (isShowingProgressDialog()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * A whitelisted pack is already added, so the add button is hidden and the label shown;
     * otherwise the reverse.
     */
    private void updateAddUI(final Boolean isWhitelisted) {
        if (isWhitelisted) {
            btnAdd.setVisibility(View.GONE);
            tvAlreadyAdded.setVisibility(View.VISIBLE);
        } else {
            btnAdd.setVisibility(View.VISIBLE);
            tvAlreadyAdded.setVisibility(View.GONE);
        }

    }
    /**
     * Starts a new check only once a download has set currentPackDetail.
     */
    private void startWhitelisting() {
        if(currentPackDetail!=null) {
            whiteListCheckAsyncTask = new WhiteListCheckAsyncTask(this);
            whiteListCheckAsyncTask.execute(currentPackDetail);
        }
    }

    /**
     * Reruns the check that onPause cancelled, for example on return from adding the pack.
     */
    @Override
    protected void onResume() {
        super.onResume();
        startWhitelisting();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A task cancelled here never reaches onPostExecute; onResume starts the check again.
        if (whiteListCheckAsyncTask != null && !whiteListCheckAsyncTask.isCancelled()) {
            whiteListCheckAsyncTask.cancel(true);
        }
    }

    /**
     * The ad is shown from onAdLoaded as soon as it loads; the other callbacks do nothing. Loading
     * starts at the end of inIt, so the interstitial can appear over this screen shortly after it
     * opens.
     */
    private void loadInterstialAd() {

        interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
// Set listeners for the Interstitial Ad
        interstitialAd.setAdListener(new InterstitialAdListener() {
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
                // Show the ad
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
        });

        interstitialAd.loadAd();

    }



    /**
     * Creates a banner of height 50, adds it to banner_container2 and requests an ad; the view is
     * kept in adView2 so onDestroy can release it.
     */
    private void loadAds() {
        adView2 = new AdView(this, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

// Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container2);

// Add the ad view to your activity layout
        adContainer.addView(adView2);

// Request an ad
        adView2.loadAd();
    }


    @Override
    public void onDestroy() {
        // The ads are released before the activity is torn down.
        if (adView2 != null) {
            adView2.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }



    /*asyn task to find out whether whatsapp is set to use the sticker pack or not*/
    static class WhiteListCheckAsyncTask extends AsyncTask<PackDetail, Void, Boolean> {
        /**
         * A weak reference lets the activity be collected while the check runs; both callbacks
         * read it and skip their work if it is gone.
         */
        private final WeakReference<StickerPackDetailActivity> stickerPackDetailsActivityWeakReference;

        WhiteListCheckAsyncTask(StickerPackDetailActivity stickerPackDetailsActivity) {
            this.stickerPackDetailsActivityWeakReference = new WeakReference<>(stickerPackDetailsActivity);
        }

        @Override
        protected final Boolean doInBackground(PackDetail... stickerPackList) {
            PackDetail stickerPack = stickerPackList[0];
            StickerPackDetailActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity == null) {
                return false;
            }
            return WhitelistCheck.isWhitelisted(stickerPackDetailsActivity, stickerPack.identifier);
        }

        @Override
        protected void onPostExecute(Boolean isWhitelisted) {
            StickerPackDetailActivity stickerPackDetailsActivity = stickerPackDetailsActivityWeakReference.get();
            if (stickerPackDetailsActivity != null) {
                stickerPackDetailsActivity.updateAddUI(isWhitelisted);
            }
        }
    }

}
