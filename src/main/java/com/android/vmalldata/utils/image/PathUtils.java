package com.android.vmalldata.utils.image;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * Image addresses: the server's image root (system config MEDIA.SERVER.IMAGE.ROOT.PATH, kept
 * until {@link #destroyInstance()} when the site changes) joined with a photo's path, size prefix
 * and name; and the file path behind a picked content Uri.
 */
public class PathUtils {
    private static final String IMAGE_ROOT_KEY = "MEDIA.SERVER.IMAGE.ROOT.PATH";

    /** The size prefix of the product pictures when the caller names none. */
    private static final String DEFAULT_SIZE = "428_428_";

    private static String imageRootPath;

    public static synchronized String getImageRootPath() {
        if (TextUtils.isEmpty(imageRootPath)) {
            imageRootPath = SharedPerformanceManager.newInstance().getString(IMAGE_ROOT_KEY, "");
        }
        return imageRootPath;
    }

    public static synchronized void destroyInstance() {
        imageRootPath = null;
    }

    public static String getImageRealPath(String photoPath, String photoName) {
        return getImageRealPath(photoPath, DEFAULT_SIZE, photoName);
    }

    /**
     * root + photoPath + sizePrefix + photoName, with one "/" between root and path.
     */
    public static String getImageRealPath(String photoPath, String sizePrefix, String photoName) {
        return join(getImageRootPath(), photoPath) + (sizePrefix == null ? "" : sizePrefix)
                + (photoName == null ? "" : photoName);
    }

    /**
     * A scene picture: its own path and name, without a size prefix.
     */
    public static String getImageCustomPath(String photoPath, String photoName) {
        return getImageRealPath(photoPath, "", photoName);
    }

    private static String join(String root, String path) {
        String p = path == null ? "" : path;
        if (root.endsWith("/") && p.startsWith("/")) {
            return root + p.substring(1);
        }
        if (!root.isEmpty() && !root.endsWith("/") && !p.isEmpty() && !p.startsWith("/")) {
            return root + "/" + p;
        }
        return root + p;
    }

    public static String getRealFilePath(Context context, String path) {
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        return getRealFilePath(context, Uri.parse(path));
    }

    /**
     * The file path of a file:// or content:// Uri, or null when it has none.
     */
    public static String getRealFilePath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || "file".equals(scheme)) {
            return uri.getPath();
        }
        if ("content".equals(scheme)) {
            return queryData(context, uri, null, null);
        }
        return null;
    }

    /**
     * As getRealFilePath, also reading document Uris of the media and downloads providers.
     */
    @SuppressLint("NewApi")
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if (context == null || uri == null) {
            return null;
        }
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            if ("com.android.providers.media.documents".equals(uri.getAuthority())) {
                String[] split = docId.split(":");
                return split.length < 2 ? null : queryData(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                        MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
            }
            if ("com.android.providers.downloads.documents".equals(uri.getAuthority())) {
                try {
                    return queryData(context, ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(docId)), null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
        }
        return getRealFilePath(context, uri);
    }

    private static String queryData(Context context, Uri uri, String selection, String[] args) {
        String[] projection = {MediaStore.Images.ImageColumns.DATA};
        try (Cursor cursor = context.getContentResolver().query(uri, projection, selection, args, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return index < 0 ? null : cursor.getString(index);
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }
}
