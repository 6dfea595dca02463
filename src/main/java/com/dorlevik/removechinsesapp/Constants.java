/*
 * Shared string constants: key names for a sticker pack's authority, name and id, and addresses
 * for a store page, a privacy policy page and a credits page.
 */
package com.dorlevik.removechinsesapp;

public class Constants {
    public static final String EXTRA_STICKER_PACK_AUTHORITY = "sticker_pack_authority";
    public static final String EXTRA_STICKER_PACK_NAME = "sticker_pack_name";
    public static final String EXTRA_STICKER_PACK_ID = "sticker_pack_id";
    public static final String PLAY_STORE_LINK = "https://play.google.com/store/apps/details?id=com.dorlevik.removechinsesapp";
    public static final String PRIVACY_POLICY = "http://appmaker.example/branding_app/api/user/privacy-policy";
    public static final String CREDITS = "file:///android_asset/credits.html";

    // Razorpay Key
    public static final String RAZORPAY_DEBUG_KEY_ID = "YOUR_RAZORPAY_KEY_ID";
}
