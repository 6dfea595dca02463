package com.dorlevik.removechinsesapp;

import com.dorlevik.removechinsesapp.model.PackDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * The sticker packs that StickerContentProvider serves to WhatsApp, kept for the life of the
 * process.
 */
public class StickerBook {
    private static final List<PackDetail> packs = new ArrayList<>();

    /**
     * Registers a pack; one registered before under the same identifier is replaced.
     */
    public static synchronized void addStickerPackExisting(PackDetail pack) {
        packs.remove(getStickerPackById(pack.getIdentifier()));
        packs.add(pack);
    }

    /**
     * Null when no pack has that identifier.
     */
    public static synchronized PackDetail getStickerPackById(String identifier) {
        for (PackDetail pack : packs) {
            if (pack.getIdentifier().equals(identifier)) {
                return pack;
            }
        }
        return null;
    }

    public static synchronized List<PackDetail> getAllStickerPacks() {
        return new ArrayList<>(packs);
    }
}
