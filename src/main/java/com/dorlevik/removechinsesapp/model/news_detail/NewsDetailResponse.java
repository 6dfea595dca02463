/*
 * The reply for one news item: a status code and a nested Data holding the title and description.
 * Data is a static nested class so Gson can build it without an outer instance.
 */
package com.dorlevik.removechinsesapp.model.news_detail;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NewsDetailResponse
{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("data")
    @Expose
    private Data data;

    public Integer getStatus() {
        return status;
    }

    public Data getData() {
        return data;
    }

    public static class Data
    {

        @SerializedName("title")
        @Expose
        private String title;
        @SerializedName("description")
        @Expose
        private String description;

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

    }

}
