/*
 * Tests the wrapping and touch rules of shared custom views by building them on the application
 * Context, adding fixed-size plain children and running measure and layout by hand, so that
 * positions and sizes can be read back. Each layout test's asserts are the worked numbers of its
 * spacing rules. The rating test taps a star and reads which drawable each star was created from.
 * The last test checks that the tag layout takes over a touch only once setClickTag(false) is
 * called.
 */
package com.android.vmalldata.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.common.view.FlowLayout;
import com.dorbebex.global.product.view.RatingBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The rules of the shared views the product, payment, review and cart screens build on: rows that
 * wrap (AutoWrapLinearLayout, FlowLayout), stars that rate, tags that give their taps away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ViewRulesTest {
    /**
     * Views are built directly on the application Context, with no activity.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Fixed width and height in LayoutParams, so each child measures to exactly this size.
     */
    private View child(int width, int height) {
        View view = new View(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return view;
    }

    @Test
    public void tilesWrapToANewRowWhenTheyWouldPassTheLineWidth() {
        AutoWrapLinearLayout layout = new AutoWrapLinearLayout(context);
        // Spacing fields are set directly, so the numbers below do not depend on resources.
        layout.horizontalSpacing = 10;
        layout.verticalSpacing = 5;
        layout.edgeSpacing = 20;
        layout.maxLineWidth = 300;
        for (int i = 0; i < 3; i++) {
            layout.addView(child(100, 40));
        }
        // The 1000 limit is far wider than maxLineWidth, so the 300 line width is what decides the
        // wrap; the height is left free.
        layout.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // layout() must run, or the children's left and top stay 0 and the asserts test nothing.
        layout.layout(0, 0, layout.getMeasuredWidth(), layout.getMeasuredHeight());

        // Row one: 20 + 100 + 10 + 100 = 230; a third tile would end at 340 > 300 - 20.
        assertEquals(20, layout.getChildAt(0).getLeft());
        // Second tile left = 20 edge + 100 + 10 spacing = 130, on the first row.
        assertEquals(130, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(20, layout.getChildAt(2).getLeft());
        // Third tile wraps: left resets to the 20 edge, top = 40 row height + 5 vertical spacing =
        // 45.
        assertEquals(45, layout.getChildAt(2).getTop());
        // Height = 40 + 5 + 40 = 85 for two rows.
        assertEquals(85, layout.getMeasuredHeight());
        // Width = the widest row, which ends at 230, plus the 20 edge spacing = 250.
        assertEquals(250, layout.getMeasuredWidth());
    }

    /** FlowLayout: its rows are lineSpacing apart (an attribute of its layout). */
    @Test
    public void flowRowsWrapBelowTheLineSpacing() {
        // lineSpacing is given through an attribute set, the way a layout file would give it.
        FlowLayout layout = new FlowLayout(context,
                Robolectric.buildAttributeSet().addAttribute(R.attr.lineSpacing, "5px").build());
        for (int i = 0; i < 3; i++) {
            layout.addView(child(40, 10));
        }
        // An exact 100 width: two 40-wide tiles fit (80), a third would end at 120, so it wraps.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        // Height = 10 + 5 line spacing + 10 = 25.
        assertEquals(25, layout.getMeasuredHeight());
        assertEquals(40, layout.getChildAt(1).getLeft());
        assertEquals(0, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(2).getLeft());
        // The wrapped tile starts at left 0, top 10 + 5 = 15.
        assertEquals(15, layout.getChildAt(2).getTop());
    }

    @Test
    public void aClickableBarIsRatedByATapAndADisplayBarIsNot() {
        // clickable=true in the attributes makes the stars respond to taps.
        RatingBar form = new RatingBar(context, Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.clickable, "true").build());
        final List<Float> heard = new ArrayList<>();
        form.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float star) {
                heard.add(star);
            }
        });
        // Tapping the star at index 2 rates 3, reported once through the listener.
        form.getChildAt(2).performClick();
        assertEquals(1, heard.size());
        assertEquals(3f, heard.get(0), 0f);
        // Stars up to the tapped one are filled, and the ones after it are empty.
        assertEquals(R.drawable.rating_star_fill, Shadows.shadowOf(((ImageView) form.getChildAt(2)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rating_star_empty, Shadows.shadowOf(((ImageView) form.getChildAt(3)).getDrawable()).getCreatedFromResId());

        // Built without attributes, so this bar only displays a rating.
        RatingBar list = new RatingBar(context);
        list.setStar(4L);
        // performClick returns false when no click listener ran, so a tap on a display bar does
        // nothing.
        assertFalse(list.getChildAt(0).performClick());
        // setStar(4) fills the first four stars (indexes 0 to 3) and leaves the fifth empty.
        assertEquals(R.drawable.rating_star_fill, Shadows.shadowOf(((ImageView) list.getChildAt(3)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.rating_star_empty, Shadows.shadowOf(((ImageView) list.getChildAt(4)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void tagsWithoutClickTagGiveTheirTapsToTheLayout() {
        AutoFlowLayout layout = new AutoFlowLayout(context);
        // A plain down event at (1, 1); only its action matters for interception.
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 1, 1, 0);
        // By default the layout lets the touch through to its tags.
        assertFalse(layout.onInterceptTouchEvent(down));
        layout.setClickTag(false);
        // After setClickTag(false) the layout intercepts the same event, so the tap goes to the
        // layout rather than to a tag.
        assertTrue(layout.onInterceptTouchEvent(down));
    }
}
