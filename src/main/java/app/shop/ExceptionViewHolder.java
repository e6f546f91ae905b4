package app.shop;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The views of a page's error panel (network or server error, with its refresh text) and the retry
 * its click runs; a page keeps one as a tag on its layout.
 */
final class ExceptionViewHolder {
    final View.OnClickListener clickListener;
    LinearLayout exceptionLayout;
    TextView refreshView;
    RelativeLayout serverErrorLayout;
    RelativeLayout networkErrorLayout;

    ExceptionViewHolder(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
