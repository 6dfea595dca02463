package com.dorlevik.removechinsesapp.model;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * A sticker pack as WhatsApp reads it from StickerContentProvider. The images of a downloaded
 * pack are copied into its own folder of the app's storage, because the download folder is
 * deleted after the last sticker.
 */
public class PackDetail {
    public String identifier;
    private String name;
    private String publisher;
    private String trayImageFile;
    private String publisherEmail;
    private String publisherWebsite;
    private String privacyPolicyWebsite;
    private String licenseAgreementWebsite;
    /**
     * Tells WhatsApp not to cache the pack's images.
     */
    private boolean avoidCache;
    private File folder;
    private List<StickerDetail> stickers = new ArrayList<>();

    public PackDetail(String identifier, String name, String publisher, Uri trayImage, String publisherEmail,
                      String publisherWebsite, String privacyPolicyWebsite, String licenseAgreementWebsite,
                      Context context, boolean avoidCache) {
        this.identifier = identifier;
        this.name = name;
        this.publisher = publisher;
        this.publisherEmail = publisherEmail;
        this.publisherWebsite = publisherWebsite;
        this.privacyPolicyWebsite = privacyPolicyWebsite;
        this.licenseAgreementWebsite = licenseAgreementWebsite;
        this.avoidCache = avoidCache;
        this.folder = new File(context.getFilesDir(), "stickers" + File.separator + identifier);
        this.trayImageFile = "tray_" + trayImage.getLastPathSegment();
        // Only a downloaded file is copied; a URL stays where it is.
        if (ContentResolver.SCHEME_FILE.equals(trayImage.getScheme())) {
            try {
                copyIntoPack(trayImage, trayImageFile);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * Copies a downloaded sticker into the pack's folder and lists it at position pos, or last
     * where a sticker before it is missing.
     */
    public void addSticker(Uri uri, Context context, int pos) throws IOException {
        String fileName = uri.getLastPathSegment();
        File copy = copyIntoPack(uri, fileName);
        stickers.add(Math.min(pos, stickers.size()), new StickerDetail(fileName, copy.getAbsolutePath()));
    }

    private File copyIntoPack(Uri source, String fileName) throws IOException {
        folder.mkdirs();
        File copy = new File(folder, fileName);
        try (InputStream input = new FileInputStream(source.getPath());
             OutputStream output = new FileOutputStream(copy)) {
            byte[] data = new byte[1024];
            for (int count; (count = input.read(data)) >= 0; ) {
                output.write(data, 0, count);
            }
        }
        return copy;
    }

    public String getIdentifier() {
        return identifier;
    }

    public String getName() {
        return name;
    }

    public String getPublisher() {
        return publisher;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getPublisherEmail() {
        return publisherEmail;
    }

    public String getPublisherWebsite() {
        return publisherWebsite;
    }

    public String getPrivacyPolicyWebsite() {
        return privacyPolicyWebsite;
    }

    public String getLicenseAgreementWebsite() {
        return licenseAgreementWebsite;
    }

    public boolean isAvoidCache() {
        return avoidCache;
    }

    public File getFolder() {
        return folder;
    }

    public void setStickers(List<StickerDetail> stickers) {
        this.stickers = stickers;
    }

    public List<StickerDetail> getStickers() {
        return stickers;
    }

    public StickerDetail getSticker(int index) {
        return stickers.get(index);
    }
}
