/*
 * Runs the app once outside the test suite. main stores the server base URL from args[0] as a
 * system property, then runs launch through JUnitCore so that it gets Robolectric's runner. launch
 * starts SplashActivity, waits for the intent it fires, builds HomeActivity from that intent and
 * prints the visible texts of its view tree. Failure traces go to standard error, and the process
 * exits with 1 on failure and 0 on success.
 */
package com.dorlevik.removechinsesapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.removechinsesapp.BuildConfig;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.ui.HomeActivity;
import com.dorlevik.removechinsesapp.ui.SplashActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app on Robolectric, its host here; not a test. It does the host's part only: creates
 * the providers of the manifest, points the app at the API server given as its argument, starts
 * SplashActivity, runs its looper until HomeActivity shows, and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    public static void main(String[] args) {
        // args[0] must be present, or this throws before anything runs; the property is set before
        // JUnitCore starts launch, so the app's requests go to that server.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, args[0]);
        Result result = new JUnitCore().run(Launcher.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() {
        // This is set as in AppTestCase, so that Retrofit delivers its callbacks on the main
        // looper that waitFor runs.
        System.setProperty("java.vm.name", "Dalvik");
        Robolectric.setupContentProvider(PicassoProvider.class);
        // Both manifest providers are created by hand, the sticker one under the authority taken
        // from BuildConfig.
        Robolectric.setupContentProvider(StickerContentProvider.class, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        // Polls the main looper until the splash starts its next activity; the array lets the
        // lambda hand the captured intent back.
        AppTestCase.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, started[0]).setup().get();
        // A condition that is already true still idles the main looper once, so work HomeActivity
        // posted during setup runs before the screen is printed.
        AppTestCase.waitFor(() -> true);
        System.out.println("Screen: " + home.getClass().getSimpleName());
        print(home.getWindow().getDecorView());
    }

    /**
     * Walks the view tree depth first and prints each non-empty TextView text indented by two
     * spaces; a view that is not VISIBLE is skipped together with all its children.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
