package app.shop;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Loads the drawable an android.resource Uri names; null when it names none.
 */
public interface ResourceStore {
    ValueHolder<Drawable> load(Uri uri);
}
