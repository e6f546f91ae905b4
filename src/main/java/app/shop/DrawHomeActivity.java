package app.shop;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;

/**
 * 晒单抽奖首页: the me tab's reviews page, also opened by the draw popup's review button. It shows
 * the bought products to review (ReviewManageFragment); a review written from it earns the draw,
 * and the list is loaded again when the page comes back to the front. Routed as the reviews page
 * ("/page/reviewsactivity") from content links and intercepted review URLs.
 */
@Route(path = "/page/reviewsactivity")
public class DrawHomeActivity extends BaseFragmentActivity {
    private ReviewManageFragment reviewFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw_home);
        Utils.setImmersionWhite(this);
        reviewFragment = new ReviewManageFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.draw_home_container, reviewFragment).commit();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        reviewFragment.refresh();
    }
}
