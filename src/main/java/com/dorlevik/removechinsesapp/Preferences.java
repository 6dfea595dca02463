/*
 * Wraps one private SharedPreferences file in static get and save helpers for strings, ints and
 * booleans, plus a clear. Each call reopens the file from the Context it is given and stores the
 * handle in the static sp field, which every method reassigns before it reads it. The save methods
 * use commit, which writes synchronously before returning. clearPreference uses apply, which
 * returns before the write reaches disk.
 */
package com.dorlevik.removechinsesapp;

import android.content.Context;
import android.content.SharedPreferences;

public class Preferences {

    private static final String APP_PREF = "AllAppsDetectorPreferences";
    private static SharedPreferences sp;

    public static String KEY_TOKEN = "KEY_TOKEN";
    public static String KEY_ORIGIN_LIST = "KEY_ORIGIN_LIST";
    public static String KEY_LIST = "KEY_LIST";
    public static String KEY_ADS = "KEY_ADS";
    public static String KEY_FCM = "KEY_FCM";

    public static void save(Context context, String key, String value) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String get(Context context, String key) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        // A missing key yields the string "0", not null, so callers can't tell a stored "0" apart
        // from an absent value.
        return sp.getString(key, "0");
    }

    public static void saveInt(Context context, String key, int value) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static int getInt(Context context, String key) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        // A missing int key yields 0, just as a missing boolean key yields false below.
        return sp.getInt(key, 0);
    }

    /**
     * The boxed Boolean is unboxed by putBoolean, so passing null throws NullPointerException.
     */
    public static void saveBool(Context context, String key, Boolean value) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static Boolean getBool(Context context, String key) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        return sp.getBoolean(key, false);
    }


    public static void clearPreference(Context context) {
        sp = context.getSharedPreferences(APP_PREF, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        editor.apply();
    }
}
