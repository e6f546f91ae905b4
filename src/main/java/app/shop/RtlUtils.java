/*
 * Right-to-left layout helpers.
 */
package app.shop;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

/**
 * 判断当前区域是否是从右到左的布局方式
 */
public final class RtlUtils {

    private static boolean rtlSupported = true;

    public static boolean isRtl() {
        return rtlSupported && (Build.VERSION.SDK_INT >= 17 ? View.LAYOUT_DIRECTION_RTL
                == TextUtils.getLayoutDirectionFromLocale(Locale.getDefault()) : false);
    }

    public static int swapStartEndGravity(int gravity) {
        // Swaps bits 1 and 2, so 2 gives 1 and 1 gives 2; when both are set, 3 gives 1.
        if ((gravity & 2) != 0) {
            return (gravity & -3) | 1;
        }
        return (gravity & 1) != 0 ? (gravity & -2) | 2 : gravity;
    }

    public static int getRtlLeft(boolean rtl, int right, int left, int position, int size) {
        // In RTL the position is mirrored inside the span: left 100, right 0, size 20, position 10
        // gives 80 - 10 + 0 = 70.
        return rtl ? (left - size) - (position - right) + right : position;
    }
}
