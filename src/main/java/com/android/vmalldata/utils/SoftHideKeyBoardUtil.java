/*
 * Sets the content view's height from the visible part of the window on each global layout pass.
 * assistActivity creates the instance only when the content frame has a child. The constructor
 * captures that child and its layout params. Its layout listener then recomputes the height
 * whenever the visible bottom edge moves.
 */
package com.android.vmalldata.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * For full-screen web screens, where adjustResize has no effect: shrinks the content to the part
 * of the window the soft keyboard leaves visible.
 */
public class SoftHideKeyBoardUtil {
    private final View childOfContent;

    private int usableHeightPrevious;

    private final ViewGroup.LayoutParams layoutParams;

    private SoftHideKeyBoardUtil(Activity activity) {
        FrameLayout content = activity.findViewById(android.R.id.content);
        childOfContent = content.getChildAt(0);
        layoutParams = childOfContent.getLayoutParams();
        // The listener keeps this instance reachable, so assistActivity can discard its reference.
        // The listener edits the child's own LayoutParams object.
        childOfContent.getViewTreeObserver().addOnGlobalLayoutListener(this::possiblyResizeChildOfContent);
    }

    public static void assistActivity(Activity activity) {
        FrameLayout content = activity == null ? null : (FrameLayout) activity.findViewById(android.R.id.content);
        // The constructor reads child 0, so an empty content frame must not reach it.
        if (content != null && content.getChildCount() > 0) {
            new SoftHideKeyBoardUtil(activity);
        }
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        childOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom;
        // usableHeightPrevious starts at 0, so the first layout pass always sizes the view.
        if (usableHeightNow != usableHeightPrevious) {
            int fullHeight = childOfContent.getRootView().getHeight();
            int keyboardHeight = fullHeight - usableHeightNow;
            // A cut of more than a quarter of the screen is taken as a keyboard. For example, with
            // fullHeight 2000 and bottom 1200, the cut is 800, which is more than 500, so the
            // height becomes 1200. With bottom 1900 the cut is only 100, so the view goes back to
            // MATCH_PARENT.
            layoutParams.height = keyboardHeight > fullHeight / 4 ? fullHeight - keyboardHeight : ViewGroup.LayoutParams.MATCH_PARENT;
            childOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
