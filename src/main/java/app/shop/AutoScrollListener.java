/*
 * Scrolls a target view vertically while a touch on the listened view stays in a band near that
 * view's top or bottom edge, through the subclass's scrollTargetBy. onTouch turns the touch
 * position into signed per-axis velocities by way of computeAxisValue, computeAxisDelta and
 * computeEdgeValue, and stores them in mScroller. When shouldScroll agrees, a ScrollRunnable
 * starts and reposts itself every animation frame, ramping the speed up from mScroller's start
 * time. Lifting the finger, a cancel or setActive(false) either calls startScroll to begin slowing
 * down or, before the first frame, clears mEnabled; the runnable stops once the slowdown ends,
 * mEnabled is cleared or the target cannot scroll further.
 */
package app.shop;

import android.content.res.Resources;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;

public abstract class AutoScrollListener implements View.OnTouchListener {
    private static final int TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
    /**
     * True from the moment the runnable is scheduled until its first run resets the timing; up,
     * cancel and setActive(false) use it to tell a pending start from a running scroll.
     */
    public boolean mAnimating;
    private int mActivationDelay;
    /**
     * While false, onTouch returns false at once and touches are ignored.
     */
    public boolean mActive;
    private boolean mConsumeTouch;
    private int mEdgeType;

    /**
     * Each per-axis array here is indexed 0 for horizontal and 1 for vertical; velocities are in
     * pixels per millisecond.
     */
    private float[] mMinVelocity = {0.0f, 0.0f};

    private float[] mRelVelocity = {0.0f, 0.0f};

    final View targetView;
    private Runnable mScrollRunnable;
    /**
     * Set once scrolling starts in the current gesture and cleared on ACTION_DOWN, so a restart
     * within the same gesture skips the activation delay.
     */
    private boolean mScrolled;


    /**
     * Raised on ACTION_DOWN so the first scrolled frame sends the target one synthetic
     * ACTION_CANCEL.
     */
    boolean mNeedsCancel;
    /**
     * True while the scroll loop should keep running; ScrollRunnable checks it first and returns
     * without reposting once it is cleared.
     */
    public boolean mEnabled;
    private float[] mEdgeRatio = {0.0f, 0.0f};

    private float[] mMaxEdges = {Float.MAX_VALUE, Float.MAX_VALUE};


    private float[] mMaxVelocity = {Float.MAX_VALUE, Float.MAX_VALUE};
    /**
     * Shared between onTouch, which writes the velocities, and ScrollRunnable, which reads them
     * together with the timing.
     */
    public final ScrollState mScroller = new ScrollState();
    /**
     * With its default factor this curve squares its input, so strength grows slowly near the
     * inner edge of a band.
     */
    private final Interpolator mInterpolator = new AccelerateInterpolator();

    /**
     * The direction is the sign of the vertical velocity: positive when the touch is near the
     * bottom, negative near the top.
     */
    public abstract boolean canTargetScrollVertically(int direction);

    public abstract void scrollTargetBy(int offsetY);

    public AutoScrollListener(View targetView) {
        this.targetView = targetView;

        DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
        // Both limits are scaled by screen density and rounded; with density 2 they come to 3150
        // and 630.
        final int maxVelocity = (int) (1575.0f * metrics.density + 0.5f);
        final int minVelocity = (int) (315.0f * metrics.density + 0.5f);
        // Dividing by 1000 turns the per-second figures into pixels per millisecond, e.g. 3.15 and
        // 0.63 at density 2.
        mMaxVelocity[1] = (float) maxVelocity / 1000;
        mMaxVelocity[0] = (float) maxVelocity / 1000;
        mMinVelocity[1] = (float) minVelocity / 1000;
        mMinVelocity[0] = (float) minVelocity / 1000;
        mEdgeType = 1;
        // A band size of Float.MAX_VALUE means the edge band is never capped in pixels.
        mMaxEdges[0] = Float.MAX_VALUE;
        mMaxEdges[1] = Float.MAX_VALUE;

        // Each edge band covers 20% of the listened view's size on that axis.
        mEdgeRatio[0] = 0.2f;
        mEdgeRatio[1] = 0.2f;
        // At full strength the velocity is 0.001 times the target's size per millisecond, e.g. 1
        // px/ms for a 1000 px target, before clamping.
        mRelVelocity[0] = 0.001f;
        mRelVelocity[1] = 0.001f;
        // The first run is delayed by the tap timeout unless scrolling already started in this
        // gesture.
        mActivationDelay = TAP_TIMEOUT;
        mScroller.mRampDuration = 500;
        mScroller.mMaxDuration = 500;
    }


    /**
     * Only an active-to-inactive change acts: a start still pending is dropped by clearing
     * mEnabled, while a running scroll begins to slow down.
     */
    public final AutoScrollListener setActive(boolean active) {
        if (mActive && !active) {
            if (mAnimating) {
                mEnabled = false;
            } else {
                mScroller.startScroll();
            }
        }
        mActive = active;
        return this;

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!mActive) {
            return false;
        }
        boolean consumed = false;
        switch (event.getActionMasked()) {
            // ACTION_DOWN falls through on purpose, so the first touch point is checked just like
            // a move.
            case MotionEvent.ACTION_DOWN:
                mNeedsCancel = true;
                mScrolled = false;
            case MotionEvent.ACTION_MOVE:
                float x = event.getX();
                float y = event.getY();
                int width = v.getWidth();
                int height = v.getHeight();
                View view = targetView;
                // The band is sized from the listened view, and the speed is scaled by the target
                // view's size on the same axis.
                float compute = computeAxisValue(0, x, (float) width, (float) view.getWidth());
                float compute2 = computeAxisValue(1, y, (float) height, (float) view.getHeight());
                ScrollState scrollState = mScroller;
                scrollState.mValueX = compute;
                scrollState.mValueY = compute2;
                // The loop is started only when it is not already running and the target can
                // scroll in the touch's direction.
                if (!mEnabled && shouldScroll()) {
                    if (mScrollRunnable == null) {
                        mScrollRunnable = new ScrollRunnable();
                    }
                    mEnabled = true;
                    mAnimating = true;
                    if (mScrolled || mActivationDelay <= 0) {
                        mScrollRunnable.run();
                    } else {
                        ViewCompat.postOnAnimationDelayed(targetView, mScrollRunnable, mActivationDelay);
                    }
                    mScrolled = true;
                }
                break;
            // If the runnable has not run its first frame yet, clearing mEnabled makes it return
            // at once; otherwise startScroll begins the slowdown.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mAnimating) {
                    mScroller.startScroll();
                    break;
                } else {
                    mEnabled = false;
                    break;
                }
        }
        // The event is reported as consumed only when mConsumeTouch is set and scrolling is
        // enabled.
        if (mConsumeTouch && mEnabled) {
            consumed = true;
        }
        return consumed;
    }


    final boolean shouldScroll() {
        ScrollState scrollState = mScroller;
        // Takes the sign by division: a zero velocity gives 0/0 = NaN, which casts to 0, so a
        // touch outside both bands never scrolls.
        final int direction = (int) (scrollState.mValueY / Math.abs(scrollState.mValueY));
        final int direction1 = (int) (scrollState.mValueX / Math.abs(scrollState.mValueX));
        if (direction != 0 && canTargetScrollVertically(direction)) {
            return true;
        }
        return false;
    }

    /**
     * Returns 0 outside the bands; inside them, the speed is clamped to the axis's limits and
     * given the sign of the band's strength.
     */
    private float computeAxisValue(int axis, float coordinate, float size, float toEdge) {
        float delta = computeAxisDelta(mEdgeRatio[axis], size, mMaxEdges[axis], coordinate);
        if (delta == 0.0f) {
            return 0.0f;
        }
        float targetVelocity = mRelVelocity[axis] * toEdge;
        float minVelocity = mMinVelocity[axis];
        float clamped = mMaxVelocity[axis];
        float velocity = delta * targetVelocity;
        // With density 2 the limits are 0.63 and 3.15: a 1000 px target at strength 0.25 gives
        // 0.25, raised to 0.63, while strength 1 on a 4000 px target gives 4.0, cut to 3.15.
        if (delta > 0.0f) {
            if (!(velocity > clamped)) {
                clamped = velocity < minVelocity ? minVelocity : velocity;
            }
            return clamped;
        }
        float magnitude = -velocity;
        if (!(magnitude > clamped)) {
            if (magnitude < minVelocity) {
                clamped = minVelocity;
            } else {
                clamped = magnitude;
            }
        }
        return -clamped;
    }


    /**
     * Yields a signed strength in [-1, 1]: negative in the top band, positive in the bottom band,
     * and 0 when both or neither apply.
     */
    private float computeAxisDelta(float ratio, float size, float maxEdge, float coordinate) {
        float edgeSize = ratio * size;
        if (edgeSize > maxEdge) {
            edgeSize = maxEdge;
        } else if (edgeSize < 0.0f) {
            edgeSize = 0.0f;
        }
        float computeEdgeValue = computeEdgeValue(coordinate, edgeSize);
        // Top strength is taken from bottom strength: with size 1000 the band is 200 px, so y = 50
        // gives top 1 - 50/200 = 0.75, bottom 0, and a raw -0.75.
        float computeEdgeValue2 = computeEdgeValue(size - coordinate, edgeSize) - computeEdgeValue;
        if (computeEdgeValue2 < 0.0f) {
            // The curve is applied to the magnitude and the sign restored, so -0.75 becomes
            // -0.5625.
            computeEdgeValue2 = -mInterpolator.getInterpolation(-computeEdgeValue2);
        } else if (computeEdgeValue2 > 0.0f) {
            computeEdgeValue2 = mInterpolator.getInterpolation(computeEdgeValue2);
        } else {
            return 0.0f;
        }
        // Edge type 2 can exceed 1 far outside the view, so the result is capped here.
        if (computeEdgeValue2 > 1.0f) {
            return 1.0f;
        }
        if (computeEdgeValue2 < -1.0f) {
            return -1.0f;
        }
        return computeEdgeValue2;
    }


    /**
     * Gives how deep value lies in a band of width edge; a zero-width band gives 0.
     */
    private float computeEdgeValue(float value, float edge) {
        if (edge == 0.0f) {
            return 0.0f;
        }
        switch (mEdgeType) {
            case 0:
            case 1:
                // Inside the band, strength falls linearly from 1 at the view's border to 0 at the
                // band's inner edge.
                if (value < edge) {
                    if (value >= 0.0f) {
                        return 1.0f - (value / edge);
                    }
                    // A touch past the view's border keeps full strength only for edge type 1
                    // while scrolling is already enabled, so it can keep a scroll going but cannot
                    // start one.
                    if (mEnabled && mEdgeType == 1) {
                        return 1.0f;
                    }
                    return 0.0f;
                }
                return 0.0f;
            // Edge type 2 counts only positions past the border, with strength growing by one per
            // band width.
            case 2:
                if (!(value < 0.0f)) {
                    return 0.0f;
                }
                return value / (-edge);
            default:
                return 0.0f;
        }
    }


    /**
     * Clamps value into [0, max].
     */
    static int clampIndex(int value, int max) {
        if (value > max) {
            return max;
        }
        return value < 0 ? 0 : value;
    }

    /**
     * Clamps value into [0, 1].
     */
    static float clamp01(float value) {
        if (value > 1.0f) {
            return 1.0f;
        }
        if (value < 0.0f) {
            return 0.0f;
        }
        return value;
    }


    /**
     * Holds the velocities from onTouch and the timing of the ramp-up and the slowdown that
     * ScrollRunnable reads each frame.
     */
    public static final class ScrollState {
        float mValueY;
        float mValueX;
        int mMaxDuration;
        int mDecelerateDuration;
        int mRampDuration;
        long mLastTime = 0;
        int mDeltaY = 0;
        int mDeltaX = 0;
        /**
         * Long.MIN_VALUE means no scroll has started; ScrollRunnable sets the real start time on
         * its first frame.
         */
        long mStartTime = Long.MIN_VALUE;
        /**
         * -1 means no slowdown is in progress; startScroll sets it to the time the slowdown began.
         */
        long mStopTime = -1;
        float mStopFactor;


        ScrollState() {
        }


        /**
         * Starts the slowdown from the current point of the ramp rather than stopping at once.
         */
        public final void startScroll() {
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // The slowdown lasts as long as scrolling has run so far, up to mMaxDuration: stopping
            // after 300 ms gives 300, after 800 ms gives 500.
            mDecelerateDuration = clampIndex((int) (currentAnimationTimeMillis - mStartTime), mMaxDuration);
            // Computed before mStopTime is updated, so it reads the ramp: 300 ms into a 500 ms
            // ramp gives 0.6 × 0.5 = 0.3.
            mStopFactor = computeScrollFactor(currentAnimationTimeMillis);
            mStopTime = currentAnimationTimeMillis;
        }


        /**
         * The factor climbs from 0 to 0.5 over the ramp, then from 1 - mStopFactor to 1 over the
         * slowdown; with a stop factor of 0.3 it jumps from 0.3 to 0.7, and both give the same
         * speed multiplier of 0.84.
         */
        final float computeScrollFactor(long currentTime) {
            if (currentTime < mStartTime) {
                return 0.0f;
            }
            long j = mStopTime;
            if (j >= 0 && currentTime >= j) {
                return (1.0f - mStopFactor) + (mStopFactor * clamp01(((float) (currentTime - j)) / ((float) mDecelerateDuration)));
            }
            return clamp01(((float) (currentTime - mStartTime)) / ((float) mRampDuration)) * 0.5f;
        }
    }


    /**
     * Runs one scroll step per animation frame and reposts itself until one of its exits is taken.
     */
    final class ScrollRunnable implements Runnable {
        ScrollRunnable() {
        }

        @Override
        public final void run() {
            if (!mEnabled) {
                return;
            }
            // The first frame after scheduling resets the timing: ramp from now, no slowdown, and
            // deltas cleared.
            if (mAnimating) {
                mAnimating = false;
                ScrollState scrollState = mScroller;
                scrollState.mStartTime = AnimationUtils.currentAnimationTimeMillis();
                scrollState.mStopTime = -1;
                scrollState.mLastTime = scrollState.mStartTime;
                scrollState.mStopFactor = 0.5f;
                scrollState.mDeltaX = 0;
                scrollState.mDeltaY = 0;
            }
            boolean finished = false;
            ScrollState scrollState2 = mScroller;
            long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
            // The loop ends once the slowdown is complete, or earlier if the target can no longer
            // scroll in this direction.
            if (scrollState2.mStopTime > 0 && currentAnimationTimeMillis > scrollState2.mStopTime + ((long) scrollState2.mDecelerateDuration)) {
                finished = true;
            }
            if (finished || !shouldScroll()) {
                mEnabled = false;
                return;
            }
            // Sends the target one ACTION_CANCEL on the first scrolled frame of a gesture, so its
            // own handling of that touch ends.
            if (mNeedsCancel) {
                mNeedsCancel = false;
                long uptimeMillis = SystemClock.uptimeMillis();
                MotionEvent obtain = MotionEvent.obtain(uptimeMillis, uptimeMillis, MotionEvent.ACTION_CANCEL, 0.0f, 0.0f, 0);
                targetView.onTouchEvent(obtain);
                obtain.recycle();
            }
            ScrollState scrollState3 = mScroller;
            long currentAnimationTimeMillis2 = AnimationUtils.currentAnimationTimeMillis();
            // mLastTime is set by the first-frame branch above; a zero here means the timing was
            // never started.
            if (scrollState3.mLastTime == 0) {
                throw new RuntimeException("Cannot compute scroll delta before calling start()");
            }
            final float computeScrollFactor = scrollState3.computeScrollFactor(currentAnimationTimeMillis2);
            // 4f(1 - f) turns the factor into a speed multiplier: 0 at f = 0, a peak of 1 at f =
            // 0.5 when the ramp ends, and back to 0 at f = 1 when the slowdown ends.
            float interpolate = (-4.0f * computeScrollFactor * computeScrollFactor) + (4.0f * computeScrollFactor);
            long j = currentAnimationTimeMillis2 - scrollState3.mLastTime;
            scrollState3.mLastTime = currentAnimationTimeMillis2;
            float f = interpolate * ((float) j);
            // Pixels for this frame are velocity × multiplier × elapsed milliseconds, truncated
            // toward zero: -1.5 px/ms × 1 × 16 ms gives -24, and only the vertical delta is passed
            // on.
            scrollState3.mDeltaX = (int) (scrollState3.mValueX * f);
            scrollState3.mDeltaY = (int) (f * scrollState3.mValueY);
            int deltaY = scrollState3.mDeltaY;
            scrollTargetBy(deltaY);
            // Reposting on the next animation frame keeps the loop going; only the returns above
            // end it.
            ViewCompat.postOnAnimation(targetView, this);
        }
    }
}
