/*
 * Stand-in for the EMUI widget huawei.widget.HwImageView (not served by any registry here): a
 * plain ImageView.
 */
package huawei.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class HwImageView extends ImageView {
    public HwImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
