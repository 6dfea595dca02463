package com.dorlevik.removechinsesapp.model;

/**
 * One sticker of a PackDetail: its file name and where its image is, a URL before the download
 * and the pack's own copy after it.
 */
public class StickerDetail {
    private String fileName;
    private String urlPath;

    public StickerDetail(String fileName, String urlPath) {
        this.fileName = fileName;
        this.urlPath = urlPath;
    }

    public String getFileName() {
        return fileName;
    }

    public String getUrlPath() {
        return urlPath;
    }
}
