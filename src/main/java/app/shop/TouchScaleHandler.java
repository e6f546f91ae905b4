/*
 * Installs a touch listener on the host's view at construction. MOVE, CANCEL and UP are forwarded
 * to the host's child, and DOWN only when it hits the child. A hit on DOWN schedules a
 * LongPressTask for 500 ms later. Movement beyond PoolContext.touchSlop cancels it; otherwise, if
 * the gesture is still open, it asks the child for a long click at the down point. On UP, a normal
 * click at the down point is tried only if no long press fired. The fields hold gesture state
 * shared by the listener and the task.
 */
package app.shop;

import android.os.Handler;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

/**
 * Routes touch events of the host view to its child, detecting clicks and long presses.
 */
public final class TouchScaleHandler {

    public TouchScaleHandler(PooledItem host) {
        this.host = host;
        this.longPressTask = new LongPressTask();

        // view and child are captured once here, while the DOWN and UP branches read
        // host.getChild() again for the task listener and the click target.
        final View view = host.getView();
        final LayoutChild child = host.getChild();

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Resetting these on every DOWN keeps a long press from the previous
                        // gesture from suppressing this gesture's click.
                        gestureFinished = false;
                        longPressFired = false;
                        downX = (int) event.getX();
                        downY = (int) event.getY();
                        lastX = downX;
                        lastY = downY;
                        if (child.hitTest(downX, downY)) {
                            Handler handler = view.getHandler();
                            // Removing any pending task first keeps at most one long press
                            // scheduled.
                            handler.removeCallbacks(longPressTask);
                            longPressTask.setListener(TouchScaleHandler.this.host.getChild());
                            longPressTask.setView(view);
                            handler.postDelayed(longPressTask, 500L);
                            child.handleTouch(v, event);
                            // A DOWN outside the child leaves consumed false, so the event falls
                            // through to the view's own handling.
                            consumed = true;
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        int x = (int) event.getX();
                        int y = (int) event.getY();
                        // Distance is measured from the previous event, not from DOWN. For
                        // example, moving from (0,0) to (3,4) gives 5, which cancels the task only
                        // if touchSlop is below 5.
                        double distance = Math.sqrt(Math.pow(x - lastX, 2) + Math.pow(y - lastY, 2));
                        if (distance > PoolContext.touchSlop) {
                            view.removeCallbacks(longPressTask);
                        }
                        lastX = x;
                        lastY = y;
                        child.handleTouch(v, event);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        child.handleTouch(v, event);
                        // Marking the gesture finished makes a long press that is still pending do
                        // nothing when it runs.
                        gestureFinished = true;
                        break;
                    case MotionEvent.ACTION_UP:
                        LayoutChild clickChild = TouchScaleHandler.this.host.getChild();
                        if (clickChild != null && !longPressFired) {
                            // The click uses the DOWN coordinates, not the UP position; false
                            // marks a normal click, while the task passes true.
                            consumed = clickChild.clickAt(downX, downY, false);
                            if (consumed) {
                                view.playSoundEffect(SoundEffectConstants.CLICK);
                            }
                        }
                        child.handleTouch(v, event);
                        gestureFinished = true;
                        break;
                    default:
                        break;
                }
                return consumed;
            }
        });
    }

    protected PooledItem host;
    protected LongPressTask longPressTask;
    protected int downX;
    protected int downY;
    protected int lastX;
    protected int lastY;
    /**
     * Starts as true so the task does nothing until a DOWN opens a gesture.
     */
    protected boolean gestureFinished = true;
    protected boolean longPressFired = false;

    final class LongPressTask implements Runnable {

        public void setView(View view) {
            this.view = view;
        }

        public void setListener(LayoutChild listener) {
            this.listener = listener;
        }

        @Override
        public void run() {
            // The long click is attempted only while the gesture is open. longPressFired is set
            // only when the child accepts it and a view is present, which makes the following UP
            // skip its normal click.
            if (!gestureFinished && listener != null
                    && listener.clickAt(downX, downY, true)) {
                if (view != null) {
                    longPressFired = true;
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }

        protected LayoutChild listener;
        protected View view;
    }
}
