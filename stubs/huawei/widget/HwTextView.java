/*
 * Stand-in for the EMUI widget huawei.widget.HwTextView (not served by any registry here): a
 * plain TextView.
 */
package huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class HwTextView extends TextView {
    public HwTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
