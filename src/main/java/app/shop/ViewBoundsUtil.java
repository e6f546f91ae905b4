/*
 * Computes a descendant view's bounds in the coordinates of an ancestor ViewGroup, taking account
 * of each view's position, the scroll of the views in between, and any view transform. A Matrix
 * and a RectF are cached per thread, so after the first call on a thread no new objects are
 * allocated.
 */
package app.shop;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public final class ViewBoundsUtil {
	private static final ThreadLocal<RectF> rectCache = new ThreadLocal();
	private static final ThreadLocal<Matrix> matrixCache = new ThreadLocal();

	public static void getDescendantRect(ViewGroup parent, View descendant, Rect out) {
		out.set(0, 0, descendant.getWidth(), descendant.getHeight());
		Matrix matrix = matrixCache.get();
		if (matrix == null) {
			matrix = new Matrix();
			matrixCache.set(matrix);
		} else {
			matrix.reset();
		}

		// The matrix maps the descendant's local rectangle, from (0,0) to its width and height,
		// into the ancestor's space.
		accumulateMatrix(parent, descendant, matrix);
		RectF rectF = rectCache.get();
		if (rectF == null) {
			rectF = new RectF();
			rectCache.set(rectF);
		}

		rectF.set(out);
		matrix.mapRect(rectF);
		// Adding 0.5 and then truncating rounds each edge, so 10.6 becomes 11. Truncation goes
		// toward zero, so -0.7 becomes 0.
		out.set((int)(rectF.left + 0.5F), (int)(rectF.top + 0.5F), (int)(rectF.right + 0.5F), (int)(rectF.bottom + 0.5F));
	}

	private static void accumulateMatrix(ViewParent parent, View view, Matrix m) {
		ViewParent p = view.getParent();
		// The recursion climbs until it reaches parent. The ancestor's transforms are therefore
		// applied outermost first, and each one's scroll is subtracted before the child's offset.
		if (p instanceof View && p != parent) {
			View vp = (View)p;
			accumulateMatrix(parent, vp, m);
			m.preTranslate((float)(-vp.getScrollX()), (float)(-vp.getScrollY()));
		}

		m.preTranslate((float)view.getLeft(), (float)view.getTop());
		// View transforms such as scale or rotation are added only when present. An identity
		// matrix would leave the result unchanged.
		if (!view.getMatrix().isIdentity()) {
			m.preConcat(view.getMatrix());
		}

	}
}
