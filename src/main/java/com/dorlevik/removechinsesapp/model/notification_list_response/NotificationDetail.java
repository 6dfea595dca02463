/*
 * One notification: its title, description, type and news id. newsId is a boxed Integer, so it is
 * null when the reply has no "news_id" key.
 */
package com.dorlevik.removechinsesapp.model.notification_list_response;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NotificationDetail
{

    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("news_id")
    @Expose
    private Integer newsId;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getType() {
        return type;
    }

    public Integer getNewsId() {
        return newsId;
    }

}
