package app.shop;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Resolves a content Uri of a file picked for the live chat to its path on disk.
 */
public final class IMUriUtils {
    private IMUriUtils() {
    }

    /**
     * The _data column of the first row the query gives; null when there is none or the query
     * fails.
     */
    public static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            AppLog.getInstance().error("IMUriUtils", "getDataColumn exception");
        }
        return null;
    }
}
