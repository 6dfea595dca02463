/*
 * Robolectric tests of sticker packs: opening a pack from the sticker destination, downloading it,
 * serving it through StickerContentProvider, and sending it to or marking it as added in WhatsApp.
 * download calls openPack, so each download test first checks the pack list and the intent for the
 * detail screen. The nested WhatsApp class is a content provider that answers the whitelist query,
 * and installWhatsApp registers it under an installed package's authority. StickerBook holds
 * downloaded packs by id, and the tests wait on it to tell when saving is done.
 */
package com.dorlevik.removechinsesapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.android.removechinsesapp.BuildConfig;
import com.dorlevik.removechinsesapp.model.Sticker;
import com.dorlevik.removechinsesapp.ui.StickerPackDetailActivity;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.Serializable;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

public class StickersTest extends AppTestCase {
    /**
     * Id of the first pack, used for the provider URIs, the whitelist answers and the StickerBook
     * lookups.
     */
    private static final String PACK = "workholics_pack_00001";

    /** Opens the first pack from the sticker destination; returns the intent for its detail screen. */
    private Intent openPack() {
        RecyclerView packs = AlternateAppsTest.destination(R.id.navigation_stickers, R.id.recyclerViewSticker);
        assertTrue(packs.getHeight() > 0);
        assertEquals(Arrays.asList("Cats", "Dogs"), AlternateAppsTest.texts(packs, R.id.tvPackName));
        row(packs, 0).performClick();
        Intent intent = nextStarted();
        // The pack's stickers reach the detail screen as a serializable "list" extra of three
        // items.
        assertEquals(3, ((List<Sticker>) intent.getSerializableExtra("list")).size());
        assertEquals(StickerPackDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the first pack and downloads it. */
    private StickerPackDetailActivity download() {
        StickerPackDetailActivity detail = Robolectric.buildActivity(StickerPackDetailActivity.class, openPack()).setup().get();
        assertTrue(detail.findViewById(R.id.recyclerStickers).getHeight() > 0);
        detail.findViewById(R.id.btnDownload).performClick();
        // The download finishes asynchronously; the pack is complete once StickerBook holds it
        // with all three stickers.
        waitFor(() -> StickerBook.getStickerPackById(PACK) != null
                && StickerBook.getStickerPackById(PACK).getStickers().size() == 3);
        return detail;
    }

    private static Uri uri(String path) {
        return Uri.parse("content://" + BuildConfig.CONTENT_PROVIDER_AUTHORITY + "/" + path);
    }

    @Test
    public void download_registersThePackThatTheProviderServesAndAddSendsIt() throws Exception {
        // The sticker provider is created by hand before the download, so the queries below reach
        // it.
        Robolectric.setupContentProvider(StickerContentProvider.class, BuildConfig.CONTENT_PROVIDER_AUTHORITY);
        StickerPackDetailActivity detail = download();
        View add = detail.findViewById(R.id.btnAdd);
        // The add button appears only after the download and the whitelist check have finished.
        waitFor(() -> add.getVisibility() == View.VISIBLE);

        ContentResolver resolver = app.getContentResolver();
        try (Cursor pack = resolver.query(uri("metadata/" + PACK), null, null, null, null)) {
            assertTrue(pack.moveToFirst());
            assertEquals(PACK, pack.getString(pack.getColumnIndex("sticker_pack_identifier")));
            // The tray icon is stored under the first sticker's file name with a tray_ prefix.
            assertEquals("tray_sticker_1_1.png", pack.getString(pack.getColumnIndex("sticker_pack_icon")));
            assertEquals(1, pack.getInt(pack.getColumnIndex("whatsapp_will_not_cache_stickers")));
        }
        try (Cursor stickers = resolver.query(uri("stickers/" + PACK), null, null, null, null)) {
            assertEquals(3, stickers.getCount());
            stickers.moveToPosition(1);
            assertEquals("sticker_1_2.png", stickers.getString(0));
        }
        for (String file : new String[]{"sticker_1_2.png", "tray_sticker_1_1.png"}) {
            try (InputStream in = resolver.openInputStream(uri("stickers_asset/" + PACK + "/" + file))) {
                // Each served file must match the stub server's image byte for byte; the tray file
                // is compared with the image named without its tray_ prefix.
                assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/images", file.replace("tray_", ""))),
                        in.readAllBytes());
            }
        }
        try {
            // A path of ".." must be refused with FileNotFoundException; if the stream opens, the
            // test fails.
            resolver.openInputStream(uri("stickers_asset/" + PACK + "/..")).close();
            throw new AssertionError("served a file outside the pack");
        } catch (FileNotFoundException expected) {
        }

        add.performClick();
        // The intent is started for a result, so it is read from the activity's queue of
        // started-for-result intents.
        Intent sent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals("com.whatsapp.intent.action.ENABLE_STICKER_PACK", sent.getAction());
        assertEquals(PACK, sent.getStringExtra(Constants.EXTRA_STICKER_PACK_ID));
        assertEquals(BuildConfig.CONTENT_PROVIDER_AUTHORITY, sent.getStringExtra(Constants.EXTRA_STICKER_PACK_AUTHORITY));
        assertEquals("Cats", sent.getStringExtra(Constants.EXTRA_STICKER_PACK_NAME));
    }

    @Test
    public void failedDownload_closesTheDialogWithAnErrorAndAddsNothing() {
        // Sticker 1 fails while the last one is saved; then sticker 0, which is also the tray.
        for (int failing : new int[]{1, 0}) {
            // Each round builds a fresh detail screen whose list has one sticker's image pointing
            // at a file the server lacks.
            Intent intent = openPack();
            List<Sticker> list = (List<Sticker>) intent.getSerializableExtra("list");
            // The regex swaps a name such as sticker_1_2 for missing and keeps the rest of the
            // URL.
            String image = list.get(failing).getImage().replaceAll("sticker_\\d_\\d", "missing");
            // The replacement sticker is parsed from JSON that holds only the image field.
            list.set(failing, new Gson().fromJson("{\"image\":\"" + image + "\"}", Sticker.class));
            intent.putExtra("list", (Serializable) list);
            StickerPackDetailActivity detail = Robolectric.buildActivity(StickerPackDetailActivity.class, intent).setup().get();
            // Toasts from the earlier round are cleared, so the wait sees only this round's toast.
            ShadowToast.reset();
            detail.findViewById(R.id.btnDownload).performClick();
            // For index 1, the wait also lasts until StickerBook holds the other two stickers; for
            // index 0, the toast alone ends it.
            waitFor(() -> ShadowToast.getLatestToast() != null && (failing == 0
                    || StickerBook.getStickerPackById(PACK).getStickers().size() == 2));
            assertEquals(app.getString(R.string.error_while_downloading), ShadowToast.getTextOfLatestToast());
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertEquals(View.GONE, detail.findViewById(R.id.btnAdd).getVisibility());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.btnDownload).getVisibility());
        }
    }

    /** WhatsApp's whitelist check, answering added for PACK of this app only where it is told to. */
    public static class WhatsApp extends ContentProvider {
        /**
         * Static, so a test sets the answer before Robolectric creates the provider instance; the
         * latest value applies to every instance.
         */
        static boolean added;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"result"});
            // Returns one row holding 1 only when added is set and both the identifier and the
            // authority parameters match this app's pack, and 0 otherwise.
            cursor.addRow(new Object[]{added && PACK.equals(uri.getQueryParameter("identifier"))
                    && BuildConfig.CONTENT_PROVIDER_AUTHORITY.equals(uri.getQueryParameter("authority")) ? 1 : 0});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private void installWhatsApp(String packageName, boolean added) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        shadowOf(app.getPackageManager()).installPackage(info);
        WhatsApp.added = added;
        // The authority is the package name plus ".provider.sticker_whitelist_check", for example
        // com.whatsapp.provider.sticker_whitelist_check.
        Robolectric.buildContentProvider(WhatsApp.class).create(packageName + ".provider.sticker_whitelist_check");
    }

    @Test
    public void packAlreadyInWhatsApp_showsAlreadyAdded() {
        installWhatsApp("com.whatsapp", true);
        StickerPackDetailActivity detail = download();
        // Once the pack is whitelisted, the detail screen shows the already-added label instead of
        // the add button.
        waitFor(() -> detail.findViewById(R.id.tvAlreadyAdded).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, detail.findViewById(R.id.btnAdd).getVisibility());
    }

    @Test
    public void whitelist_needsAWhatsAppAndEveryInstalledOneToHaveThePack() {
        // With no WhatsApp package installed, the check is false.
        assertFalse(WhitelistCheck.isWhitelisted(app, PACK));
        installWhatsApp("com.whatsapp", true);
        assertTrue(WhitelistCheck.isWhitelisted(app, PACK));
        // The provider answers 1 only for PACK, so another pack id is not whitelisted.
        assertFalse(WhitelistCheck.isWhitelisted(app, "workholics_pack_00002"));
        // After a second package is installed with added set to false, the check for PACK is
        // false.
        installWhatsApp("com.whatsapp.w4b", false);
        assertFalse(WhitelistCheck.isWhitelisted(app, PACK));
    }
}
