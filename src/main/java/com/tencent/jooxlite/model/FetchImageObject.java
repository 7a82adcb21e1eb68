package com.tencent.jooxlite.model;

import android.widget.ImageView;

/* Class which hold data of file that needs to be downloaded */
public class FetchImageObject {
    public String fileName;
    public String fileUrl;
    public ImageView applicableView;
    /**
     * Defaults to empty rather than null.
     */
    public String title = "";

    public FetchImageObject(String fileName, String fileUrl, ImageView applicableView) {
        this.fileName = fileName;
        this.fileUrl = fileUrl;
        this.applicableView = applicableView;
    }
}
