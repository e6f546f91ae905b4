package com.dorbebex.global.personalCenter.entities;

import java.util.Iterator;
import java.util.List;

/**
 * The feedback being written: the photos uploaded so far, in the order the screen shows them.
 */
public class FeedbackReq {
    private List<FeedbackPhoto> fbPhotoList;

    public List<FeedbackPhoto> getFbPhotoList() {
        return fbPhotoList;
    }

    public void setFbPhotoList(List<FeedbackPhoto> fbPhotoList) {
        this.fbPhotoList = fbPhotoList;
    }

    /**
     * Drops the uploaded photos picked from the given local path.
     */
    public void removeUrl(String originPath) {
        if (fbPhotoList == null) {
            return;
        }
        Iterator<FeedbackPhoto> iterator = fbPhotoList.iterator();
        while (iterator.hasNext()) {
            if (originPath.equals(iterator.next().getOriginPath())) {
                iterator.remove();
            }
        }
    }
}
