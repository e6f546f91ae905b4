/*
 * Declares resolveViewPair, which maps a view to a view paired with a flag, and bundles static
 * helpers that look up views in a CoordinatorLayout and check view pairs for layout.
 * findOrCreateView returns the child with the given id. For id -1, or an id not found in the
 * parent, it returns a new invisible View, so the result is never null. areViewsVisible returns
 * false as soon as a visible view has zero width or height, or sits at (0, 0) while its flag is
 * true.
 */
package app.shop;

import android.content.Context;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import kotlin.Pair;

public interface ViewPairResolver {

    Pair<View, Boolean> resolveViewPair(View view);

    public static final class ViewUtils {
        public static <T extends View> View findOrCreateView(int id, Context context, CoordinatorLayout parent) {
            Context context2 = context;
            CoordinatorLayout coordinatorLayout = parent;
            NullChecks.checkNotNullParameter(context2, "context");
            NullChecks.checkNotNullParameter(coordinatorLayout, "parent");
            if (id == -1) {
                android.view.View view = new android.view.View(context2);
                view.setVisibility(View.INVISIBLE);
                return view;
            } else if (coordinatorLayout.findViewById(id) == null) {
                android.view.View view2 = new android.view.View(context2);
                view2.setVisibility(View.INVISIBLE);
                return view2;
            } else {
                // The lookup is repeated, and the result has already been checked as non-null in
                // the branch above.
                View view3 = coordinatorLayout.findViewById(id);
                NullChecks.checkNotNullExpressionValue(view3, "parent.findViewById(this)");
                return view3;
            }
        }

        public static boolean areViewsVisible(Pair<? extends View, Boolean>... pairArr) {
            NullChecks.checkNotNullParameter(pairArr, "viewPairs");
            for (Pair<? extends View, Boolean> pair : pairArr) {
                // For example, a visible 100×0 view fails, and a visible 100×50 view at (0, 0)
                // fails only when its flag is true. Views that are invisible or gone are skipped,
                // and an empty array returns true.
                if (pair.getFirst().getVisibility() == View.VISIBLE && (pair.getFirst().getWidth() == 0 || pair.getFirst().getHeight() == 0 || (pair.getSecond().booleanValue() && pair.getFirst().getX() == 0.0f && pair.getFirst().getY() == 0.0f))) {
                    return false;
                }
            }
            return true;
        }
    }

}
