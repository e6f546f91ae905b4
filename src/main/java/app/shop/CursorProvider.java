/*
 * Single-method abstraction that returns a Cursor for the given Uri.
 */
package app.shop;

import android.database.Cursor;
import android.net.Uri;

interface CursorProvider {
    Cursor query(Uri uri);
}
