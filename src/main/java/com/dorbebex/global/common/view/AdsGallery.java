package com.dorbebex.global.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Gallery;

/**
 * The ad and photo gallery. It tells its scrollStateListener when a finger starts moving it (true)
 * and when the finger lets go (false), so an auto-advance timer can pause meanwhile.
 */
public class AdsGallery extends Gallery {
    public interface ScrollStateListener {
        void onScrollStateChanged(boolean scrollState);
    }

    public ScrollStateListener scrollStateListener;

    private boolean moveEnabled = true;

    public AdsGallery(Context context) {
        super(context);
    }

    public AdsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdsGallery(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * A locked gallery (false) ignores finger scrolls; the message pages unlock it while a
     * pull-to-refresh runs.
     */
    public void setIsMoveEnabled(boolean enabled) {
        moveEnabled = enabled;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return moveEnabled && super.onScroll(e1, e2, distanceX, distanceY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (scrollStateListener != null) {
            int action = event.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                scrollStateListener.onScrollStateChanged(true);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                scrollStateListener.onScrollStateChanged(false);
            }
        }
        return super.onTouchEvent(event);
    }
}
