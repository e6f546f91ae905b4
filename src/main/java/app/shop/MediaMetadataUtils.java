/*
 * Writes an object, which must be a MediaMetadata, into a Parcel with the given flags.
 */
package app.shop;

import android.media.MediaMetadata;
import android.os.Parcel;

public class MediaMetadataUtils {

   public static  void writeMediaMetadata(Object metadata, Parcel dest, int flags) {
       ((MediaMetadata) metadata).writeToParcel(dest, flags);
    }



}
