/*
 * Carries one content entry, made of a name, description, image and link URLs, action text and a
 * private extra, that can be passed between Android components as a Parcelable.
 */
package com.jallevio.message.entities;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 用户内容实体类
 */
public class CustomOnlineEntity implements Parcelable {
    /**
     * name
     */
    public String name;
    /**
     * description
     */
    public String description;
    /**
     * imageUrl
     */
    public String imageUrl;
    /**
     * linkUrl
     */
    public String linkUrl;
    /**
     * actionText
     */
    public String actionText;

    /**
     * extra
     */
    private String extra;

    /**
     * The Parcelable contract requires CREATOR; the framework uses it to rebuild single instances
     * and arrays from a Parcel.
     */
    public static final Parcelable.Creator<CustomOnlineEntity> CREATOR = new Creator<CustomOnlineEntity>() {
        @Override
        public CustomOnlineEntity[] newArray(int size) {
            return new CustomOnlineEntity[size];
        }

        @Override
        public CustomOnlineEntity createFromParcel(Parcel source) {
            return new CustomOnlineEntity(source);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in a fixed order, and the Parcel constructor reads them back in that
        // same order. Adding or reordering a field must change both places, or values shift into
        // the wrong fields.
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(imageUrl);
        dest.writeString(linkUrl);
        dest.writeString(actionText);
        dest.writeString(extra);
    }
    public CustomOnlineEntity() {

    }
    protected CustomOnlineEntity(Parcel in) {
        this.name = in.readString();
        this.description = in.readString();
        this.imageUrl = in.readString();
        this.linkUrl = in.readString();
        this.actionText = in.readString();
        this.extra = in.readString();
    }
}
