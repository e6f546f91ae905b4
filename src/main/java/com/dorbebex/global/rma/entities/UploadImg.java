package com.dorbebex.global.rma.entities;

/**
 * A picked image checked for upload: its file path, or why it was refused (errType 1: too
 * large, 2: file type refused, 3: no network).
 */
public class UploadImg {
    private String path;
    private int errType;

    public String getPath() {
        return path;
    }

    public int getErrType() {
        return errType;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setErrType(int errType) {
        this.errType = errType;
    }
}
