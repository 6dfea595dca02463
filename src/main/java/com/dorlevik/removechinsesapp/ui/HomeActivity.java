/*
 * Hosts bottom-navigation screens and a toolbar with search, filter and settings actions. onCreate
 * builds country filter labels from the app list saved in Preferences. A screen registers an
 * OnAppSearchListener through getSearchListener; search text, filter picks and count requests then
 * go to that listener. The filter dialog needs both the labels and the counts the listener returns
 * for them, in matching order.
 */
package com.dorlevik.removechinsesapp.ui;

import android.app.Dialog;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.navigation.ui.NavigationUI;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.AppInfo;
import com.dorlevik.removechinsesapp.Preferences;
import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.adapter.SelectListDialogAdapter;
import com.dorlevik.removechinsesapp.interfaces.OnAppSearchListener;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;

import org.json.JSONArray;

public class HomeActivity extends AppCompatActivity {

    Context context = this;
    Dialog dialogInfo;
    /**
     * Filter labels: "ALL" first, then each distinct origin country in upper case.
     */
    ArrayList<String> mList = new ArrayList<>();
    /**
     * Counts that line up by index with mList; the listener supplies them each time the filter
     * opens.
     */
    ArrayList<Integer> mListCount = new ArrayList<>();
    ArrayList<AppInfo> serverAppList = new ArrayList<>();
    /**
     * Stays null until a screen calls getSearchListener; search, filter and closeDialog all go
     * through it.
     */
    OnAppSearchListener onAppSearchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");

        BottomNavigationView navView = findViewById(R.id.nav_view);
        NavController navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        // The graph is set here, and then the bottom bar is bound to the controller so tab taps
        // switch destinations.
        navController.setGraph(R.navigation.mobile_navigation);
        NavigationUI.setupWithNavController(navView, navController);

        try {
            // The saved string is parsed as a JSONArray first, so a missing or malformed value
            // throws and ends in the catch; mList then stays empty.
            JSONArray jsonArray = new JSONArray(Preferences.get(context,Preferences.KEY_LIST));
            Type type = new TypeToken<ArrayList<AppInfo>>(){}.getType();
            serverAppList = new Gson().fromJson(jsonArray.toString(), type);
            if (serverAppList != null) {
                mList = new ArrayList<>();
                mListCount = new ArrayList<>();
                mList.add("ALL");
                for (int i = 0; i < serverAppList.size(); i++) {
                    // Countries are trimmed and upper-cased before deduplication, so ["China",
                    // "china ", "India"] gives ["ALL", "CHINA", "CHINA", "INDIA"] and, after the
                    // set, ["ALL", "CHINA", "INDIA"].
                    mList.add(serverAppList.get(i).getOriginCountry().trim().toUpperCase());
                }
                // removing duplicate entries
                HashSet<String> listSet = new LinkedHashSet<>();
                // A LinkedHashSet keeps insertion order, so "ALL" stays first, where onGetCount
                // puts the total.
                listSet.addAll(mList);
                mList.clear();
                mList.addAll(listSet);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_home, menu);
        // Get the SearchView and set the searchable configuration
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.search).getActionView();
        searchView.setQueryHint("Enter Country or Name");
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setBackgroundColor(getResources().getColor(R.color.white));

        // Each keystroke is passed on as a search, so the listener filters live. Submitting only
        // logs, and returning false lets the SearchView carry out its default submit handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                Log.d("Home", "onQueryTextSubmit" + query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                Log.d("Home", "onQueryTextChange" + newText);
                if (onAppSearchListener != null) {
                    onAppSearchListener.onSearch(newText);
                }
                return false;
            }
        });
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.nav_filter:
                if (onAppSearchListener != null) {
                    // Counts are fetched again just before the dialog is built, so they reflect
                    // the listener's current data and match mList by position.
                    mListCount = onAppSearchListener.onGetCount(mList);
                    showStatePopup();
                }
                else {
                    // With no listener registered yet, there is nothing to filter, so the user
                    // gets a prompt to scan instead.
                    Toast.makeText(context, "Please scan for finding apps",Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.menu_settings:
                startActivity(new Intent(context, SettingsActivity.class));
                break;
        }
        return true;
    }

    /**
     * Registers the screen that handles search and counts; a later call replaces the earlier one.
     */
    public void getSearchListener(OnAppSearchListener onAppSearchListener) {
        this.onAppSearchListener = onAppSearchListener;
    }

    private void showStatePopup() {
        // A new dialog is built on every open and kept in dialogInfo so closeDialog can dismiss
        // it.
        dialogInfo = new Dialog(context);
        dialogInfo.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogInfo.setContentView(R.layout.dialog_list);
        dialogInfo.setCancelable(true);
        dialogInfo.setCanceledOnTouchOutside(true);

        RecyclerView recycler_state = dialogInfo.findViewById(R.id.recycler_state);
        recycler_state.setHasFixedSize(true);
        recycler_state.setLayoutManager(new LinearLayoutManager(context));
        // Labels and counts are passed as parallel lists; the adapter gets this activity's
        // context.
        recycler_state.setAdapter(new SelectListDialogAdapter( mList, mListCount, context, ""));

        dialogInfo.show();
    }

    /**
     * Applies the chosen label as a search query and then closes the filter dialog; it calls the
     * listener without a null check, so a listener must already be registered.
     */
    public void closeDialog(String value) {
        onAppSearchListener.onSearch(value);
        if (dialogInfo != null) dialogInfo.dismiss();
    }

    /**
     * Shows the app count after DetectedAppsAdapter removed a row, as ScanFragment does.
     */
    public void updateContent(int size) {
        // The view is looked up on each call, so a size of 3 shows "3 Apps Found".
        TextView tvCount = findViewById(R.id.tvcount);
        tvCount.setText(size + " Apps Found");
    }
}
