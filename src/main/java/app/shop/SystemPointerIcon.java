/*
 * Wraps a platform pointer icon in an Object field: from API 24, where PointerIcon exists, it
 * holds PointerIcon.getSystemIcon's result; on older devices getIcon returns null.
 */
package app.shop;

import android.content.Context;
import android.os.Build;
import android.view.PointerIcon;

import androidx.annotation.RestrictTo;

public final class SystemPointerIcon {
    private Object icon;

    private SystemPointerIcon(Object icon) {
        this.icon = icon;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public Object getIcon() {
        return icon;
    }

    public static SystemPointerIcon getSystemIcon(Context context, int type) {
        if (Build.VERSION.SDK_INT >= 24) {
            return new SystemPointerIcon(PointerIcon.getSystemIcon(context, type));
        } else {
            return new SystemPointerIcon(null);
        }
    }
}
