/*
 * Turns an attribute summary into a SpannableString where single characters are replaced by
 * rendered images: a color circle per color value of the first two attributes, and a thin vertical
 * line at separator characters. Each image is inflated from a layout, sized, drawn to a bitmap and
 * wrapped in a CenteredImageSpan. Clicks post a ProductShowPopEvent keyed by the view's context
 * hash code.
 */
package app.shop;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.common.view.CircleView;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.entities.ProductShowPopEvent;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

import org.xutils.common.util.DensityUtil;

public final class SkuAttrSpanHelper implements View.OnClickListener, Performable {
    /**
     * Must be assigned before buildAttrText runs, since every span inflates its layout with it.
     */
    Context context;
    TextView splitView;
    TextView attrView;

    final SpannableString buildAttrText(StringBuilder attrText, ArrayList<DisplaySkuAttr> list, ArrayList<Integer> positionList) {
        SpannableString spannableString = new SpannableString(attrText);

        // Without positions no color circles can be placed, so even separator lines are skipped.
        if (BaseUtils.isListEmpty(positionList)) {
            return spannableString;
        }

        int i = 0;
        int position;
        for (int j = 0; j < Math.min(list.size(), 2); j++) {
            DisplaySkuAttr displaySkuAttr = list.get(j);
            AbstractMap attrList = displaySkuAttr.getAttrList();

            if (ViewStateUtils.isOaColorName(displaySkuAttr.getAttrName())) {
                // one color circle per color value, placed at the given positions
                for (String attrKey : (Set<String>) attrList.keySet()) {
                    // Each color value takes the next positionList entry, shared across both
                    // attributes; positions past the end clamp to the last character, so with text
                    // length 10 a position of 12 lands on index 9.
                    position = Math.min(positionList.get(i), attrText.length() - 1);

                    CircleView circleView = (CircleView) View.inflate(context, R.layout
                            .prd_attr_color_item, null);

                    circleView.setMinimumHeight(DensityUtil.dip2px(12f));
                    circleView.setMinimumWidth(DensityUtil.dip2px(12f));
                    circleView.setRadius(5f);
                    circleView.setColorCircle(ViewStateUtils.colorFromName(attrKey));

                    circleView.setSelected(false);

                    spannableString.setSpan(
                            new CenteredImageSpan(context, ViewStateUtils.viewToBitmap
                                    (circleView)),
                            position, position + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    i++;
                }
            }
        }

        position = attrText.indexOf("\u2503");
        if (position > 0) {
            addSplitLine(spannableString, position, position + 1, 9.0f);
        }

        i = 0;
        // Marks every | at an index above zero: for "A|B|C" it finds 1, restarts at 2 and finds 3,
        // then gets -1 from 4 and stops; a | at index 0 ends the loop at once.
        while (i < attrText.length() && (position = attrText.indexOf("|", i)) > 0) {
            i = position + 1;
            addSplitLine(spannableString, position, i, 9.0f);
        }

        return spannableString;
    }

    /**
     * Builds a 1dp-wide line image of the given dp height and spans it over start to end.
     */
    final void addSplitLine(SpannableString spannableString, int start, int end, float height) {
        View splitLineLayout = View.inflate(context, R.layout.product_detail_attr_split_line, null);

        splitLineLayout.setMinimumHeight(DensityUtil.dip2px(height));
        splitLineLayout.setMinimumWidth(DensityUtil.dip2px(1.0f));

        spannableString.setSpan(
                new CenteredImageSpan(context, ViewStateUtils.viewToBitmap(splitLineLayout)),
                start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    @Override
    public final void perform() {

    }

    @Override
    public final void onClick(View v) {
        if (v.getContext() == null) {
            return;
        }

        // The context hash code identifies which screen asked for the popup.
        EventBus.getDefault().post(ProductShowPopEvent.obtainByFrom(v.getContext().hashCode(), false));
    }
}
