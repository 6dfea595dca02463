/*
 * Gson maps a server reply into a numeric status and a list of PackageData, and
 * ApiInterface.getPacakgeList returns it; Serializable lets it travel in an Intent or Bundle.
 */
package com.dorlevik.removechinsesapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PackageResponse implements Serializable
{

    @SerializedName("status")
    @Expose
    private Integer status;
    @SerializedName("response")
    @Expose
    private List<PackageData> response = null;
    private final static long serialVersionUID = -9036490907455889055L;

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public List<PackageData> getResponse() {
        return response;
    }

    public void setResponse(List<PackageData> response) {
        this.response = response;
    }

}
