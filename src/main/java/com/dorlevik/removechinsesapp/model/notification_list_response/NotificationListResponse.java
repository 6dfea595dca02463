/*
 * The reply to a notification list request: a status code and the notifications under "data". When
 * that key is missing, the list stays null.
 */
package com.dorlevik.removechinsesapp.model.notification_list_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class NotificationListResponse
{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private ArrayList<NotificationDetail> data = null;

    public Integer getStatus() {
        return status;
    }

    public ArrayList<NotificationDetail> getData() {
        return data;
    }

}
