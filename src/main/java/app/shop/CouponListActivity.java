/*
 * Shows the user's coupons on three ViewPager pages, one CouponListFragment each, for coupon types
 * "1", "2" and "3", with three radio buttons above them. Tapping a button jumps the pager to its
 * page, and as the pager scrolls, onPageScrolled checks the matching button, gives it the medium
 * font and logs a screen view. The activity is registered on EventBus from onCreate until
 * onDestroy. Coupon results arriving there update per-type load flags and can start the native
 * login, and cart-count events update the search bar.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.CustomFontRadioButton;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.dorbebex.global.utils.common.Utils;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 优惠券列表
 */
@ContentView(R.layout.activity_coupons)
@Route(path = "/page/couponslist")
public class CouponListActivity extends BaseFragmentActivity implements
        ViewPager.OnPageChangeListener, View.OnClickListener {
    @ViewInject(R.id.available_rb)
    private CustomFontRadioButton availableRadio;
    @ViewInject(R.id.used_rb)
    private CustomFontRadioButton usedRadio;
    @ViewInject(R.id.expired_rb)
    private CustomFontRadioButton expiredRadio;
    private ViewPager viewPager;
    private SearchBar searchBar;

    /**
     * List order is page order: index 0 holds type "1", index 1 type "2" and index 2 type "3".
     * This is the same 0, 1, 2 mapping that onClick and onPageScrolled use for the available, used
     * and expired buttons.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private FragmentListPagerAdapter pagerAdapter;
    /**
     * Each flag turns true when a UserCouponEntity of that coupon type arrives. Once all three are
     * true, onEvent resets them to false together.
     */
    private boolean type1Loaded = false;
    private boolean type2Loaded = false;
    private boolean type3Loaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Fills the @ViewInject fields, so it has to run before the radio buttons get their click
        // listeners below. Otherwise those fields would still be null.
        x.view().inject(this);
        // Paired with unregister in onDestroy, so the @Subscribe methods receive posts only while
        // the activity exists.
        EventBus.getDefault().register(this);
        // The search bar id is taken from the login module's R class, not this app's R.
        searchBar = findViewById(com.jallevio.login.R.id.search_bar);
        viewPager = findViewById(R.id.coupon_view_pager);
        CouponListFragment fragment1 = new CouponListFragment();
        // The type strings set here are the same values onEvent compares getCouponType() against.
        fragment1.type = "1";
        fragments.add(fragment1);
        CouponListFragment fragment2 = new CouponListFragment();
        fragment2.type = "2";
        fragments.add(fragment2);
        CouponListFragment fragment3 = new CouponListFragment();
        fragment3.type = "3";
        fragments.add(fragment3);

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // The limit equals the page count (3), so no fragment is destroyed when the user moves two
        // pages away.
        viewPager.setOffscreenPageLimit(fragments.size());
        // This activity is the listener, and its onPageScrolled is what keeps the radio buttons in
        // step with the pager.
        viewPager.setOnPageChangeListener(this);
        availableRadio.setOnClickListener(this);
        usedRadio.setOnClickListener(this);
        expiredRadio.setOnClickListener(this);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("CouponPage");

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * ViewPager passes the index of the leftmost page being shown. While swiping from page 0
     * toward page 1, position stays 0 until page 1 fully settles, so the buttons switch only then.
     * Each case checks one button with Font_Medium, unchecks the other two with Font_Regular, and
     * logs that page's screen name.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        switch (position) {
            case 0:
                availableRadio.setChecked(true);
                availableRadio.setTypeface(CouponListActivity.this, "fonts/Font_Medium.ttf");
                usedRadio.setChecked(false);
                usedRadio.setTypeface(CouponListActivity.this, "fonts/Font_Regular.ttf");
                expiredRadio.setChecked(false);
                expiredRadio.setTypeface(CouponListActivity.this, "fonts/Font_Regular.ttf");
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("AvailableCouponPage");
                break;
            case 1:
                availableRadio.setChecked(false);
                availableRadio.setTypeface(CouponListActivity.this, "fonts/Font_Regular.ttf");
                usedRadio.setChecked(true);
                usedRadio.setTypeface(CouponListActivity.this, "fonts/Font_Medium.ttf");
                expiredRadio.setChecked(false);
                expiredRadio.setTypeface(CouponListActivity.this, "fonts/Font_Regular.ttf");
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("UsedCouponPage");
                break;
            case 2:
                availableRadio.setChecked(false);
                availableRadio.setTypeface(CouponListActivity.this, "fonts/Font_Regular.ttf");
                usedRadio.setChecked(false);
                usedRadio.setTypeface(CouponListActivity.this, "fonts/Font_Regular.ttf");
                expiredRadio.setChecked(true);
                expiredRadio.setTypeface(CouponListActivity.this, "fonts/Font_Medium.ttf");
                FireBaseManager.getInstance();
                FireBaseManager.logScreenView("ExpiredCouponPage");
                break;
            // Only three pages exist, so any other position changes nothing.
            default:
                break;
        }
    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        // Passing false jumps to the page without smooth scrolling. The resulting onPageScrolled
        // call then restyles the buttons, so onClick does not set the checked state itself.
        switch (v.getId()) {
            case R.id.available_rb:
                viewPager.setCurrentItem(0, false);
                break;
            case R.id.used_rb:
                viewPager.setCurrentItem(1, false);
                break;
            case R.id.expired_rb:
                viewPager.setCurrentItem(2, false);
                break;
            default:
                break;
        }
    }

    @Override
    public void showErrorLayout(int errorType) {
        super.showErrorLayout(errorType);
    }

    /**
     * ThreadMode.MAIN delivers the event on the main thread, which starting the login screen from
     * here requires.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCouponEntity entity) {
        // Only result code "200916" on a type "1" result starts the native login, with this
        // activity and the tag "CouponsActivity". Results for other types or codes only update the
        // flags below.
        if (TextUtils.equals(entity.getResultCode(), "200916")
                && TextUtils.equals(entity.getCouponType(), "1")) {
            LoginManager manager = LoginManager.getInstance();
            LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
            manager.startNativeLogin(CouponListActivity.this, "CouponsActivity");
        }
        if (TextUtils.equals(entity.getCouponType(), "1")) {
            type1Loaded = true;
        }
        if (TextUtils.equals(entity.getCouponType(), "2")) {
            type2Loaded = true;
        }
        if (TextUtils.equals(entity.getCouponType(), "3")) {
            type3Loaded = true;
        }
        // Example: type 2, then 1, then 3 arrive. After the third event all flags are true and are
        // reset to false. A repeated event for the same type leaves its flag true and changes
        // nothing else.
        if (type1Loaded && type2Loaded && type3Loaded) {
            type1Loaded = false;
            type2Loaded = false;
            type3Loaded = false;
        }
    }

    /**
     * Stores the cart count in CartNumberManager and shows the same value on the search bar.
     * Main-thread delivery allows the view update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity shopCartByNumberEntity) {
        CartNumberManager.getInstance();
        CartNumberManager.setCartNumber(shopCartByNumberEntity.obtainCartnum());
        searchBar.updateCartNumberView(shopCartByNumberEntity.obtainCartnum());
    }
}
