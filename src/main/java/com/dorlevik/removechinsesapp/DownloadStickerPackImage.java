/*
 * Downloads one image from a URL on a background thread into the app's private TempAllSticker
 * directory, naming the file after the URL's last path segment. doInBackground streams the bytes
 * to disk and returns the saved path, or an empty string if anything throws. onPostExecute then
 * passes that result and the folder to the callback on the main thread.
 */
package com.dorlevik.removechinsesapp;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadStickerPackImage extends AsyncTask<Void, Void, String> {
    String stickerUrl;
    Context context;
    File saveImgFolder;

    public DownloadStickerPackImage(Context context, String stickerUrl, OnImageDownloadTaskComplite onImageDownloadTaskComplite) {
        this.context = context;
        this.stickerUrl = stickerUrl;
        // getDir creates the directory if it does not already exist.
        this.saveImgFolder = new File(context.getDir("TempAllSticker", Context.MODE_PRIVATE).getAbsolutePath() + File.separator);
        this.onImageDownloadTaskComplite = onImageDownloadTaskComplite;
    }

    @Override
    protected String doInBackground(Void... voids) {
        String addnewstkr = "";
        try {

            String imgname = stickerUrl.substring(stickerUrl.lastIndexOf("."));

            Uri uri = Uri.parse(stickerUrl);
            String filename = uri.getLastPathSegment();


            addnewstkr = saveImgFolder.getAbsolutePath() + File.separator + filename;
            URL url = new URL(stickerUrl);
            URLConnection conection = url.openConnection();
            try (InputStream input = conection.getInputStream();
                 OutputStream output = new FileOutputStream(addnewstkr)) {

                byte data[] = new byte[1024];
                // read returns -1 at end of stream, which ends the loop.
                for (int count; (count = input.read(data, 0, 1024)) >= 0; ) {
                    output.write(data, 0, count);
                }
            }
        } catch (Exception e) {
            // An empty path tells the callback that the download failed, but a partly written file
            // can remain in the folder.
            addnewstkr = "";
        }
        return addnewstkr;
    }


    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        onImageDownloadTaskComplite.onFinish(s, saveImgFolder);
    }

    OnImageDownloadTaskComplite onImageDownloadTaskComplite;


}
