/*
 * Helpers for views during transitions. A transition alpha is scaled by a base alpha saved in a
 * view tag. Matrices map between a view's coordinates and the space above its topmost parent View.
 * A reverse step turns a matrix back into a view's pivot, translation, rotation and scale.
 */
package app.shop;

import android.graphics.Matrix;
import android.view.View;
import android.view.ViewParent;

import androidx.transition.R;

class ViewTransformHelper {
    /**
     * Nine-value buffer reused by applyMatrixToView, created on its first non-identity call.
     */
    private float[] matrixValues;

    // 方法：设置非过渡动画中的透明度
    public void setTransitionAlpha(View view, float f) {
        // With a saved base alpha, the transition alpha multiplies it: saved 0.5 and f 0.4 set
        // 0.2, and getTransitionAlpha then gives back 0.2 / 0.5 = 0.4.
        Float tag = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (tag != null) {
            float originalAlpha = tag.floatValue();
            view.setAlpha(originalAlpha * f);
        } else {
            view.setAlpha(f);
        }
    }

    // 方法：获取非过渡动画中的透明度
    public float getTransitionAlpha(View view) {
        Float tag = (Float) view.getTag(R.id.save_non_transition_alpha);
        if (tag != null) {
            float originalAlpha = tag.floatValue();
            return view.getAlpha() / originalAlpha;
        } else {
            return view.getAlpha();
        }
    }

    // 方法：保存非过渡动画中的透明度
    public void saveNonTransitionAlpha(View view) {
        // Only the first save is kept, so later calls do not overwrite the base with an alpha that
        // is already scaled.
        if (view.getTag(R.id.save_non_transition_alpha) == null) {
            view.setTag(R.id.save_non_transition_alpha, Float.valueOf(view.getAlpha()));
        }
    }

    // 方法：清除非过渡动画中的透明度
    public void clearNonTransitionAlpha(View view) {
        // The tag is cleared only for a visible view; otherwise the saved base stays.
        if (view.getVisibility() == View.VISIBLE) {
            view.setTag(R.id.save_non_transition_alpha, null);
        }
    }

    // 方法：计算从视图坐标到全局坐标的矩阵
    public void computeLocalMatrix(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // The parent chain is built first, so each level's scroll, offset and own matrix apply
            // inside its parent's, and whatever the passed matrix held stays outermost.
            computeLocalMatrix(parentView, matrix);
            matrix.preTranslate(-parentView.getScrollX(), -parentView.getScrollY());
        }
        matrix.preTranslate(view.getLeft(), view.getTop());
        Matrix localMatrix = view.getMatrix();
        if (!localMatrix.isIdentity()) {
            matrix.preConcat(localMatrix);
        }
    }

    // 方法：计算从全局坐标到视图坐标的矩阵
    public void computeGlobalMatrix(View view, Matrix matrix) {
        ViewParent parent = view.getParent();
        if (parent instanceof View) {
            View parentView = (View) parent;
            // Mirrors computeLocalMatrix with the inverse steps appended in reverse order; a view
            // matrix that cannot be inverted is left out.
            computeGlobalMatrix(parentView, matrix);
            matrix.postTranslate((float) parentView.getScrollX(), (float) parentView.getScrollY());
        }
        matrix.postTranslate((float) -view.getLeft(), (float) -view.getTop());
        Matrix localMatrix = view.getMatrix();
        if (!localMatrix.isIdentity()) {
            Matrix invertedMatrix = new Matrix();
            if (localMatrix.invert(invertedMatrix)) {
                matrix.postConcat(invertedMatrix);
            }
        }
    }

    // 方法：将矩阵应用于视图
    public void applyMatrixToView(View view, Matrix matrix) {
        if (matrix == null || matrix.isIdentity()) {
            // Integer division: a width of 101 gives a pivot of 50.
            view.setPivotX((float) (view.getWidth() / 2));
            view.setPivotY((float) (view.getHeight() / 2));
            view.setTranslationX(0.0f);
            view.setTranslationY(0.0f);
            view.setScaleX(1.0f);
            view.setScaleY(1.0f);
            view.setRotation(0.0f);
            return;
        }
        float[] matrixValues = this.matrixValues;
        if (matrixValues == null) {
            matrixValues = new float[9];
            this.matrixValues = matrixValues;
        }
        matrix.getValues(matrixValues);
        // Treats entry 3 as the sine of the rotation and derives the cosine from it, using the
        // sign of entry 0. Example: a 30 degree rotation has entries 0.866 and 0.5, giving
        // rotation 30 and scale 1, and a plain scale of 2 gives rotation 0 and scaleX 2.
        float skewY = matrixValues[3];
        float sqrt = (float) Math.sqrt(1.0f - (skewY * skewY));
        float signum = (float) (matrixValues[0] < 0.0f ? -1 : 1);
        float rotation = (float) Math.toDegrees(Math.atan2((double) skewY, (double) (sqrt * signum)));
        float scaleX = matrixValues[0] / (signum * sqrt);
        float scaleY = matrixValues[4] / (signum * sqrt);
        float translateX = matrixValues[2];
        float translateY = matrixValues[5];
        // A zero pivot lets the matrix's translate entries serve directly as the translation.
        view.setPivotX(0.0f);
        view.setPivotY(0.0f);
        view.setTranslationX(translateX);
        view.setTranslationY(translateY);
        view.setRotation(rotation);
        view.setScaleX(scaleX);
        view.setScaleY(scaleY);
    }

    // 方法：设置视图的左、上、右、下边界
    public void setLeftTopRightBottom(View view, int i, int i2, int i3, int i4) {
        // Each edge is set on its own, and width and height follow from the pairs: left 10 and
        // right 110 give a width of 100.
        view.setLeft(i);
        view.setTop(i2);
        view.setRight(i3);
        view.setBottom(i4);
    }
}
