/*
 * Callback that receives the downloaded image's path, empty on failure, and its folder.
 */
package com.dorlevik.removechinsesapp;

import java.io.File;

public interface OnImageDownloadTaskComplite {
    public void onFinish(String path, File saveImgFolder);
}
