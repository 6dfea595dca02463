/*
 * Lets HomeActivity pass search text to a screen and fetch per-country counts.
 */
package com.dorlevik.removechinsesapp.interfaces;

import java.util.ArrayList;

public interface OnAppSearchListener {

    void onSearch(String query);

    ArrayList<Integer>onGetCount(ArrayList<String> mList);

}
