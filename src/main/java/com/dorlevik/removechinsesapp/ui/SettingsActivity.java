/*
 * Hosts the settings screen: the activity shows a preference fragment built from root_preferences
 * and makes the title row act as back. The fragment reacts to preference taps by key: it rates or
 * shares the app, or opens other screens, with the bundled legal pages shown in WebViewActivity.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.android.removechinsesapp.BuildConfig;
import com.dorlevik.removechinsesapp.Constants;
import com.dorlevik.removechinsesapp.MyUtils;
import com.dorlevik.removechinsesapp.R;

public class SettingsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // On recreation the fragment manager restores the earlier fragment; replace swaps a new
        // one in, so the container still holds a single settings fragment.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.settings, new SettingsFragment())
                .commit();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.title_activity_settings));
        ViewGroup vgTitle = findViewById(R.id.vgTitle);
        // The whole title row behaves like the system back action.
        vgTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    public static class SettingsFragment extends PreferenceFragmentCompat {

        @Override
        public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
            setPreferencesFromResource(R.xml.root_preferences, rootKey);
        }

        @Override
        public boolean onPreferenceTreeClick(Preference preference) {
            String key = preference.getKey();
            switch (key) {
                case "rate_app":
                    MyUtils.openPlayStore(getContext(), BuildConfig.APPLICATION_ID);
                    break;
                case "share_app":
                    // Sends plain text through a chooser, so the user picks the target app each
                    // time, even if a default is set.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(
                            Intent.EXTRA_SUBJECT,
                            "Dorlevik Chinese App");
                    String text = "Namaste, I am using All Apps Detector for finding all apps in my device. If you want the same try using the app by clicking below link\n\n" + Constants.PLAY_STORE_LINK;
                    share.putExtra(
                            Intent.EXTRA_TEXT,
                            text);
                    startActivity(Intent.createChooser(share, getString(R.string.share_using)));
                    break;
                case "more_apps":
                    startActivity(new Intent(getContext(), MoreAppsActivity.class));
                    break;
                case "terms_conditions":
                    // The "url" extra points at an HTML file bundled in the app's assets; the
                    // privacy and disclaimer cases below use the same pattern.
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url","file:///android_asset/terms_conditions.html"));
                    break;
                case "privacy_policy":
                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url","file:///android_asset/privacy_policy.html"));
                    break;
                case "disclaimer":

                    startActivity(new Intent(getContext(), WebViewActivity.class).putExtra("url","file:///android_asset/disclaimer.html"));
                    break;
            }
            // Runs after every key, so the framework's default handling still applies to the
            // tapped preference.
            return super.onPreferenceTreeClick(preference);
        }
    }
}
