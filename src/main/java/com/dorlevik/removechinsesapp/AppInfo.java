package com.dorlevik.removechinsesapp;

import android.graphics.drawable.Drawable;

/**
 * One app: an installed app found by a scan, an entry of the stored origin list (package and
 * origin), or an origin chip of the filter dialog. Gson stores the list under
 * Preferences.KEY_LIST; the icon is left out of that.
 */
public class AppInfo {
    public String appname = "";
    public String pname = "";
    public String originCountry = "";
    public String appSize = "";
    public long appSizeBytes;
    public transient Drawable icon;
    private boolean filterSelected;

    public AppInfo() {
    }

    public AppInfo(String originCountry) {
        this.originCountry = originCountry;
    }

    public AppInfo(String pname, String originCountry) {
        this.pname = pname;
        this.originCountry = originCountry;
    }

    public String getOriginCountry() {
        return originCountry;
    }

    public boolean isFilterSelected() {
        return filterSelected;
    }

    public void setFilterSelected(boolean filterSelected) {
        this.filterSelected = filterSelected;
    }
}
