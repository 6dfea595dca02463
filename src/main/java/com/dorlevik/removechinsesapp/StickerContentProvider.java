/*
 * Serves WhatsApp requests that arrive as content URIs under the build's authority. MATCHER maps
 * each path shape to one of four codes. query turns the metadata and sticker codes into
 * MatrixCursors built from StickerBook, and getType gives a MIME type for each code. openAssetFile
 * opens an image only after checking that the pack lists its name. Each call reads StickerBook
 * afresh, so a pack added there is served from the next request on. Every write method throws.
 */
package com.dorlevik.removechinsesapp;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import com.android.removechinsesapp.BuildConfig;
import com.dorlevik.removechinsesapp.model.PackDetail;
import com.dorlevik.removechinsesapp.model.StickerDetail;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Collections;
import java.util.List;

/**
 * Serves the packs of StickerBook to WhatsApp by its sticker contract: metadata of all packs or of
 * one, the stickers of a pack, and the image files.
 */
public class StickerContentProvider extends ContentProvider {
    /**
     * WhitelistCheck sends this same value to WhatsApp as the "authority" query parameter, so both
     * sides name this provider the same way.
     */
    private static final String AUTHORITY = BuildConfig.CONTENT_PROVIDER_AUTHORITY;
    private static final int METADATA = 1;
    private static final int METADATA_SINGLE_PACK = 2;
    private static final int STICKERS = 3;
    private static final int STICKER_FILE = 4;
    /**
     * "*" matches exactly one segment: "metadata/p1" gives 2 and "stickers_asset/p1/a.webp" gives
     * 4. A URI with an extra segment matches nothing and gives NO_MATCH.
     */
    private static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "metadata", METADATA);
        MATCHER.addURI(AUTHORITY, "metadata/*", METADATA_SINGLE_PACK);
        MATCHER.addURI(AUTHORITY, "stickers/*", STICKERS);
        MATCHER.addURI(AUTHORITY, "stickers_asset/*/*", STICKER_FILE);
    }

    @Override
    public boolean onCreate() {
        // There is nothing to load here, because the packs are held in StickerBook.
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // STICKER_FILE has no case here, so a query for an image URI falls to default and throws.
        switch (MATCHER.match(uri)) {
            case METADATA:
                return packCursor(StickerBook.getAllStickerPacks());
            case METADATA_SINGLE_PACK:
                // The last segment is the pack identifier: "metadata/p1" looks up "p1". An unknown
                // identifier gives an empty cursor, not an error.
                PackDetail pack = StickerBook.getStickerPackById(uri.getLastPathSegment());
                return packCursor(pack == null ? Collections.<PackDetail>emptyList() : Collections.singletonList(pack));
            case STICKERS:
                // An unknown identifier gives null, which stickerCursor turns into an empty
                // cursor.
                return stickerCursor(StickerBook.getStickerPackById(uri.getLastPathSegment()));
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    private Cursor packCursor(List<PackDetail> packs) {
        // These column names are matched by position with the row values below, so adding a column
        // means adding its value at the same index.
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_pack_identifier", "sticker_pack_name",
                "sticker_pack_publisher", "sticker_pack_icon", "android_play_store_link", "ios_app_download_link",
                "sticker_pack_publisher_email", "sticker_pack_publisher_website", "sticker_pack_privacy_policy_website",
                "sticker_pack_license_agreement_website", "image_data_version", "whatsapp_will_not_cache_stickers",
                "animated_sticker_pack"});
        for (PackDetail pack : packs) {
            // image_data_version is always "1", the iOS link is always empty and the animated flag
            // is always 0. avoidCache becomes the integer 1 or 0.
            cursor.addRow(new Object[]{pack.getIdentifier(), pack.getName(), pack.getPublisher(),
                    pack.getTrayImageFile(), Constants.PLAY_STORE_LINK, "", pack.getPublisherEmail(),
                    pack.getPublisherWebsite(), pack.getPrivacyPolicyWebsite(), pack.getLicenseAgreementWebsite(),
                    "1", pack.isAvoidCache() ? 1 : 0, 0});
        }
        return cursor;
    }

    private Cursor stickerCursor(PackDetail pack) {
        MatrixCursor cursor = new MatrixCursor(new String[]{"sticker_file_name", "sticker_emoji"});
        if (pack != null) {
            for (StickerDetail sticker : pack.getStickers()) {
                // Each sticker is sent with an empty emoji.
                cursor.addRow(new Object[]{sticker.getFileName(), ""});
            }
        }
        return cursor;
    }

    /**
     * Opens the tray image or a sticker of a registered pack: stickers_asset/identifier/file.
     */
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        List<String> segments = uri.getPathSegments();
        // For "stickers_asset/p1/a.webp" the segments are [stickers_asset, p1, a.webp]. Any other
        // URI shape leaves pack null, so the check below stops before reading segment 2.
        PackDetail pack = MATCHER.match(uri) == STICKER_FILE ? StickerBook.getStickerPackById(segments.get(1)) : null;
        // Only names that the pack lists as a sticker or as its tray image are opened.
        if (pack == null || !hasFile(pack, segments.get(2))) {
            throw new FileNotFoundException("No sticker file for " + uri);
        }
        // The file is looked up in the pack's own folder, where PackDetail copies its images.
        File file = new File(pack.getFolder(), segments.get(2));
        // Offset 0 with UNKNOWN_LENGTH hands over the whole file, opened read-only.
        return new AssetFileDescriptor(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY),
                0, AssetFileDescriptor.UNKNOWN_LENGTH);
    }

    private boolean hasFile(PackDetail pack, String fileName) {
        for (StickerDetail sticker : pack.getStickers()) {
            if (sticker.getFileName().equals(fileName)) {
                return true;
            }
        }
        // The tray image counts as a servable file, as well as the stickers.
        return fileName.equals(pack.getTrayImageFile());
    }

    @Override
    public String getType(Uri uri) {
        switch (MATCHER.match(uri)) {
            case METADATA:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".metadata";
            case METADATA_SINGLE_PACK:
                return "vnd.android.cursor.item/vnd." + AUTHORITY + ".metadata";
            case STICKERS:
                return "vnd.android.cursor.dir/vnd." + AUTHORITY + ".stickers";
            case STICKER_FILE:
                // Every file is reported as webp, including the tray image.
                return "image/webp";
            default:
                throw new IllegalArgumentException("Unknown URI: " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Not supported");
    }
}
