/*
 * Builds a translation animator for a transition and keeps the view's position across interrupted
 * runs in a tag on the holder's view. createTranslateAnimator starts from the position that a
 * cancelled run stored there, if there is one, and attaches PositionAnimationListener. The
 * listener clears that tag when it is built, writes the current position back on cancel, and puts
 * the view's earlier translation back on end and during pauses.
 */
package app.shop;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.os.Build;
import android.view.View;

import androidx.transition.R;

import androidx.transition.TransitionValues;

/**
 * 位移動畫工具
 */
public final class PositionAnimationUtils {
    /**
     * 創建平移動畫
     *
     * @param view         目標view
     * @param holder       保存位置數據的對象
     * @param startX       開始X
     * @param startY       開始Y
     * @param deltaX       起始平移X
     * @param deltaY       起始平移Y
     * @param endX         結束平移X
     * @param endY         結束平移Y
     * @param interpolator 插值器
     * @return 位移動畫，無需移動時為null
     */
    public static Animator createTranslateAnimator(View view, TransitionValues holder,
                                                   int startX, int startY, float deltaX, float deltaY,
                                                   float endX, float endY, TimeInterpolator interpolator) {
        float translationX = view.getTranslationX();
        float translationY = view.getTranslationY();
        // A cancelled earlier run leaves its absolute position here, and it overrides the deltas
        // passed in. For example, startX 100, saved 130 and translationX 5 give deltaX = 130 - 100
        // + 5 = 35.
        int[] savedPosition = (int[]) holder.view.getTag(R.id.transition_position);
        if (savedPosition != null) {
            deltaX = savedPosition[0] - startX + translationX;
            deltaY = savedPosition[1] - startY + translationY;
        }

        // Absolute position that matches deltaX; with the numbers above, 100 + round(35 - 5) =
        // 130.
        int savedX = startX + Math.round(deltaX - translationX);
        int savedY = startY + Math.round(deltaY - translationY);

        // The view jumps to the start offset right away, even when no animator is returned.
        view.setTranslationX(deltaX);
        view.setTranslationY(deltaY);

        if (deltaX != endX || deltaY != endY) {
            ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_X, deltaX, endX),
                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y,
                            deltaY, endY));

            // The listener receives the view's translation from before this call, not endX/endY,
            // as the value to restore on end.
            PositionAnimationListener listener = new PositionAnimationListener(view,
                    holder.view, savedX, savedY, translationX, translationY);
            animator.addListener(listener);

            // Pause listeners exist on Animator only from API 19, so older platforms get no pause
            // handling.
            if (Build.VERSION.SDK_INT >= 19) {
                animator.addPauseListener(listener);
            }

            animator.setInterpolator(interpolator);
            return animator;
        } else {
            return null;
        }
    }

    /**
     * 位移動畫監聽
     */
    static final class PositionAnimationListener extends AnimatorListenerAdapter {
        /**
         * 平移的view
         */
        private final View view;
        /**
         * 保存位置數據的view
         */
        private final View targetView;
        /**
         * Difference between the absolute position and the translation, so offset plus the current
         * translation gives the absolute position; with the numbers above, 130 - round(35) = 95.
         */
        private final int offsetX;
        private final int offsetY;
        private final float endX;
        private final float endY;
        private int[] savedPosition;
        private float pauseX;
        private float pauseY;

        PositionAnimationListener(View view, View targetView, int x, int y, float endX, float endY) {
            this.view = view;
            this.targetView = targetView;
            this.offsetX = x - Math.round(this.view.getTranslationX());
            this.offsetY = y - Math.round(this.view.getTranslationY());
            this.endX = endX;
            this.endY = endY;

            // Taking the stored array and clearing the tag stops a later run from starting at this
            // old position; the same array is reused if this run is cancelled.
            this.savedPosition = (int[]) this.targetView.getTag(R.id.transition_position);
            if (this.savedPosition != null) {
                this.targetView.setTag(R.id.transition_position, null);
            }
        }

        /**
         * 取消動畫/保存位置數據
         */
        public final void onAnimationCancel(Animator animator) {
            if (this.savedPosition == null) {
                this.savedPosition = new int[2];
            }

            // For example, a run cancelled at translation 20 with offset 95 stores 115 for the
            // next createTranslateAnimator.
            this.savedPosition[0] = Math.round(this.offsetX + this.view.getTranslationX());
            this.savedPosition[1] = Math.round(this.offsetY + this.view.getTranslationY());
            this.targetView.setTag(R.id.transition_position, this.savedPosition);
        }

        /**
         * 動畫結束/恢復位置數據
         */
        public final void onAnimationEnd(Animator animator) {
            // endX here is the translation from before the animation, so the view goes back to
            // where it was before the animator set the start offset.
            this.view.setTranslationX(this.endX);
            this.view.setTranslationY(this.endY);
        }

        /**
         * 動畫暫停/記錄當前位置並恢復位置數據
         */
        public final void onAnimationPause(Animator animator) {
            // The in-flight translation is saved so that onAnimationResume can put it back.
            this.pauseX = view.getTranslationX();
            this.pauseY = view.getTranslationY();
            this.view.setTranslationX(this.endX);
            this.view.setTranslationY(this.endY);
        }

        /**
         * 動畫恢復/恢復暫停時的位置
         */
        public final void onAnimationResume(Animator animator) {
            this.view.setTranslationX(this.pauseX);
            this.view.setTranslationY(this.pauseY);
        }
    }
}
