/*
 * Auto-advances an AdsGallery every five seconds and fades a dot button in as a HonorListview
 * scrolls. The handler built in the constructor reacts to message 0 by stepping the gallery right
 * with a DPAD_RIGHT key event and re-queuing itself while userScrolling is false. scrollListener
 * cancels the queued message whenever the list moves and, when the list settles near the top with
 * a visible gallery of more than one item, queues it again; in this class that is the only place
 * the cycle starts.
 */
package app.shop;

import android.content.Context;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageButton;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.common.view.AdsGallery;
import com.ixlavik.framework.HonorListview;

public final class GalleryAutoScroller {
    public AdsGallery gallery;
    /**
     * When set, the next new scroll offset records lastAlpha as 0 and clears this flag.
     */
    public boolean resetRequested;
    float lastAlpha = -1;
    boolean userScrolling = false;
    int dotBottomY = -1;

    private HonorListview.OnScrollStateListener scrollListener = new HonorListview.OnScrollStateListener() {
        @Override
        public final void onScrollStateChanged(AbsListView absListView, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                int firstVisiblePosition = absListView.getFirstVisiblePosition();
                // Only rows 0 and 1 count; further down nothing changes and userScrolling keeps
                // its last value.
                if (firstVisiblePosition < 2) {
                    // Set first so the cycle stays stopped when the gallery is hidden or has fewer
                    // than two items.
                    userScrolling = true;
                    if (scrollHandler != null && scrollHandler.hasMessages(0)) {
                        scrollHandler.removeMessages(0);
                    }
                    if (UIUtils.checkIsVisible(gallery)) {
                        if (gallery.getAdapter() != null && gallery.getAdapter().getCount() > 1 && scrollHandler != null) {
                            userScrolling = false;
                            scrollHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                        }
                    }
                }
            } else {
                userScrolling = true;
                if (scrollHandler != null && scrollHandler.hasMessages(0)) {
                    scrollHandler.removeMessages(0);
                }
            }
        }
    };

    int lastScrollY = -1;
    private HonorListview.OnScrollYListener alphaListener = new HonorListview.OnScrollYListener() {

        @Override
        public final void onScrollYChanged(int scroll) {
            if (scroll == lastScrollY) {
                return;
            }
            lastScrollY = scroll;
            float alpha;
            // scroll distance over which the button fades in
            float abHeight = 500.0F;
            if (scroll == 0) {
                alpha = 0.0F;
            } else if (scroll < abHeight) {
                // Example: scroll 250 gives alpha 0.5; 500 and above give 1.
                alpha = (float) scroll / abHeight;
            } else {
                alpha = 1.0F;
            }
            if (dotButton != null) {
                // The button gets the new alpha before the checks below, so those early returns
                // only decide whether lastAlpha is updated.
                dotButton.setAlpha(alpha);
            }
            if (!resetRequested) {
                if (lastAlpha == alpha) {
                    return;
                }
                // Example: with lastAlpha 0.5, an alpha of 0.6 is not recorded but 0.75 is; 0 and
                // 1 are recorded whenever they differ from lastAlpha.
                if (alpha > 0.0F && alpha < 1.0F && Math.abs(alpha - lastAlpha) < 0.2) {
                    return;
                }
            } else {
                resetRequested = false;
                alpha = 0;
            }
            lastAlpha = alpha;
        }
    };
    ImageButton dotButton = null;
    private View anchorView = null;
    MessageHandler scrollHandler;

    public GalleryAutoScroller(Context context) {
        scrollHandler = new MessageHandler(context, new MessageHandler.MessageCallback() {
            @Override
            public final void onMessage(Message message) {
                if (message.what == 0) {
                    AppLog.logger.debug("ScrollTaskAssist", "ScrollTaskAssist MSG_REFRESH_DOT");
                    int[] pos = new int[2];
                    if (gallery != null) {
                        gallery.getLocationInWindow(pos);
                    }
                    int dotPos[] = new int[2];
                    // Measured once: after a positive result, later messages reuse it. Example:
                    // anchor top 300 and height 60 give 360.
                    if ((dotBottomY <= 0) && (anchorView != null)) {
                        anchorView.getLocationInWindow(dotPos);
                        dotBottomY = dotPos[1] + anchorView.getHeight();
                    }
                    if (gallery != null && !userScrolling) {
                        AppLog.logger.debug("ScrollTaskAssist", "ScrollTaskAssist MSG_REFRESH_DOT onKeyDown");
                        // advance the gallery only while it is still on screen
                        if ((dotBottomY >= 0) && (dotBottomY - pos[1] < gallery.getHeight())) {
                            gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
                        }
                        // Re-queued whether or not the gallery advanced; a null gallery or
                        // userScrolling true lets the cycle lapse.
                        scrollHandler.sendEmptyMessageDelayed(0, 5 * 1000);
                    }
                }
            }
        });
    }
}
