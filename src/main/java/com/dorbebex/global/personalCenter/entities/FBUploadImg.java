package com.dorbebex.global.personalCenter.entities;

import com.android.vmalldata.bean.BaseHttpResp;

import app.shop.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Reply to uploading one image: the server's file name and path for it, with the local path and
 * the position it takes in the picked-image list.
 */
@HttpResponse(parser = GsonResponseParser.class)
public class FBUploadImg extends BaseHttpResp {
    private String fileName;
    private String filePath;
    private String path;
    private int position;

    public String getFileName() {
        return fileName;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getPath() {
        return path;
    }

    public int getPosition() {
        return position;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
