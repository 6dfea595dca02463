/*
 * Shows a splash screen that stores the Firebase messaging token, subscribes to a push topic, and
 * then fills the KEY_LIST preference with a JSON array of package-name and country pairs before
 * opening HomeActivity. When the network is available, the list comes from an asynchronous
 * Retrofit call. Otherwise, or when that call fails, is unsuccessful or reports a status other
 * than 1, a built-in list is used. Both paths call Preferences.clearPreference, write the
 * Gson-serialized list and start SplashThread, which waits 1.7 seconds and hands over to the home
 * screen.
 */
package com.dorlevik.removechinsesapp.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dorlevik.removechinsesapp.AppInfo;
import com.dorlevik.removechinsesapp.Preferences;
import com.dorlevik.removechinsesapp.R;
import com.dorlevik.removechinsesapp.model.PackageData;
import com.dorlevik.removechinsesapp.model.PackageResponse;
import com.dorlevik.removechinsesapp.retrofit.ApiClient;
import com.dorlevik.removechinsesapp.retrofit.ApiInterface;
import com.dorlevik.removechinsesapp.retrofit.CheckConnection;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Filled only by chineseAppListArray; the server path builds its own local list instead.
     */
    ArrayList<AppInfo> chineseAppList;
    /**
     * Replaced by the server response's list when the status is 1; it may then be null.
     */
    List<PackageData> mPackageDataList;
    /**
     * Held as a field so the anonymous callbacks and SplashThread can reach the activity as a
     * Context without qualifying this.
     */
    Context context = this;

    /**
     * Both lists start empty, so chineseAppListArray can append without a null check.
     */
    public SplashActivity() {
        chineseAppList = new ArrayList<AppInfo>();
        mPackageDataList = new ArrayList<PackageData>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        // Get token
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(new OnSuccessListener<InstanceIdResult>() {
            @Override
            public void onSuccess(InstanceIdResult instanceIdResult) {
                // Runs asynchronously, so whether this save lands before or after the
                // Preferences.clearPreference call in either list path is not fixed by this code.
                String token = instanceIdResult.getToken();
                System.out.println("TESTER--" + token);
                Preferences.save(context, Preferences.KEY_FCM, token);
            }
        });

        // Only success is handled; a failed subscription is ignored and does not block the splash.
        FirebaseMessaging.getInstance().subscribeToTopic("chineseapp").addOnSuccessListener(new OnSuccessListener<Void>() {
            @Override
            public void onSuccess(Void unused) {
                Log.d("Splash", "Topic Subscribe");
            }
        });

        // Exactly one of the two paths runs per onCreate, and each ends by starting SplashThread.
        if (CheckConnection.isNetworkAvailable(context)) {
            packageListApiCall();
        } else {
            chineseAppListArray();
        }
    }


    /**
     * Every outcome of the call reaches a save plus SplashThread: status 1 saves the server list,
     * and any other status, an HTTP error or onFailure falls back to chineseAppListArray. Retrofit
     * delivers these callbacks on the main thread.
     */
    public void packageListApiCall() {
        ApiInterface apiService = ApiClient.getClient().create(ApiInterface.class);
        Call<PackageResponse> responseCall = apiService.getPacakgeList();
        responseCall.enqueue(new Callback<PackageResponse>() {
            @Override
            public void onResponse(Call<PackageResponse> call, Response<PackageResponse> response) {
                if (response.isSuccessful()) {
                    // Status 1 is the only value that counts as success; any other value is
                    // treated like a failed call.
                    if (response.body().getStatus() == 1) {
                        // Called before the save so the list written below is not removed by it.
                        Preferences.clearPreference(context);
                        mPackageDataList = response.body().getResponse();

                        ArrayList<AppInfo> chineseAppListData = new ArrayList<>();
                        // A null or empty server list is not treated as failure: it saves the
                        // empty array "[]" and the built-in list is not used.
                        if (mPackageDataList != null && mPackageDataList.size() > 0) {
                            for (int i = 0; i < mPackageDataList.size(); i++) {
                                // Each entry is reduced to an AppInfo of package name and country,
                                // the same type the built-in list uses, so both paths serialize to
                                // the same shape.
                                AppInfo appInfo = new AppInfo(mPackageDataList.get(i).getPackageName(),
                                        mPackageDataList.get(i).getCountry_name());
                                chineseAppListData.add(appInfo);
                            }
                        }

                        Gson gson = new GsonBuilder().create();
                        // For example, two entries become a JSON array of two objects carrying
                        // AppInfo's fields; the string form of that array is what KEY_LIST stores.
                        JsonArray myCustomArray = gson.toJsonTree(chineseAppListData).getAsJsonArray();
                        Preferences.save(context, Preferences.KEY_LIST, myCustomArray.toString());
                        // Started only after the save, so HomeActivity opens with KEY_LIST already
                        // written.
                        new SplashActivity.SplashThread().start();
                    } else {
                        chineseAppListArray();
                    }
                } else {
                    chineseAppListArray();
                }
            }

            @Override
            public void onFailure(Call<PackageResponse> call, Throwable t) {
                chineseAppListArray();
            }
        });
    }


    /**
     * Built-in fallback list used when the network is unavailable or the server path does not
     * yield status 1; each entry pairs a package name with the country "China".
     */
    public void chineseAppListArray() {
        chineseAppList.add(new AppInfo("com.zhiliaoapp.musically", "China"));
        chineseAppList.add(new AppInfo("video.like", "China"));
        chineseAppList.add(new AppInfo("app.buzz.share", "China"));
        chineseAppList.add(new AppInfo("com.lenovo.anyshare.gps", "China"));
        chineseAppList.add(new AppInfo("com.UCMobile.intl", "China"));
        chineseAppList.add(new AppInfo("com.tencent.ig", "China"));
        chineseAppList.add(new AppInfo("com.xprodev.cutcam", "China"));
        chineseAppList.add(new AppInfo("com.zhiliaoapp.musically.go", "China"));
        chineseAppList.add(new AppInfo("cn.xender", "China"));
        chineseAppList.add(new AppInfo("com.uc.vmate", "China"));
        chineseAppList.add(new AppInfo("com.commsource.beautyplus", "China"));
        chineseAppList.add(new AppInfo("club.fromfactory", "China"));
        chineseAppList.add(new AppInfo("com.snowwhiteapps.downloader", "China"));
        chineseAppList.add(new AppInfo("com.ss.android.ugc.boom", "China"));
        chineseAppList.add(new AppInfo("com.domobile.applockwatcher", "China"));
        chineseAppList.add(new AppInfo("com.uc.browser.en", "China"));
        chineseAppList.add(new AppInfo("com.ss.android.ugc.boomlite", "China"));
        chineseAppList.add(new AppInfo("com.uc.vmlite", "China"));
        chineseAppList.add(new AppInfo("com.youdao.hindict", "China"));
        chineseAppList.add(new AppInfo("com.videochat.livu", "China"));
        chineseAppList.add(new AppInfo("com.asiainno.uplive", "China"));
        chineseAppList.add(new AppInfo("com.lilithgame.roc.gp", "China"));
        chineseAppList.add(new AppInfo("com.ss.android.ugc.boom.livewallpaper", "China"));
        chineseAppList.add(new AppInfo("com.funplus.kingofavalon", "China"));
        chineseAppList.add(new AppInfo("com.diandian.gog", "China"));
        chineseAppList.add(new AppInfo("com.gamemaker5.idlemafia", "China"));
        chineseAppList.add(new AppInfo("com.funplus.familyfarmtango", "China"));
        chineseAppList.add(new AppInfo("com.live.videochat.india", "China"));
        chineseAppList.add(new AppInfo("com.hcg.cok.gp", "China"));
        chineseAppList.add(new AppInfo("com.kwai.video", "China"));
        chineseAppList.add(new AppInfo("sg.bigo.live", "China"));
        chineseAppList.add(new AppInfo("cn.xender", "China"));
        chineseAppList.add(new AppInfo("com.intsig.camscanner", "China"));
        chineseAppList.add(new AppInfo("com.mobile.legends", "China"));
        chineseAppList.add(new AppInfo("com.zzkko", "China"));
        chineseAppList.add(new AppInfo("com.alibaba.intl.android.apps.poseidon", "China"));
        chineseAppList.add(new AppInfo("com.alibaba.aliexpresshd", "China"));
        chineseAppList.add(new AppInfo("com.nono.android", "China"));
        chineseAppList.add(new AppInfo("com.dating.android", "China"));
        chineseAppList.add(new AppInfo("com.qidian.Int.reader", "China"));
        chineseAppList.add(new AppInfo("sg.bigo.hellotalk", "China"));
        chineseAppList.add(new AppInfo("com.longtech.lastwars.gp", "China"));
        chineseAppList.add(new AppInfo("com.yottagames.mafiawar", "China"));
        chineseAppList.add(new AppInfo("com.flashkeyboardtheme", "China"));
        chineseAppList.add(new AppInfo("free.vpn.unblock.proxy.turbovpn", "China"));
        chineseAppList.add(new AppInfo("com.romwe", "China"));
        chineseAppList.add(new AppInfo("com.dc.hwsj", "China"));
        chineseAppList.add(new AppInfo("com.DUrecorder.screenrecorder.videorecorde", "China"));
        chineseAppList.add(new AppInfo("com.quvideo.xiaoying", "China"));
        chineseAppList.add(new AppInfo("com.quvideo.xiaoying.pro", "China"));
        chineseAppList.add(new AppInfo("com.quvideo.vivavideo.lite", "China"));
        chineseAppList.add(new AppInfo("com.File.Manager.Filemanager", "China"));
        chineseAppList.add(new AppInfo("com.jpro.wesync", "China"));
        chineseAppList.add(new AppInfo("com.wMivideocallandchat_9258593", "China"));
        chineseAppList.add(new AppInfo("com.miui.videoplayer", "China"));
        chineseAppList.add(new AppInfo("com.parallel.space.lite.arm64", "China"));
        chineseAppList.add(new AppInfo("com.parallel.space.pro.arm64", "China"));
        chineseAppList.add(new AppInfo("com.parallel.space.pro", "China"));
        chineseAppList.add(new AppInfo("com.lbe.parallel.intl.arm64", "China"));
        chineseAppList.add(new AppInfo("com.parallel.space.lite", "China"));
        chineseAppList.add(new AppInfo("com.meitu.meiyancamera", "China"));

        // Same order as in packageListApiCall: clear first, then save.
        Preferences.clearPreference(context);
        // Serialized with Gson, as in packageListApiCall, so KEY_LIST holds the same JSON array of
        // objects.
        JsonArray chineseApps = new Gson().toJsonTree(chineseAppList).getAsJsonArray();
        Preferences.save(context, Preferences.KEY_LIST, chineseApps.toString());

        new SplashActivity.SplashThread().start();
    }

    /**
     * Runs off the main thread so the 1.7-second delay does not block the UI. Both the normal path
     * and the exception path open HomeActivity and finish the splash, so an interrupted sleep only
     * shortens the wait.
     */
    class SplashThread extends Thread {
        @Override
        public void run() {
            try {
                Thread.sleep(1700);
                startActivity(new Intent(context, HomeActivity.class));
                finish();
            } catch (Exception ex) {
                startActivity(new Intent(context, HomeActivity.class));
                finish();
            }
        }
    }
}
