/*
 * Robolectric tests of the alternate-apps category screen and the more-apps screen, run against
 * the stub server that AppTestCase starts. Two static helpers are shared with other test classes.
 * destination opens a bottom-navigation item of HomeActivity and waits until its list has an
 * adapter, and texts reads one text view from each row. The tests check the rows loaded from the
 * server, follow a click to the intent it starts and, for the category grid, build the started
 * activity from that intent.
 */
package com.dorlevik.removechinsesapp;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.model.alternate_apps.AlternateApp;
import com.dorlevik.removechinsesapp.ui.AlternateAppDetailActivity;
import com.dorlevik.removechinsesapp.ui.HomeActivity;
import com.dorlevik.removechinsesapp.ui.MoreAppsActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlternateAppsTest extends AppTestCase {

    /** The text of view id in each row of the list. */
    static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Each position goes through row, which lays the list out so that the position's view
        // holder exists before its text is read.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            texts.add(((TextView) row(list, i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /** Opens a bottom-navigation destination of HomeActivity and waits for its list. */
    static RecyclerView destination(int item, int listId) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((BottomNavigationView) home.findViewById(R.id.nav_view)).setSelectedItemId(item);
        // A one-element array lets the lambda store the list it finds, since a lambda can only
        // capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        // Both checks are needed: the destination's view may not exist yet right after the
        // selection, and the adapter only appears once the server reply is handled on the main
        // looper.
        waitFor(() -> (list[0] = home.findViewById(listId)) != null && list[0].getAdapter() != null);
        return list[0];
    }

    @Test
    public void categories_showTheirAppsAndSeeAllOpensTheGrid() {
        RecyclerView categories = destination(R.id.navigation_alternate_apps, R.id.recyclerCategories);
        assertEquals(Arrays.asList("Video", "Browsers"), texts(categories, R.id.tvPackName));
        // Row 1 is the Browsers category, and its nested list of apps is read below.
        View browsers = row(categories, 1);
        assertEquals(Arrays.asList("Firefox", "Google Chrome"), texts(browsers.findViewById(R.id.recyclerStickers), R.id.tv_name));

        browsers.findViewById(R.id.tvSeeAll).performClick();
        Intent intent = nextStarted();
        assertEquals(AlternateAppDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail screen receives the category's apps as a serializable "list" extra, so its
        // first entry is the first app shown in the category.
        assertEquals("org.mozilla.firefox", ((List<AlternateApp>) intent.getSerializableExtra("list")).get(0).getPackageName());
        AlternateAppDetailActivity detail = Robolectric.buildActivity(AlternateAppDetailActivity.class, intent).setup().get();
        assertEquals(Arrays.asList("Firefox", "Google Chrome"), texts(detail.findViewById(R.id.recyclerApps), R.id.tv_name));
    }

    @Test
    public void moreApps_listsTheServerAppsAndOpensTheirStorePage() {
        MoreAppsActivity moreApps = Robolectric.buildActivity(MoreAppsActivity.class).setup().get();
        RecyclerView list = moreApps.findViewById(R.id.recyclerMoreApps);
        // The adapter is only set after the server reply is delivered on the main looper that
        // waitFor drives.
        waitFor(() -> list.getAdapter() != null);
        List<String> packages = texts(list, R.id.tv_package);
        assertEquals(3, packages.size());
        row(list, 2).performClick();
        assertEquals("market://details?id=" + packages.get(2), nextStarted().getDataString());
    }
}
