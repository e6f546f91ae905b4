package com.android.vmalldata.bean.localAlbum;

import com.dorbebex.global.reviews.entities.ImagesEntity;

import app.shop.GsonResponseParser;

import org.xutils.http.annotation.HttpResponse;

/**
 * Reply to a review image upload (UploadImageRequest): the server's result code and the stored
 * image's addresses; exception is set when the upload failed on this side, position is the
 * uploader's.
 */
@HttpResponse(parser = GsonResponseParser.class)
public class UploadEntity {

    private int resultCode;

    private ImagesEntity data;

    private boolean exception;

    private int position;

    public int getResultCode() {
        return resultCode;
    }

    public ImagesEntity getData() {
        return data;
    }

    public boolean isException() {
        return exception;
    }

    public void setException(boolean exception) {
        this.exception = exception;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
