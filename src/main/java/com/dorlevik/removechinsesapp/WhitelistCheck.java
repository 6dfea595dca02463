/*
 * isWhitelisted tries each known WhatsApp package in turn. isInstalled asks the PackageManager
 * whether that package exists. For each package that is installed, isAddedTo queries its whitelist
 * provider, passing this app's provider authority and the pack identifier, and reads the "result"
 * column. The first installed app that says no ends the check.
 */
package com.dorlevik.removechinsesapp;

import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;

import com.android.removechinsesapp.BuildConfig;

/**
 * Asks WhatsApp whether a sticker pack of this app is already added, through the whitelist-check
 * provider that each WhatsApp app exposes.
 */
public class WhitelistCheck {
    private static final String[] WHATSAPP_PACKAGES = {"com.whatsapp", "com.whatsapp.w4b"};

    /**
     * True when at least one WhatsApp is installed and every installed one has the pack.
     */
    public static boolean isWhitelisted(Context context, String identifier) {
        // This stays false when no WhatsApp is installed, so with none installed the result is
        // false even though none refused.
        boolean installed = false;
        for (String whatsAppPackage : WHATSAPP_PACKAGES) {
            if (isInstalled(context, whatsAppPackage)) {
                installed = true;
                if (!isAddedTo(context, whatsAppPackage, identifier)) {
                    return false;
                }
            }
        }
        return installed;
    }

    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private static boolean isAddedTo(Context context, String whatsAppPackage, String identifier) {
        Uri uri = new Uri.Builder().scheme("content")
                .authority(whatsAppPackage + ".provider.sticker_whitelist_check")
                .appendPath("is_whitelisted")
                .appendQueryParameter("authority", BuildConfig.CONTENT_PROVIDER_AUTHORITY)
                .appendQueryParameter("identifier", identifier)
                .build();
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            // A null or empty cursor counts as not added. A cursor without a "result" column
            // throws. try-with-resources closes the cursor, and it skips a null one.
            return cursor != null && cursor.moveToFirst()
                    && cursor.getInt(cursor.getColumnIndexOrThrow("result")) == 1;
        }
    }
}
