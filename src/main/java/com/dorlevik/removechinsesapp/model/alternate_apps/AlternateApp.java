/*
 * An alternate app from the server: its display name, the package that opens its store page, and
 * its icon URL. Being Serializable lets an ArrayList of them be an intent extra.
 */
package com.dorlevik.removechinsesapp.model.alternate_apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AlternateApp implements Serializable
{

    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("image")
    @Expose
    private String image;
    private final static long serialVersionUID = 6271094815937260417L;

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImage() {
        return image;
    }

}
