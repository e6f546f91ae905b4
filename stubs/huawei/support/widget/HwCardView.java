/*
 * Stand-in for the EMUI widget huawei.support.widget.HwCardView (not served by any registry here):
 * a plain CardView.
 */
package huawei.support.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

public class HwCardView extends CardView {
    public HwCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
