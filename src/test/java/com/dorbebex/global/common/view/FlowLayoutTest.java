package com.dorbebex.global.common.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.dorbebex.global.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = app.shop.TestAppContext.class)
public class FlowLayoutTest {

    @Test
    public void wrapsTheChildThatPassesTheWidthOntoANewRowBelowTheLineSpacing() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FlowLayout layout = new FlowLayout(activity,
                Robolectric.buildAttributeSet().addAttribute(R.attr.lineSpacing, "5px").build());
        View[] children = new View[3];
        for (int i = 0; i < children.length; i++) {
            children[i] = new View(activity);
            layout.addView(children[i], new ViewGroup.LayoutParams(40, 10));
        }

        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.AT_MOST));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());

        assertEquals(25, layout.getMeasuredHeight());
        assertEquals(40, children[1].getLeft());
        assertEquals(0, children[1].getTop());
        assertEquals(0, children[2].getLeft());
        assertEquals(15, children[2].getTop());
    }
}
