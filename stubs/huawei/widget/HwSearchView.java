/*
 * Stand-in for the EMUI widget huawei.widget.HwSearchView (not served by any registry here): a
 * plain appcompat SearchView, whose listeners the app sets.
 */
package huawei.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.SearchView;

public class HwSearchView extends SearchView {
    public HwSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
