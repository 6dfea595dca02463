/*
 * Tests where SplashActivity gets the origin list it saves before opening HomeActivity. launch
 * runs the splash, waits for the intent it starts, then reads the JSON list from Preferences into
 * a map of package to origin. When online with a status-1 reply, the server's list is stored. With
 * no active network, a stopped server or a status of 0, the built-in list is stored instead, which
 * assertBuiltInList recognises by its size and one known entry.
 */
package com.dorlevik.removechinsesapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.ui.HomeActivity;
import com.dorlevik.removechinsesapp.ui.SplashActivity;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class SplashActivityTest extends AppTestCase {

    /** Starts the splash, waits for HomeActivity and returns the stored origin of each package. */
    private Map<String, String> launch() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent[] started = new Intent[1];
        // Polls the main looper until the splash starts an activity, whichever source the list
        // came from.
        waitFor(() -> (started[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), started[0].getComponent().getClassName());
        Map<String, String> origins = new HashMap<>();
        for (AppInfo info : new Gson().fromJson(Preferences.get(app, Preferences.KEY_LIST), AppInfo[].class)) {
            origins.put(info.pname, info.getOriginCountry());
        }
        return origins;
    }

    @Test
    public void online_storesTheServerListAndOpensHome() {
        Map<String, String> origins = launch();
        // The stub server's list has 7 entries.
        assertEquals(7, origins.size());
        assertEquals("USA", origins.get("com.whatsapp"));
        assertEquals("Japan", origins.get("jp.naver.line.android"));
    }

    private void assertBuiltInList(Map<String, String> origins) {
        assertEquals("China", origins.get("com.zhiliaoapp.musically"));
        // Its 60 entries tell the built-in list apart from the server's 7.
        assertEquals(60, origins.size());
    }

    @Test
    public void offline_storesTheBuiltInList() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network reported, the built-in list is stored.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertBuiltInList(launch());
    }

    @Test
    public void failedCall_fallsBackToTheBuiltInList() {
        // Once the server is stopped, the call cannot connect to the base URL that startServer
        // set.
        server.stop();
        assertBuiltInList(launch());
    }

    @Test
    public void statusOtherThanOne_fallsBackToTheBuiltInList() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below to build the base URL.
        HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        refusing.createContext("/", exchange -> {
            byte[] body = "{\"status\":0,\"response\":[]}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        refusing.start();
        // This overrides the URL that startServer set; stopServer clears the property after the
        // test.
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:" + refusing.getAddress().getPort() + "/");
        try {
            assertBuiltInList(launch());
        } finally {
            // The server is stopped at once, even when the assertion fails.
            refusing.stop(0);
        }
    }
}
