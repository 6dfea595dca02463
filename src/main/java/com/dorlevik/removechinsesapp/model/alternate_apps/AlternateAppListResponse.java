/*
 * The reply to an alternate app request: a status code and the app categories under "data". When
 * that key is missing, the list stays null.
 */
package com.dorlevik.removechinsesapp.model.alternate_apps;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AlternateAppListResponse
{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private List<AppsCategory> data = null;

    public Integer getStatus() {
        return status;
    }

    public List<AppsCategory> getData() {
        return data;
    }

}
