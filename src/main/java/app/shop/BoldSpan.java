/*
 * Non-clickable style for anchors with href "blod": on each draw it drops the underline and sets
 * the black_ninty colour, a 14dp text size and the medium font from assets.
 */
package app.shop;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;

public class BoldSpan extends ForegroundColorSpan {
    Context context;

    public BoldSpan(TermsActivity2 termsActivity, Context context) {
        super(R.color.black_ninty);
        this.context = context;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false);
        // The colour is resolved from the context here, replacing whatever the superclass set.
        int color =
                context.getResources().getColor(R.color.black_ninty);
        ds.setColor(color);
        ds.setTextSize(UIUtils.dpToPx(context, 14.0F));
        Typeface typeface =
                Typeface.createFromAsset(context.getAssets(), "fonts/Font_Medium.ttf");
        ds.setTypeface(typeface);
    }
}
