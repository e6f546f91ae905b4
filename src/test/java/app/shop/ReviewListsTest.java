package app.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A product's review row (ReviewListAdapter) shows the review's photos; tapping the second one
 * opens GalleryActivity on it with the large photos of that review.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class ReviewListsTest {
    @Test
    public void reviewPhotoOpensGallery() {
        List<CommentsEntity> reviews = new Gson().fromJson("[{\"commentId\":\"c1\",\"content\":\"Good\","
                + "\"userName\":\"ann\",\"creationTime\":\"2026-12-01 10:00:00\",\"score\":5,\"skuName\":\"Blue\",\"type\":0,"
                + "\"images\":[{\"id\":\"1\",\"small\":\"http://127.0.0.1:1/s1.jpg\",\"large\":\"http://127.0.0.1:1/l1.jpg\"},"
                + "{\"id\":\"2\",\"small\":\"http://127.0.0.1:1/s2.jpg\",\"large\":\"http://127.0.0.1:1/l2.jpg\"}]}]",
                new TypeToken<List<CommentsEntity>>() { }.getType());
        ActivityController<Activity> host = Robolectric.buildActivity(Activity.class).setup();
        Activity activity = host.get();
        View row = new ReviewListAdapter(activity, reviews).getView(0, null, new FrameLayout(activity));
        assertEquals("Blue", ((TextView) row.findViewById(R.id.prd_skuname)).getText().toString());
        ViewGroup photos = row.findViewById(R.id.four_images_layout);
        assertEquals(2, photos.getChildCount());

        photos.getChildAt(1).findViewById(R.id.comment_image_iv).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), intent.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://127.0.0.1:1/l1.jpg", "http://127.0.0.1:1/l2.jpg"},
                intent.getStringArrayExtra("imageUrls"));

        ActivityController<GalleryActivity> gallery = Robolectric.buildActivity(GalleryActivity.class, intent).setup();
        assertEquals("2", ((TextView) gallery.get().findViewById(R.id.pic_indicater_index)).getText().toString());
        assertEquals("2", ((TextView) gallery.get().findViewById(R.id.pic_indicater_length)).getText().toString());
        gallery.pause().stop().destroy();
        host.pause().stop().destroy();
    }
}
