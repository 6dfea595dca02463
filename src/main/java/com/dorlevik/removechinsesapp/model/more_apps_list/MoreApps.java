/*
 * One entry of the more apps list. Gson fills its title, package name and image URL from the keys
 * "title", "package_name" and "image".
 */
package com.dorlevik.removechinsesapp.model.more_apps_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoreApps
{

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("image")
    @Expose
    private String image;

    public String getTitle() {
        return title;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getImage() {
        return image;
    }

}
