/*
 * One sticker from the server, given only by the image URL that Gson reads from the "image" key.
 * It is Serializable so it can be an intent extra.
 */
package com.dorlevik.removechinsesapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Sticker implements Serializable
{

    @SerializedName("image")
    @Expose
    private String image;
    private final static long serialVersionUID = 1859436124977463710L;

    public String getImage() {
        return image;
    }

}
