/*
 * Collects stateless helpers for selecting child views, matching product color names and rendering
 * a view to a bitmap. Color names and color values come from two SharedPerformanceManager entries.
 * OAPP_COLOR_NAME is a comma-separated list that isOaColorName and hasOaColorAttr check against.
 * OAPP_COLOR_VALUE is a JSON map that colorFromName walks until it reaches a "#" color.
 */
package app.shop;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ViewStateUtils {
    public static void selectTab(int position, ViewGroup tabContainer) {
        if (tabContainer == null) {
            return;
        }
        int tabSize = tabContainer.getChildCount();
        // The selected index is position plus one, wrapping the last position to 0. For example,
        // with 4 tabs, position 1 selects child 2 and position 3 selects child 0.
        int select = position == tabSize + -1 ? 0 : position + 1;
        for (int i = 0; i < tabSize; i++) {
            boolean selected = false;
            if (i == select) {
                selected = true;
            }
            ((RelativeLayout) tabContainer.getChildAt(i)).getChildAt(0).setSelected(selected);
        }
    }

    /**
     * Every child must be a TextView, and each one is deselected.
     */
    public static void clearSelection(ViewGroup container) {
        if (container != null) {
            for (int i = 0; i < container.getChildCount(); i++) {
                ((TextView) container.getChildAt(i)).setSelected(false);
            }
        }
    }

    /**
     * Matches colorName case-insensitively against the comma-separated OAPP_COLOR_NAME list, with
     * entries trimmed. For example, "Red" matches "blue, red".
     */
    public static boolean isOaColorName(String colorName) {
        if (TextUtils.isEmpty(colorName)) {
            return false;
        }
        boolean hasName = false;
        // An empty setting splits into a single "" entry, which never matches because colorName is
        // non-empty. The loop does not stop early, but the result is the same.
        for (String cName : SharedPerformanceManager.newInstance().getString("OAPP_COLOR_NAME", "").split(",")) {
            if (colorName.equalsIgnoreCase(cName.trim())) {
                hasName = true;
            }
        }
        return hasName;
    }

    /**
     * Returns a parsed color int, or -1 when the map is absent, the JSON is malformed or the name
     * resolves to no color. Keys are looked up in lowercase with an English locale.
     */
    public static int colorFromName(String color) {
        Map<String, String> colorMap = null;
        String cJsonString = SharedPerformanceManager.newInstance().getString("OAPP_COLOR_VALUE", "");
        Class mapType = new HashMap().getClass();
        try {
            // An empty stored string makes Gson return null, which yields -1 just below.
            colorMap = (HashMap) new Gson().fromJson(cJsonString, mapType);
            if (colorMap == null) {
                return -1;
            }
            // follow name aliases until a "#" color value is reached; a self-reference ends with no color
            String tmpStr = "";
            // Trace with the map {"navy":"blue","blue":"#0000ff"}: "Navy" looks up "navy" and gets
            // "blue", and "blue" then gets "#0000ff", which ends the loop. An unmapped name gets
            // null and also ends it.
            do {
                if (color.equals(colorMap.get(color.toLowerCase(Locale.ENGLISH)))) {
                    color = tmpStr;
                } else {
                    color = colorMap.get(color.toLowerCase(Locale.ENGLISH));
                }
            } while (!TextUtils.isEmpty(color) && !color.startsWith("#"));
            // Only a value starting with "#" reaches parseColor; an empty or null result gives -1.
            return !TextUtils.isEmpty(color) ? Color.parseColor(color) : -1;
        } catch (JsonSyntaxException e) {
            return -1;
        }
    }

    public static boolean hasOaColorAttr(GiftInfo giftInfo) {
        // giftInfo must be non-null. The method returns true as soon as one attribute name is in
        // the OAPP_COLOR_NAME list.
        List<GbomAttr> gbomAttrList = giftInfo.getGbomAttrList();
        if (!BaseUtils.isListEmpty(gbomAttrList)) {
            for (GbomAttr mGbombAttr : gbomAttrList) {
                if (isOaColorName(mGbombAttr.getAttrName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The view is measured UNSPECIFIED, so it takes its natural size, and is laid out at the
     * origin. The returned bitmap is the view's own drawing cache.
     */
    public static Bitmap viewToBitmap(View view) {
        view.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();
    }
}
