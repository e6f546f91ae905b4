/*
 * Groups a list of ScrollAdsBean items with one separate ScrollAdsBean and carries both across
 * parcels and JSON. Parcel writing and reading both take the list first and the single item
 * second. The JSON methods pass each nested value to a Gson adapter obtained from the supplied
 * Gson for ScrollAdsBean or its list. Names go through a JsonWriteable on output and a
 * FieldIndexReader on input.
 */
package com.dorbebex.global.home.entities;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

import app.shop.GsonAdapterHelper;
import app.shop.FieldIndexReader;
import app.shop.JsonWriteable;
import app.shop.ScrollAdsListType;

public class HomeAdContentEntity implements Parcelable {
    private List<ScrollAdsBean> scrollAds;
    private ScrollAdsBean singleAd;

    public ScrollAdsBean getSingleAd() {
        return singleAd;
    }

    public void setSingleAd(ScrollAdsBean singleAd) {
        this.singleAd = singleAd;
    }

    public List<ScrollAdsBean> getScrollAds() {
        return scrollAds;
    }

    public void setScrollAds(List<ScrollAdsBean> scrollAds) {
        this.scrollAds = scrollAds;
    }

    public HomeAdContentEntity() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList stores a count and then each element, so a null list is written as a
        // marker and comes back as null from createTypedArrayList.
        dest.writeTypedList(this.scrollAds);
        // writeParcelable records the concrete class name before the data, which is why the
        // reading side has to supply a class loader.
        dest.writeParcelable(this.singleAd, flags);
    }

    protected HomeAdContentEntity(Parcel in) {
        this.scrollAds = in.createTypedArrayList(ScrollAdsBean.CREATOR);
        // Uses ScrollAdsBean's own class loader so the class named in the parcel can be resolved;
        // a null written earlier reads back as null.
        this.singleAd = in.readParcelable(ScrollAdsBean.class.getClassLoader());
    }

    /**
     * Writes the fields as a JSON object; field names are written by their index.
     */
    public final void toJson(Gson gson, JsonWriter writer, JsonWriteable nameWriter) throws IOException {
        writer.beginObject();
        // Both checks compare this object with a field of another type, so they always pass and
        // both names are written even when the values are null.
        if (this != (Object) this.scrollAds) {
            nameWriter.writeName(writer, 952);
            // The list type object carries the generic element type, which a plain List class
            // could not pass to the adapter lookup.
            ScrollAdsListType listType = new ScrollAdsListType();
            List<ScrollAdsBean> scrollAds = this.scrollAds;
            GsonAdapterHelper.getTypeAdapter(gson, listType, scrollAds).write(writer, scrollAds);
        }
        if (this != (Object) this.singleAd) {
            nameWriter.writeName(writer, 366);
            Class<ScrollAdsBean> type = ScrollAdsBean.class;
            ScrollAdsBean singleAd = this.singleAd;
            GsonAdapterHelper.getClassAdapter(gson, type, singleAd).write(writer, singleAd);
        }
        writer.endObject();
    }

    /**
     * Reads the fields from a JSON object; field names are mapped to indexes by the name reader.
     */
    public final void fromJson(Gson gson, JsonReader reader, FieldIndexReader nameReader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            int fieldIndex = nameReader.readNameIndex(reader);
            while (true) {
                int notNull;
                if (reader.peek() != JsonToken.NULL) {
                    notNull = 1;
                } else {
                    notNull = 0;
                }
                // Index 0 reads the list, 418 reads the single item, and 979 or any other index
                // skips its value.
                if (fieldIndex != 0) {
                    if (fieldIndex != 418) {
                        if (fieldIndex != 979) {
                            reader.skipValue();
                            break;
                        }
                        reader.skipValue();
                        break;
                    }
                    if (notNull != 0) {
                        this.singleAd = gson.getAdapter(ScrollAdsBean.class).read(reader);
                        break;
                    }
                    this.singleAd = null;
                } else {
                    if (notNull != 0) {
                        // Gson's list adapter parses the whole array and consumes it, so the loop
                        // breaks without calling nextNull.
                        this.scrollAds = gson.getAdapter(new ScrollAdsListType()).read(reader);
                        break;
                    }
                    this.scrollAds = null;
                }
                // Reached only after a JSON null has set scrollAds or singleAd to null; the null
                // token is consumed here before the next name.
                reader.nextNull();
                break;
            }
        }
        reader.endObject();
    }

    public static final Parcelable.Creator<HomeAdContentEntity> CREATOR = new Parcelable.Creator<HomeAdContentEntity>() {
        @Override
        public HomeAdContentEntity createFromParcel(Parcel source) {
            return new HomeAdContentEntity(source);
        }

        @Override
        public HomeAdContentEntity[] newArray(int size) {
            return new HomeAdContentEntity[size];
        }
    };

}
