package com.dorlevik.removechinsesapp.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One entry of the server's package list: a package and its country of origin.
 */
public class PackageData implements Serializable
{

    @SerializedName("package_name")
    @Expose
    private String packageName;
    @SerializedName("country_name")
    @Expose
    private String country_name;
    private final static long serialVersionUID = 4213805379385522714L;

    public String getPackageName() {
        return packageName;
    }

    public String getCountry_name() {
        return country_name;
    }

}
