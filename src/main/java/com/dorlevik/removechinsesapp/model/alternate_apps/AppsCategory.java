package com.dorlevik.removechinsesapp.model.alternate_apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AppsCategory
{

    @SerializedName("category")
    @Expose
    private String category;
    /**
     * Gson fills it with an ArrayList, which travels as the Serializable extra "list".
     */
    @SerializedName("apps")
    @Expose
    private List<AlternateApp> apps = null;

    public String getCategory() {
        return category;
    }

    public List<AlternateApp> getApps() {
        return apps;
    }

}
