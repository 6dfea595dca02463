/*
 * The reply to a sticker pack list request: a status code and the packs under "data". When "data"
 * is missing, the list stays null.
 */
package com.dorlevik.removechinsesapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StickerPackListResponse
{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<StickerPack> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<StickerPack> getData() {
        return data;
    }

}
