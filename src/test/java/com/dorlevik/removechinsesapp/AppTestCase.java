package com.dorlevik.removechinsesapp;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.squareup.picasso.PicassoProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import stubserver.StubApiServer;

/**
 * Runs each test against its own stub API server, with the host's part done: the providers of the
 * manifest created and the app pointed at the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected StubApiServer server;
    protected Application app;

    @Before
    public void startServer() throws Exception {
        // Retrofit reports back on the main thread, as on a device, only where the VM is Android's.
        System.setProperty("java.vm.name", "Dalvik");
        server = StubApiServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    @After
    public void stopServer() {
        System.clearProperty(ApiClient.BASE_URL_PROPERTY);
        server.stop();
    }

    /** Runs the main looper, where Retrofit and AsyncTask report back, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lays the list out so that its rows exist, and returns row i. */
    public static View row(RecyclerView list, int i) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }
}
