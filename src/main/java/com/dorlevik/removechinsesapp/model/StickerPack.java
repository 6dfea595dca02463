/*
 * Gson fills the id, the pack name and the stickers from the keys "id", "sticker_pack" and
 * "stickers". When "stickers" is missing from the reply, the list stays null.
 */
package com.dorlevik.removechinsesapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A sticker pack of the server. Travels to StickerPackDetailActivity as the extra "detail".
 */
public class StickerPack implements Serializable
{

    @SerializedName("id")
    @Expose
    private Integer id;
    @SerializedName("sticker_pack")
    @Expose
    private String stickerPack;
    @SerializedName("stickers")
    @Expose
    private List<Sticker> stickers = null;
    private final static long serialVersionUID = -3367823950387462018L;

    public Integer getId() {
        return id;
    }

    public String getStickerPack() {
        return stickerPack;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

}
