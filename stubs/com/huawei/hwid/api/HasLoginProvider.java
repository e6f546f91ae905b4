/*
 * Stand-in for the HwID account app's content provider (package com.huawei.hwid, not served by any
 * registry here) at content://com.huawei.hwid.api.provider: its has_login path answers one row,
 * hasLogin 1 while the device's account is signed in (see
 * com.huawei.cloudservice.CloudAccountManager), else 0. On a device the account app offers it.
 */
package com.huawei.hwid.api;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.huawei.cloudservice.CloudAccountManager;

public class HasLoginProvider extends ContentProvider {
    public static final String AUTHORITY = "com.huawei.hwid.api.provider";

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (!"has_login".equals(uri.getLastPathSegment())) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(new String[]{"hasLogin"});
        cursor.addRow(new Object[]{CloudAccountManager.isSignedIn(getContext()) ? 1 : 0});
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
