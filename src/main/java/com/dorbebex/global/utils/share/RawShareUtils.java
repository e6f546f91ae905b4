package com.dorbebex.global.utils.share;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Shares a product link through the system share sheet.
 */
public class RawShareUtils {
    public static void rawShare(Context context, String url) {
        rawShare(context, url, null);
    }

    /**
     * With a skuCode the link points at that variant ("#skuCode"), unless it already names one.
     */
    public static void rawShare(Context context, String url, String skuCode) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String link = TextUtils.isEmpty(skuCode) || url.contains("#") ? url : url + "#" + skuCode;
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, link);
        Intent chooser = Intent.createChooser(intent, null);
        chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }
}
