/*
 * Robolectric tests of the settings screen, the notification destination with its news detail, and
 * the privacy notice. click builds a fresh SettingsActivity for each key, clicks that preference
 * and returns the intent it started, so each check sees only its own click. The notification test
 * uses AlternateAppsTest's helpers to open the destination and read its rows. It then builds
 * NewsDetailActivity from the started intent and waits for the text to load from the stub server.
 */
package com.dorlevik.removechinsesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.preference.PreferenceFragmentCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.ui.MoreAppsActivity;
import com.dorlevik.removechinsesapp.ui.NewsDetailActivity;
import com.dorlevik.removechinsesapp.ui.PrivacyActivity;
import com.dorlevik.removechinsesapp.ui.SettingsActivity;
import com.dorlevik.removechinsesapp.ui.WebViewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class SettingsTest extends AppTestCase {

    private Intent click(String key) {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        // The preference fragment is found through its container id R.id.settings; for an unknown
        // key, findPreference returns null and the next line throws.
        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) settings.getSupportFragmentManager()
                .findFragmentById(R.id.settings);
        fragment.findPreference(key).performClick();
        return nextStarted();
    }

    @Test
    public void eachSetting_startsWhatItNames() throws Exception {
        // Rating opens the market page of the app's own package.
        assertEquals("market://details?id=com.dorlevik.removechinsesapp", click("rate_app").getDataString());

        Intent chooser = click("share_app");
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The real share intent is wrapped inside the chooser as EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith(Constants.PLAY_STORE_LINK));

        assertEquals(MoreAppsActivity.class.getName(), click("more_apps").getComponent().getClassName());

        // Each page is checked end to end: the url extra names its asset file, that file opens and
        // its first byte is above zero, and WebViewActivity loads the same url.
        for (String page : new String[]{"terms_conditions", "privacy_policy", "disclaimer"}) {
            Intent intent = click(page);
            String url = "file:///android_asset/" + page + ".html";
            assertEquals(url, intent.getStringExtra("url"));
            assertTrue(app.getAssets().open(page + ".html").read() > 0);
            WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            assertEquals(url, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        }
    }

    @Test
    public void notifications_listTheServerOnesAndOpenTheNewsOfNewsOnly() {
        RecyclerView list = AlternateAppsTest.destination(R.id.navigation_notifications, R.id.recyclerNotifications);
        assertEquals(Arrays.asList("Check your phone for apps you no longer use", "Update available", "Thanks for using the app"),
                AlternateAppsTest.texts(list, R.id.tvNotificationTitle));
        // Row 1 starts nothing when clicked, while row 0 starts the news screen with news id "1".
        row(list, 1).performClick();
        assertNull(nextStarted());

        row(list, 0).performClick();
        Intent intent = nextStarted();
        assertEquals("1", intent.getStringExtra("news_id"));
        NewsDetailActivity news = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        TextView title = news.findViewById(R.id.tvNewsTitle);
        // The title stays empty until the news reply arrives on the main looper.
        waitFor(() -> title.getText().length() > 0);
        assertEquals("Check your phone for apps you no longer use", title.getText().toString());
        assertTrue(((TextView) news.findViewById(R.id.tvNewsDescription)).getText().toString().startsWith("Removing apps"));
    }

    @Test
    public void privacyNotice_isShown() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        assertTrue(((TextView) privacy.findViewById(R.id.txtPolicyKeyData)).getText().toString().startsWith("Data we access"));
    }
}
