/*
 * MoreAppsActivity reads this reply. It shows the "data" list only when the reply succeeds with
 * status 1, and when "data" is missing the list stays null.
 */
package com.dorlevik.removechinsesapp.model.more_apps_list;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class MoreAppsListResponse
{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private ArrayList<MoreApps> data = null;

    public Integer getStatus() {
        return status;
    }

    public ArrayList<MoreApps> getData() {
        return data;
    }

}
