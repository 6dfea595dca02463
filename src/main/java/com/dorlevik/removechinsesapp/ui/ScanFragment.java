/*
 * Finds the user-installed apps on the device and lists them with the origin country and size of
 * each, then lets the user narrow the list by text or by origin. onViewCreated wires up the views,
 * parses the stored country list into serverAppList, and registers the fragment with HomeActivity
 * as its search listener. The scan button starts FindingAppsTask: off the main thread it builds
 * scannedAppList, tagging each app through checkCountryOrigin, and on the main thread it swaps
 * that list into deviceAppList and sorts and binds it. onSearch and the filter dialog both run
 * filter over deviceAppList and push the result into the adapter, sharing searchQuery and
 * originList. Banner and interstitial ads are loaded alongside and released in onDestroy.
 */
package com.dorlevik.removechinsesapp.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.format.Formatter;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.AppInfo;
import com.dorlevik.removechinsesapp.Preferences;
import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.DetectedAppsAdapter;
import com.dorlevik.removechinsesapp.adapter.FilterAdapter;
import com.dorlevik.removechinsesapp.interfaces.OnAppSearchListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

public class ScanFragment extends Fragment implements OnAppSearchListener {
    private static final String TAG = "ScanFragment";
    /**
     * The complete scanned list in display order; search, the origin filter and onGetCount all
     * read from it, and filtering never removes entries from it.
     */
    ArrayList<AppInfo> deviceAppList = new ArrayList<>();
    /**
     * Filled by the background scan and handed to deviceAppList on the main thread, so a search
     * never reads a list that is still growing.
     */
    ArrayList<AppInfo> scannedAppList = new ArrayList<>();
    TextView tv1,tvCount;
    ImageView img1;
    Context context;
    Button btnScan;
    DetectedAppsAdapter adapter;
    ProgressBar progressBar;
    ViewGroup vgBtn, vgList;
    ImageView imgFilter;
    InterstitialAd interstitialAd;
    RecyclerView recyclerView;
    ImageView imgNoApp;
    /**
     * Parsed from preferences in getAppList. While it is empty, every origin lookup yields "" and
     * neither text search nor the filter dialog changes the list.
     */
    ArrayList<AppInfo> serverAppList = new ArrayList<>();
    /**
     * Choices shown in the filter dialog, rebuilt in getAppList and replaced by the dialog
     * adapter's getAll after Apply, so the next opening starts from what that adapter returns.
     */
    ArrayList<AppInfo> originList = new ArrayList<>();
    List<AppInfo> filteredList = new ArrayList<>();
    Boolean isScanned = false;
    /**
     * Last search text other than "ALL"; the filter dialog reuses it, so a typed query and an
     * origin selection narrow the list together.
     */
    String searchQuery = "";

    private AdView adView2;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept from onAttach because view setup, the background scan and size formatting all use
        // it, so those run only after attach.
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scan, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        recyclerView = view.findViewById(R.id.rv_app_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        btnScan = view.findViewById(R.id.btnScan);
        vgBtn = view.findViewById(R.id.vgButton);
        vgList = view.findViewById(R.id.vgAppList);
        tvCount=view.findViewById(R.id.tvcount);
        imgNoApp = view.findViewById(R.id.img1);
        tv1 = view.findViewById(R.id.tv1);
        progressBar = view.findViewById(R.id.progressBar);
        imgFilter = view.findViewById(R.id.imgFilters);
        btnScan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                progressBar.setVisibility(View.VISIBLE);
                btnScan.setVisibility(View.GONE);
                // The scan runs on AsyncTask's background thread because it loads an icon and
                // reads the file size of every package; its own onPreExecute sets the same
                // visibility as the two lines above.
                new FindingAppsTask().execute();
                // The interstitial is requested in parallel with the scan, not after it finishes.
                loadInterstialAd();
            }
        });

        imgFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFilterDialog();
            }
        });
        loadAds(view);
        // Must run before any scan, since checkCountryOrigin reads serverAppList while the list is
        // being built.
        getAppList();
        ((HomeActivity) getActivity()).getSearchListener(this);
    }

    /**
     * Reads the JSON text stored under KEY_LIST. The JSONArray step rejects anything that is not
     * an array, and Gson then maps the array to AppInfo objects. If any step throws, the empty
     * catch leaves serverAppList and originList as they were.
     */
    private void getAppList() {
        try {
            isScanned = true;
            JSONArray jsonArray = new JSONArray(Preferences.get(context, Preferences.KEY_LIST));
            Gson gson = new Gson();
            Type type = new TypeToken<ArrayList<AppInfo>>() {
            }.getType();
            serverAppList = gson.fromJson(jsonArray.toString(), type);
            // A recreated view runs this again, so the choices start afresh.
            originList = new ArrayList<>();
            // The four filter choices are fixed lowercase names, not derived from serverAppList;
            // checkOriginContains relies on this lowercase form.
            originList.add(new AppInfo("china"));
            originList.add(new AppInfo("usa"));
            originList.add(new AppInfo("india"));
            originList.add(new AppInfo("japan"));
        } catch (Exception e) {

        }
    }


    /**
     * Creates a 50dp banner, attaches it to the bottom container and starts loading it.
     */
    private void loadAds(View view) {
        // A recreated view gets a new banner, so the one of the old view is released first.
        if (adView2 != null) {
            adView2.destroy();
        }
        adView2 = new AdView(context, "YOUR_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainerBottom = view.findViewById(R.id.banner_container2);
        adContainerBottom.addView(adView2);
        adView2.loadAd();
    }

    /**
     * Runs on the background thread and fills a fresh list, so deviceAppList stays untouched until
     * onPostExecute hands this list over.
     */
    public void getPackageList() {
        scannedAppList = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ApplicationInfo> packages = packageManager.getInstalledApplications(0);
        for (int i = 0; i < packages.size(); i++) {
            ApplicationInfo applicationInfo = packages.get(i);
            AppInfo appInfo = new AppInfo();
            // Skip system apps and updated system apps
            if ((applicationInfo.flags & (ApplicationInfo.FLAG_UPDATED_SYSTEM_APP | ApplicationInfo.FLAG_SYSTEM)) <= 0) {
                // Yields "" for packages that are not in serverAppList, and those sort last in
                // sortListByOrigin.
                appInfo.originCountry = checkCountryOrigin(applicationInfo.packageName);
                appInfo.pname = applicationInfo.packageName;
                PackageManager pm = context.getApplicationContext().getPackageManager();
                try {
                    // If the package is no longer found, only the label is skipped; the app is
                    // still added with its other fields.
                    appInfo.appname = (String) pm.getApplicationLabel(pm.getApplicationInfo(applicationInfo.packageName,
                            PackageManager.GET_META_DATA));
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                appInfo.icon = applicationInfo.loadIcon(context.getPackageManager());
                // The size is the length of the public APK file alone; File.length returns 0 when
                // the file cannot be read.
                File file = new File(applicationInfo.publicSourceDir);
                appInfo.appSize = formateFileSize(file.length());
                appInfo.appSizeBytes = file.length();
                scannedAppList.add(appInfo);
            }
        }
    }

    /**
     * Sorts in descending string order of originCountry, so "" sorts last. For example, "usa", ""
     * and "china" come out as "usa", "china", "". After sorting it shows either the list or, when
     * it is empty, the scan area again.
     */
    private void sortListByOrigin() {
        Collections.sort(deviceAppList, new Comparator<AppInfo>() {
            @Override
            public int compare(final AppInfo object1, final AppInfo object2) {
                return object2.originCountry.compareTo(object1.originCountry);
            }
        });
        if (deviceAppList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            vgList.setVisibility(View.VISIBLE);
            vgBtn.setVisibility(View.GONE);
            imgNoApp.setVisibility(View.GONE);

            imgNoApp.setImageResource(R.drawable.ic_home_main);
            setAppCount(deviceAppList.size());

        } else {
            vgList.setVisibility(View.VISIBLE);
            vgBtn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        // A new adapter replaces the old one, so the view shows the whole of deviceAppList; any
        // earlier search or origin filter is no longer applied.
        adapter = new DetectedAppsAdapter(context, deviceAppList, 1);
        recyclerView.setAdapter(adapter);
    }


    /**
     * Ascending String.compareTo is case-sensitive by character code, so "Zeta" sorts before
     * "alpha".
     */
    private void sortListByName() {

        Collections.sort(deviceAppList, new Comparator<AppInfo>() {
            @Override
            public int compare(final AppInfo object1, final AppInfo object2) {
                return object1.appname.compareTo(object2.appname);
            }
        });

        if (deviceAppList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            vgList.setVisibility(View.VISIBLE);
            vgBtn.setVisibility(View.GONE);
            imgNoApp.setVisibility(View.GONE);
            setAppCount(deviceAppList.size());
            imgNoApp.setImageResource(R.drawable.ic_home_main);
        } else {
            vgList.setVisibility(View.VISIBLE);
            vgBtn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        adapter = new DetectedAppsAdapter(context, deviceAppList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Largest first; Long.compare avoids the overflow that subtracting two byte counts could
     * cause.
     */
    private void sortListBySize() {
        Collections.sort(deviceAppList, new Comparator<AppInfo>() {
            @Override
            public int compare(final AppInfo object1, final AppInfo object2) {
                return Long.compare(object2.appSizeBytes, object1.appSizeBytes);
            }
        });

        if (deviceAppList.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            vgList.setVisibility(View.VISIBLE);
            vgBtn.setVisibility(View.GONE);
            imgNoApp.setVisibility(View.GONE);
            setAppCount(deviceAppList.size());
            imgNoApp.setImageResource(R.drawable.ic_home_main);
        } else {
            vgList.setVisibility(View.VISIBLE);
            vgBtn.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        }
        adapter = new DetectedAppsAdapter(context, deviceAppList);
        recyclerView.setAdapter(adapter);
    }

    private void setAppCount(int size) {
        tvCount.setText(size + " Apps Found");
    }

    /**
     * Linear search of serverAppList that skips null entries and entries without a package name.
     * The first match wins if a package appears twice, and "" is returned when there is no match
     * or the list is null or empty.
     */
    public String checkCountryOrigin(String pname) {
        String countryName = "";
        if (serverAppList != null && serverAppList.size() > 0) {
            for (int i = 0; i < serverAppList.size(); i++) {
                if (serverAppList.get(i) != null && serverAppList.get(i).pname != null && serverAppList.get(i).pname.equals(pname)) {
                    countryName = serverAppList.get(i).originCountry;
                    break;

                }
            }
        }
        return countryName;
    }

    private class FindingAppsTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            progressBar.setVisibility(View.VISIBLE);
            btnScan.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                getPackageList();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void s) {
            progressBar.setVisibility(View.GONE);
            btnScan.setVisibility(View.GONE);
            vgBtn.setVisibility(View.GONE);
            // Runs on the main thread, so the new list is in place before sortListByOrigin builds
            // the adapter from it.
            deviceAppList = scannedAppList;
            sortListByOrigin();
        }
    }


    /**
     * Creates a new interstitial on every scan tap and shows it as soon as it loads; the callbacks
     * other than onAdLoaded do nothing.
     */
    private void loadInterstialAd() {
        interstitialAd = new InterstitialAd(context, "YOUR_INTERSTITIAL_PLACEMENT_ID");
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
        };

        interstitialAd.setAdListener(interstitialAdListener);
        interstitialAd.loadAd();
    }

    /**
     * Releases the banner and the most recently created interstitial before the fragment is torn
     * down.
     */
    @Override
    public void onDestroy() {
        if (adView2 != null) {
            adView2.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private String formateFileSize(long size) {
        return Formatter.formatFileSize(context, size);
    }

    /**
     * "ALL" passes an empty query and no origins to filter, and "".contains matches every name, so
     * the whole list returns; searchQuery keeps its previous value. Any other text is stored first
     * and then applied only when an adapter exists and serverAppList is non-empty. Here no origin
     * selection is applied.
     */
    @Override
    public void onSearch(String text) {
        if (text.equals("ALL")) {
            filteredList = new ArrayList<>();
            List<AppInfo> list = filter(deviceAppList, "", new ArrayList<>());
            if (adapter != null) {
                adapter.setFilter(list);
            }
            setAppCount(list.size());
        } else {
            Log.d("Scan", "onSearch" + text);
            searchQuery = text;
            if (adapter != null && serverAppList != null && serverAppList.size() > 0) {
                filteredList = new ArrayList<>();
                List<AppInfo> list = filter(deviceAppList, text, new ArrayList<AppInfo>());
                adapter.setFilter(list);
                setAppCount(list.size());
            }
        }
    }

    /**
     * Index 0 of the returned list always holds the total app count, whatever string sits at that
     * position. Each later entry counts exact matches against the trimmed, upper-cased origins.
     * For example, ["ALL","CHINA"] over the origins china, usa and china gives [3, 2], so callers
     * must pass upper-case names.
     */
    @Override
    public ArrayList<Integer> onGetCount(ArrayList<String> list) {
        ArrayList<String> countryList = new ArrayList<>();

        if (deviceAppList != null) {
            for (int i = 0; i < deviceAppList.size(); i++) {
                countryList.add(deviceAppList.get(i).getOriginCountry().trim().toUpperCase());
            }
        }

        ArrayList<Integer> countList = new ArrayList<>();
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    countList.add(countryList.size());
                } else {
                    countList.add(Collections.frequency(countryList, list.get(i)));
                }
            }
        }
        return countList;
    }

    /**
     * Keeps an app when the lowercase query is a substring of its lowercased name or origin; "chi"
     * matches the origin "china". A non-empty filterList also requires the app's origin to be one
     * of the selected origins. The local result list shadows the field, and callers decide whether
     * to store it.
     */
    private List<AppInfo> filter(List<AppInfo> list, String query, List<AppInfo> filterList) {
        query = query.toLowerCase();
        final List<AppInfo> filteredList = new ArrayList<>();
        for (AppInfo app : list) {
            final String name = app.appname.toLowerCase();
            final String origin = app.originCountry.toLowerCase();
            if (filterList.size() > 0) {
                if (checkOriginContains(filterList, origin)) {

                    if (name.contains(query) || origin.contains(query)) {
                        filteredList.add(app);
                    }
                }
            } else {
                if (name.contains(query) || origin.contains(query)) {
                    filteredList.add(app);
                }
            }
        }
        return filteredList;
    }

    /**
     * Exact, case-sensitive comparison against the lowercased origin passed in, so selection
     * entries must be lowercase to match; an empty list returns false.
     */
    private boolean checkOriginContains(List<AppInfo> list, String s) {
        boolean contains = false;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getOriginCountry().equals(s)) {
                contains = true;
                break;
            }
        }
        return contains;
    }

    /**
     * A cancelable dialog anchored to the bottom of the screen, with a transparent background and
     * no dim behind it, showing originList in a three-column grid.
     */
    private void showFilterDialog() {
        final Dialog dialog = new Dialog(context, R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.gravity = Gravity.BOTTOM;
        wlp.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        window.setAttributes(wlp);
        dialog.setContentView(R.layout.layout_filter_origin);
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerFilters);
        Button btnApply = dialog.findViewById(R.id.btnApplyChanges);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        final FilterAdapter adapter = new FilterAdapter(context, originList);
        recyclerView.setAdapter(adapter);
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The local adapter belongs to the dialog, while ScanFragment.this.adapter is the
                // app list's adapter. Changes apply only when that list adapter exists and
                // serverAppList is non-empty, but the dialog is dismissed in every case.
                if (ScanFragment.this.adapter != null && adapter != null && serverAppList != null && serverAppList.size() > 0) {
                    // Combines the stored search text with the selected origins, so Apply never
                    // drops an active text search.
                    filteredList = filter(deviceAppList, searchQuery, adapter.getSelectedList());
                    ScanFragment.this.adapter.setFilter(filteredList);
                    setAppCount(filteredList.size());
                    originList = adapter.getAll();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
