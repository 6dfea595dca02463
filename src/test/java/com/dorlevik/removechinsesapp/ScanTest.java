/*
 * Robolectric tests of HomeActivity's scan of installed apps. Before each test, scan stores an
 * origin list in Preferences, installs four packages into the shadow package manager and clicks
 * the scan button. The tests then read the list and its count view row by row. They check ordering
 * by known origin, toolbar search, the country filter dialog, the origin chips dialog and the
 * store links a row opens. The helpers use the home, list and count fields that scan sets, so
 * every test depends on that setup.
 */
package com.dorlevik.removechinsesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.ui.HomeActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class ScanTest extends AppTestCase {
    private HomeActivity home;
    private RecyclerView list;
    private TextView count;

    @Before
    public void scan() {
        // The stored list gives origins for four packages, and only two of them get installed
        // below; the Japan and Sweden entries match no installed app, which the country filter
        // later shows as zero counts.
        Preferences.save(app, Preferences.KEY_LIST, new Gson().toJson(Arrays.asList(
                new AppInfo("com.zhiliaoapp.musically", "China"), new AppInfo("com.whatsapp", "USA"),
                new AppInfo("jp.naver.line.android", "Japan"), new AppInfo("se.example.radio", "Sweden"))));
        install("com.zhiliaoapp.musically", "TikTok", 0);
        install("com.whatsapp", "WhatsApp", 0);
        install("com.example.notes", "Notes", 0);
        // The package with FLAG_SYSTEM does not appear in the scan: the rows found are WhatsApp,
        // TikTok, Notes and this app itself, with no Phone.
        install("com.android.phone", "Phone", ApplicationInfo.FLAG_SYSTEM);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        list = home.findViewById(R.id.rv_app_list);
        count = home.findViewById(R.id.tvcount);
        // The scan button must be laid out with a nonzero height before it is clicked.
        assertTrue(home.findViewById(R.id.btnScan).getHeight() > 0);
        home.findViewById(R.id.btnScan).performClick();
        // The count text stays empty until the scan finishes, so any text in it marks the end of
        // the scan.
        waitFor(() -> count.getText().length() > 0);
    }

    private void install(String packageName, String label, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        // Each package gets an apk path such as "/data/app/com.whatsapp.apk".
        info.applicationInfo.publicSourceDir = "/data/app/" + packageName + ".apk";
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** Each row as "name origin". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            // Name and origin are joined by one space, so an app with no known origin reads as
            // "Notes " with a trailing space.
            rows.add(((TextView) row.findViewById(R.id.tv_name)).getText() + " "
                    + ((TextView) row.findViewById(R.id.tv_mb)).getText());
        }
        return rows;
    }

    private Menu toolbarMenu() {
        Toolbar toolbar = home.findViewById(R.id.toolbar);
        // Waits until the toolbar menu holds the search item before returning the menu.
        waitFor(() -> toolbar.getMenu().findItem(R.id.search) != null);
        return toolbar.getMenu();
    }

    /**
     * The query is set without being submitted (false), and the asserts that follow expect the
     * list to be narrowed already.
     */
    private void search(String query) {
        ((SearchView) toolbarMenu().findItem(R.id.search).getActionView()).setQuery(query, false);
    }

    @Test
    public void scan_listsTheUserAppsByOrigin() {
        assertTrue(list.getHeight() > 0);
        List<String> rows = rows();
        // Apps with a known origin come first in a fixed order, WhatsApp then TikTok; the two
        // without one follow in either order, hence the set comparison.
        assertEquals(Arrays.asList("WhatsApp USA", "TikTok China"), rows.subList(0, 2));
        assertEquals(new HashSet<>(Arrays.asList("Notes ", "All Apps Detector ")), new HashSet<>(rows.subList(2, 4)));
        // The count covers all four rows, including those with no origin.
        assertEquals("4 Apps Found", count.getText().toString());
    }

    @Test
    public void search_narrowsByNameOrCountry() {
        // The lower-case "usa" matches the origin "USA", so matching ignores case and looks at the
        // country as well as the name.
        search("usa");
        assertEquals(Arrays.asList("WhatsApp USA"), rows());
        assertEquals("1 Apps Found", count.getText().toString());
        search("tik");
        assertEquals(Arrays.asList("TikTok China"), rows());
    }

    private RecyclerView openCountryFilter() {
        home.onOptionsItemSelected(toolbarMenu().findItem(R.id.nav_filter));
        // The filter's choices are read from the most recently shown dialog.
        return ShadowDialog.getLatestDialog().findViewById(R.id.recycler_state);
    }

    @Test
    public void toolbarFilter_countsEachCountryAndAppliesTheChoice() {
        RecyclerView countries = openCountryFilter();
        List<String> choices = new ArrayList<>();
        for (int i = 0; i < countries.getAdapter().getItemCount(); i++) {
            choices.add(((TextView) row(countries, i).findViewById(R.id.tv_state_name)).getText().toString());
        }
        // Each choice shows the number of installed apps from that country: ALL counts all four
        // rows, while Japan and Sweden show zero because their packages are not installed.
        assertEquals(Arrays.asList("ALL(4 Apps)", "CHINA(1 Apps)", "USA(1 Apps)", "JAPAN(0 Apps)", "SWEDEN(0 Apps)"), choices);
        row(countries, 1).performClick();
        assertEquals(Arrays.asList("TikTok China"), rows());
        // Reopening the filter and picking ALL, at position 0, brings back every row.
        row(openCountryFilter(), 0).performClick();
        assertEquals(4, rows().size());
    }

    @Test
    public void originChips_narrowTheSearchOnApply() {
        search("whats");
        home.findViewById(R.id.imgFilters).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView chips = dialog.findViewById(R.id.recyclerFilters);
        // With the search "whats" active, the China and USA chips are clicked; after Apply only
        // WhatsApp remains, since it matches both the query and a chosen origin.
        row(chips, 0).performClick(); // china
        row(chips, 1).performClick(); // usa
        dialog.findViewById(R.id.btnApplyChanges).performClick();
        assertEquals(Arrays.asList("WhatsApp USA"), rows());
        // After the search is cleared, the dialog is applied again without touching the chips; the
        // earlier chip choice still holds, so only the two apps with those origins return.
        search("");
        home.findViewById(R.id.imgFilters).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btnApplyChanges).performClick();
        assertEquals(Arrays.asList("WhatsApp USA", "TikTok China"), rows());
    }

    @Test
    public void row_opensTheStorePage() {
        // Row 1 is TikTok, following the order checked in the scan test.
        row(list, 1).findViewById(R.id.llMaster).performClick();
        assertEquals("market://details?id=com.zhiliaoapp.musically", nextStarted().getDataString());

        // From here on, only activities that resolve are started, so the https intent below needs
        // the browser activity registered with a matching filter.
        shadowOf(app).checkActivities(true);
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter https = new IntentFilter(Intent.ACTION_VIEW);
        https.addDataScheme("https");
        https.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, https);
        // The delete button on WhatsApp's row opens the Play Store web page over https rather than
        // a market URI.
        row(list, 0).findViewById(R.id.imgDelete).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.whatsapp", nextStarted().getDataString());
    }
}
