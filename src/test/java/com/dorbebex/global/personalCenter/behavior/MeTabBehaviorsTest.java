/*
 * Robolectric tests of the me tab's coordinator behaviours. setUp puts a CoordinatorLayout in a
 * live Activity with a 320x400 rl_scroll view as the dependency. Each test adds the views a
 * behaviour looks up by id, placed through their translations, and builds the behaviour from an
 * AttributeSet. It then calls onDependentViewChanged, runs layOut, and calls it again, so the
 * behaviour's first-layout measuring has run before positions are asserted. Moving
 * scroll.setTranslationY then stands for scroll progress, read against the scroll view's 400px
 * height.
 */
package com.dorbebex.global.personalCenter.behavior;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dorbebex.global.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.xutils.common.util.DensityUtil;
import org.xutils.x;

/**
 * The me tab's header: how its coordinator behaviours place the portrait, the user name, the
 * search and message entries, the preference row and the content as the rl_scroll view moves, and
 * how the right-to-left variants mirror them. Each behaviour is built from its XML attributes
 * (CoordinatorDependency) and measures its views on the first global layout, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeTabBehaviorsTest {
    /**
     * Tolerance for float positions; pixel sizes read from layout params are ints and compared
     * exactly.
     */
    private static final float DELTA = 0.01f;

    /**
     * Rebuilt for every test, so no test sees views added by another.
     */
    private CoordinatorLayout parent;
    private View scroll;

    @Before
    public void setUp() {
        // dp() goes through xUtils' DensityUtil, so xUtils is given the application before any
        // conversion.
        x.Ext.init(RuntimeEnvironment.getApplication());
        // A set-up Activity gives the parent a window, and so a ViewTreeObserver whose
        // global-layout listeners layOut can fire.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        parent = new CoordinatorLayout(activity);
        activity.setContentView(parent, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The dependency every behaviour watches: 320px wide, 400px tall, starting unscrolled at
        // translation 0.
        scroll = add(new View(activity), R.id.rl_scroll, 320, 400, 0, 0);
    }

    /**
     * Sizes the behaviours define in dp are compared through the same conversion, so the asserts
     * hold at whatever density the test runs with.
     */
    private static int dp(float value) {
        return DensityUtil.dip2px(value);
    }

    /** CoordinatorDependency attributes as a layout would give them: attr, "@id/..." pairs. */
    private static AttributeSet attrs(Object... pairs) {
        // Arguments alternate: an Integer attribute id, then its "@id/..." value; an odd count or
        // wrong types fail with an exception.
        org.robolectric.android.AttributeSetBuilder builder = Robolectric.buildAttributeSet();
        for (int i = 0; i < pairs.length; i += 2) {
            builder.addAttribute((Integer) pairs[i], (String) pairs[i + 1]);
        }
        return builder.build();
    }

    /**
     * With no gravity each child is laid out at 0,0, so the translations become its getX/getY
     * after layOut; id 0 leaves the view without an id.
     */
    private <T extends View> T add(T view, int id, int width, int height, float left, float top) {
        if (id != 0) {
            view.setId(id);
        }
        parent.addView(view, new CoordinatorLayout.LayoutParams(width, height));
        view.setTranslationX(left);
        view.setTranslationY(top);
        return view;
    }

    /** A layout pass of the tab, then the global-layout callbacks the behaviours wait for. */
    private void layOut() {
        // Exact specs give a fixed 320x460 parent, which the content height assert (460 - 56)
        // relies on.
        parent.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(460, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 320, 460);
        // Fired by hand so listeners registered on the tree run inside the test, before the next
        // assert.
        parent.getViewTreeObserver().dispatchOnGlobalLayout();
    }

    /** The portrait, under its header (rl_search) and collapsed bar (rl_message). */
    private ImageView portrait() {
        // Header rl_search ends at y 60 (10 + 50); the collapsed bar rl_message starts at y 20.
        add(new View(parent.getContext()), R.id.rl_search, 100, 50, 0, 10);
        add(new View(parent.getContext()), R.id.rl_message, 100, 40, 5, 20);
        return add(new ImageView(parent.getContext()), R.id.civ_head_portrait, 90, 90, 0, 0);
    }

    private static AttributeSet portraitAttrs() {
        return attrs(R.attr.headerViewId, "@id/rl_search", R.attr.collapsedViewId, "@id/rl_message");
    }

    /** The views the user name places itself by: start, end (returned), collapsed bar, header. */
    private View nameViews(int endLeft, int barWidth, int barLeft) {
        add(new View(parent.getContext()), R.id.tv_login, 10, 10, 0, 0);
        View end = add(new View(parent.getContext()), R.id.point_space, 40, 40, endLeft, 20);
        add(new View(parent.getContext()), R.id.rl_message, barWidth, 50, barLeft, 10);
        add(new View(parent.getContext()), R.id.rl_search, 320, 50, 0, 10);
        return end;
    }

    private static AttributeSet nameAttrs() {
        return attrs(R.attr.startViewId, "@id/tv_login", R.attr.endViewId, "@id/point_space",
                R.attr.collapsedViewId, "@id/rl_message", R.attr.headerViewId, "@id/rl_search");
    }

    private RelativeLayout nameLayout() {
        RelativeLayout name = add(new RelativeLayout(parent.getContext()), R.id.rl_user_name, 100, 30, 0, 0);
        TextView text = new TextView(parent.getContext());
        text.setText("Jane Doe");
        name.addView(text);
        return name;
    }

    @Test
    public void portraitEasesFromTheCentreIntoTheCollapsedBarAndShrinksTo30dp() {
        ImageView portrait = portrait();
        View bar = parent.findViewById(R.id.rl_message);
        UserHeaderBehavior behavior = new UserHeaderBehavior(parent.getContext(), portraitAttrs());

        // First call happens before any layout, while the views still have no size.
        behavior.onDependentViewChanged(parent, portrait, scroll);
        layOut();

        // Expanded: centred, 48dp below the anchor, full size.
        behavior.onDependentViewChanged(parent, portrait, scroll);
        // Centred in the 320px parent: 160 - 45 = 115; baseY sits 48dp below the header's bottom
        // at 60.
        int baseX = 320 / 2 - 90 / 2;
        int baseY = dp(48) + 10 + 50;
        assertEquals(baseX, portrait.getX(), DELTA);
        assertEquals(baseY, portrait.getY(), DELTA);
        assertEquals(90, portrait.getLayoutParams().width);

        // A scroll of 15% of the height reads as 20% on the 75% scale: sine easing, cube-root size.
        scroll.setTranslationY(60);
        behavior.onDependentViewChanged(parent, portrait, scroll);
        double ease = Math.sin(Math.PI * 0.2 / 2);
        assertEquals((float) (baseX - (baseX - dp(24)) * ease), portrait.getX(), DELTA);
        // Target y is the bar's top (20) less 1dp, truncated to int as the behaviour does.
        assertEquals((float) (baseY - (baseY - (int) (20 - dp(1))) * ease), portrait.getY(), DELTA);
        // The size shrinks faster than the position moves: 0.2^(1/3) is about 0.585, against
        // sin(0.1π), about 0.309.
        assertEquals((int) (90 - (90 - dp(30)) * Math.pow(0.2, 1.0 / 3)), portrait.getLayoutParams().width);

        // From 67.5% on it is fully collapsed: 24dp from the left, 1dp above the bar, 30dp.
        scroll.setTranslationY(280);
        behavior.onDependentViewChanged(parent, portrait, scroll);
        assertEquals(dp(24), portrait.getX(), DELTA);
        assertEquals(bar.getY() - dp(1), portrait.getY(), DELTA);
        assertEquals(dp(30), portrait.getLayoutParams().width);
        assertEquals(dp(30), portrait.getLayoutParams().height);
    }

    @Test
    public void rtlPortraitCollapsesTo24dpFromTheRightEdge() {
        ImageView portrait = portrait();
        View bar = parent.findViewById(R.id.rl_message);
        UserHeaderRTLBehavior behavior = new UserHeaderRTLBehavior(parent.getContext(), portraitAttrs());

        behavior.onDependentViewChanged(parent, portrait, scroll);
        layOut();
        behavior.onDependentViewChanged(parent, portrait, scroll);
        // Expanded the RTL portrait is centred just like the left-to-right one: 115.
        assertEquals(320 / 2 - 90 / 2, portrait.getX(), DELTA);

        // 300 / 400 = 0.75, past the collapse point.
        scroll.setTranslationY(300);
        behavior.onDependentViewChanged(parent, portrait, scroll);
        // The mirror of the left-to-right end: its right edge 24dp from the parent's right edge.
        assertEquals(320 - dp(24) - dp(30), portrait.getX(), DELTA);
        assertEquals(bar.getY() - dp(1), portrait.getY(), DELTA);
        assertEquals(dp(30), portrait.getLayoutParams().width);
    }

    @Test
    public void userNameMovesFromCentredUnderTheHeaderTo64dpInsideTheCollapsedBar() {
        // End view at x 250; the 100px collapsed bar at x 200, y 10, 50 tall; header bottom at 60.
        nameViews(250, 100, 200);
        RelativeLayout name = nameLayout();
        UserNameBehavior behavior = new UserNameBehavior(parent.getContext(), nameAttrs());

        behavior.onDependentViewChanged(parent, name, scroll);
        layOut();

        // Expanded: its measured width centred over the scroll view, shifted by the start view's
        // right edge, 116dp below the header.
        behavior.onDependentViewChanged(parent, name, scroll);
        // The width is read back because the behaviour writes the name's measured width into its
        // layout params.
        int width = name.getLayoutParams().width;
        // The trailing + 10 is the right edge of tv_login, which is 10px wide at x 0.
        assertEquals(320 / 2 - width / 2 + 10, name.getX(), DELTA);
        assertEquals(dp(116) + 10 + 50, name.getY(), DELTA);

        // From 90% on it snaps to the end: 64dp from the left, centred in the bar below a 3dp inset.
        scroll.setTranslationY(370);
        behavior.onDependentViewChanged(parent, name, scroll);
        assertEquals(dp(64), name.getX(), DELTA);
        // Integer division, as in the behaviour: bar top 10, plus 3dp, plus half of what is left
        // of the 50px bar after the inset and the name's 30px.
        assertEquals(10 + dp(3) + (50 - dp(3) - 30) / 2, name.getY(), DELTA);
    }

    @Test
    public void rtlUserNameEndsWithItsRightEdge10dpBeforeTheEndView() {
        // End view moved to x 280, so the name's right edge should land at 280 - 10dp.
        View end = nameViews(280, 40, 20);
        RelativeLayout name = nameLayout();
        UserNameRTLBehavior behavior = new UserNameRTLBehavior(parent.getContext(), nameAttrs());

        behavior.onDependentViewChanged(parent, name, scroll);
        layOut();
        behavior.onDependentViewChanged(parent, name, scroll);
        // Vertically the RTL name starts where the left-to-right one does: 116dp below the
        // header's bottom.
        assertEquals(dp(116) + 10 + 50, name.getY(), DELTA);

        scroll.setTranslationY(370);
        behavior.onDependentViewChanged(parent, name, scroll);
        // The right edge is compared, because the name's width comes from measuring its text.
        assertEquals(end.getX() - dp(10), name.getX() + name.getLayoutParams().width, DELTA);
        assertEquals(10 + dp(3) + (50 - dp(3) - 30) / 2, name.getY(), DELTA);
    }

    @Test
    public void searchAndMessageKeepTheirDistanceFromTheEndEdgeAndFromTheStartEdgeInRtl() {
        View header = add(new View(parent.getContext()), R.id.rl_search, 320, 50, 0, 10);
        // Id 0: these behaviours look up only the header, not the view they move.
        RelativeLayout search = add(new RelativeLayout(parent.getContext()), 0, 24, 24, 0, 0);
        RelativeLayout message = add(new RelativeLayout(parent.getContext()), 0, 30, 24, 0, 0);
        RelativeLayout rtlSearch = add(new RelativeLayout(parent.getContext()), 0, 24, 24, 0, 0);
        RelativeLayout rtlMessage = add(new RelativeLayout(parent.getContext()), 0, 30, 24, 0, 0);
        AttributeSet below = attrs(R.attr.headerViewId, "@id/rl_search");
        UserSearchBehavior searchBehavior = new UserSearchBehavior(parent.getContext(), below);
        UserMessageBehavior messageBehavior = new UserMessageBehavior(parent.getContext(), below);
        UserSearchRTLBehavior rtlSearchBehavior = new UserSearchRTLBehavior(parent.getContext(), below);
        UserMessageRTLBehavior rtlMessageBehavior = new UserMessageRTLBehavior(parent.getContext(), below);

        searchBehavior.onDependentViewChanged(parent, search, scroll);
        messageBehavior.onDependentViewChanged(parent, message, scroll);
        rtlSearchBehavior.onDependentViewChanged(parent, rtlSearch, scroll);
        rtlMessageBehavior.onDependentViewChanged(parent, rtlMessage, scroll);
        layOut();
        searchBehavior.onDependentViewChanged(parent, search, scroll);
        messageBehavior.onDependentViewChanged(parent, message, scroll);
        rtlSearchBehavior.onDependentViewChanged(parent, rtlSearch, scroll);
        rtlMessageBehavior.onDependentViewChanged(parent, rtlMessage, scroll);

        // Header bottom is 60: 10 + 50.
        float headerBottom = header.getY() + header.getHeight();
        // Search keeps its right edge 64dp and message keeps its right edge 22dp from the parent's
        // right; in RTL the same gaps are kept from the left edge.
        assertEquals(320 - 24 - dp(64), search.getX(), DELTA);
        assertEquals(headerBottom + dp(16), search.getY(), DELTA);
        assertEquals(320 - 30 - dp(22), message.getX(), DELTA);
        assertEquals(headerBottom + dp(14), message.getY(), DELTA);
        assertEquals(dp(64), rtlSearch.getX(), DELTA);
        assertEquals(headerBottom + dp(16), rtlSearch.getY(), DELTA);
        assertEquals(dp(22), rtlMessage.getX(), DELTA);
        assertEquals(headerBottom + dp(14), rtlMessage.getY(), DELTA);
    }

    @Test
    public void preferenceRowSlidesUpShrinksAndFadesOutOverTheFirstTenth() {
        // Header ends at y 240 (40 + 200); tail rl_top_review sits at y 300.
        add(new View(parent.getContext()), R.id.rl_search, 320, 200, 0, 40);
        add(new View(parent.getContext()), R.id.rl_top_review, 320, 20, 0, 300);
        LinearLayout row = add(new LinearLayout(parent.getContext()), 0, 320, 70, 0, 0);
        UserPreferenceBehavior behavior = new UserPreferenceBehavior(parent.getContext(),
                attrs(R.attr.headerViewId, "@id/rl_search", R.attr.tailViewId, "@id/rl_top_review"));

        behavior.onDependentViewChanged(parent, row, scroll);
        layOut();
        // Expanded top of the row: 5dp below the header's bottom.
        int top = 40 + 200 + dp(5);

        // 20 / 400 = 5% scrolled: position and height scale by 0.95, and alpha is halfway faded.
        scroll.setTranslationY(20);
        behavior.onDependentViewChanged(parent, row, scroll);
        assertEquals(top * 0.95f, row.getY(), DELTA);
        assertEquals((int) (dp(70) * 0.95f), row.getLayoutParams().height);
        assertEquals(0.5f, row.getAlpha(), DELTA);

        // 200 / 400 = 50%: y scales by 0.5 while alpha has already reached 0 and stays there.
        scroll.setTranslationY(200);
        behavior.onDependentViewChanged(parent, row, scroll);
        assertEquals(top * 0.5f, row.getY(), DELTA);
        assertEquals(0f, row.getAlpha(), DELTA);
    }

    @Test
    public void contentFollowsTheHeaderBottomUntilItReachesTheBar() {
        // Header 300px tall from y 0; bar rl_top_point 56px tall.
        add(new View(parent.getContext()), R.id.rl_search, 320, 300, 0, 0);
        add(new View(parent.getContext()), R.id.rl_top_point, 320, 56, 0, 0);
        View content = add(new View(parent.getContext()), 0, 320, 100, 0, 0);
        UserScrollBehavior behavior = new UserScrollBehavior(parent.getContext(),
                attrs(R.attr.headerViewId, "@id/rl_search", R.attr.barViewId, "@id/rl_top_point"));

        behavior.onDependentViewChanged(parent, content, scroll);
        layOut();

        scroll.setTranslationY(100);
        behavior.onDependentViewChanged(parent, content, scroll);
        // Follows the header's bottom as the scroll moves up: 300 - 100.
        assertEquals(300 - 100, content.getY(), DELTA);
        // It fills the parent below the bar.
        assertEquals(460 - 56, content.getLayoutParams().height);

        // Once less than the bar's bottom of the scroll view is left, it stays at the bar.
        scroll.setTranslationY(360);
        // Only 40px (400 - 360) of the scroll view is left, less than the bar's 56.
        behavior.onDependentViewChanged(parent, content, scroll);
        assertEquals(56.5f, content.getY(), DELTA);
    }

    @Test
    public void translucentTopGrowsOnceByTheHeaderAndShowsOnlyOnceTheScrollReachesIt() {
        add(new View(parent.getContext()), R.id.rl_search, 320, 120, 0, 0);
        View top = add(new View(parent.getContext()), 0, 320, 200, 0, 0);
        UserTranslucentBehavior behavior = new UserTranslucentBehavior(parent.getContext(),
                attrs(R.attr.headerViewId, "@id/rl_search"));
        // Laid out before the first call here, unlike the other tests.
        layOut();

        behavior.onDependentViewChanged(parent, top, scroll);
        // Called twice so the assert below shows that the header height is added only once.
        behavior.onDependentViewChanged(parent, top, scroll);
        assertEquals(200 + 120, top.getLayoutParams().height);
        // 400 - 0 - 16dp still lies below its bottom (200): hidden.
        assertEquals(0f, top.getAlpha(), DELTA);

        // 400 - 300 - 16dp is now above the view's bottom at 200, so it is fully shown.
        scroll.setTranslationY(300);
        behavior.onDependentViewChanged(parent, top, scroll);
        assertEquals(1f, top.getAlpha(), DELTA);
    }
}
