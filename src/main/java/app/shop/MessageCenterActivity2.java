/*
 * Hosts the message center: a ViewPager whose page 0 is the activity-message fragment and, unless
 * the WAP_COUNTRY preference is set, whose page 1 is the system-message fragment, with
 * radio-button tabs kept in step with the pager. refreshData asks the fragments to reload and
 * shows a progress dialog; the EventBus handlers for the two response types mark each source as
 * loaded and dismiss the dialog once both flags are set. Cart-count events update the stored count
 * and the search bar.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.messageCenter.GetActMsgResp;
import com.android.vmalldata.bean.messageCenter.GetSysMsgResp;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 消息中心
 *
 */

@Route(path = "/message/messagecenter")
@ContentView(R.layout.activity_message_center_fragment)
public class MessageCenterActivity2 extends BaseFragmentActivity {
    /**
     * Set by the response handlers; the progress dialog is dismissed only when both are true,
     * after which both are reset to false for the next refresh.
     */
    private boolean hasActivityMsgLoaded = false;
    private boolean hasSysMsgLoaded = false;

    @ViewInject(R.id.coupon_rg)
    private RadioGroup couponRadioGroup;
    @ViewInject(R.id.msg_viewpager)
    ViewPager viewPager;

    @ViewInject(R.id.activity_rb)
    RadioButton activityRadioButton;

    @ViewInject(R.id.system_rb)
    RadioButton systemRadioButton;

    private List<BaseFragment> fragments = new ArrayList<>();

    private MessagePagerAdapter pagerAdapter;

    private TabClickListener activityTabListener;

    private TabClickListener systemTabListener;

    private PageChangeListener pageChangeListener;
    /**
     * Bound to the same view id as nativeSearchBar, so cart counts are shown on the native bar.
     */
    @ViewInject(R.id.native_search_bar)
    protected SearchBar searchBar;

    @ViewInject(R.id.native_search_bar)
    private SearchBar nativeSearchBar;
    @ViewInject(R.id.wap_search_bar)
    private SearchBar wapSearchBar;
    /**
     * Read once in onCreate; true means a single activity page, no tabs, and the WAP search bar.
     */
    private boolean isWapCountry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isWapCountry = SharedPerformanceManager.newInstance().getBoolean("WAP_COUNTRY", false);
        // Fills the @ViewInject fields; every view field used below depends on this running first.
        x.view().inject(this);
        // Registered here and unregistered at the end of onDestroy, so the handlers below only run
        // while the activity exists.
        EventBus.getDefault().register(this);
        Utils.setImmersionWhite(this);
        if (getActionBar() != null) {
            getActionBar().hide();
        }
        // Insertion order fixes the page indexes that refreshData and TabClickListener rely on:
        // activity messages at 0, system messages at 1.
        ActivityMessageFragment fragment2 = new ActivityMessageFragment();
        fragments.add(fragment2);
        if (!isWapCountry) {
            SystemMessageFragment fragment = new SystemMessageFragment();
            fragments.add(fragment);
        }
        pagerAdapter = new MessagePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        // Tabs and the page listener exist only with two pages; in WAP mode the listener fields
        // stay null and the radio group keeps its layout visibility.
        if (!isWapCountry) {
            activityTabListener = new TabClickListener(this, 0);
            systemTabListener = new TabClickListener(this, 1);
            pageChangeListener = new PageChangeListener(this);
            viewPager.setOffscreenPageLimit(2);
            viewPager.addOnPageChangeListener(pageChangeListener);
            activityRadioButton.setOnClickListener(activityTabListener);
            systemRadioButton.setOnClickListener(systemTabListener);
            couponRadioGroup.setVisibility(View.VISIBLE);
        }
        if (isWapCountry) {
            nativeSearchBar.setVisibility(View.GONE);
            wapSearchBar.setVisibility(View.VISIBLE);
        } else {
            nativeSearchBar.setVisibility(View.VISIBLE);
            wapSearchBar.setVisibility(View.GONE);
        }
        FireBaseManager.getInstance().logScreenView("MessageCenterPage");
    }

    @Override
    public void onDestroy() {
        // Detaches listeners, adapter and pager views and drops the references, so the pager's
        // listeners and adapter no longer point back at this activity, then stops receiving
        // events.
        super.onDestroy();
        fragments.clear();
        activityRadioButton.setOnClickListener(null);
        systemRadioButton.setOnClickListener(null);
        activityTabListener = null;
        systemTabListener = null;
        viewPager.removeOnPageChangeListener(pageChangeListener);
        viewPager.setAdapter(null);
        viewPager.removeAllViewsInLayout();
        viewPager = null;
        pageChangeListener = null;
        pagerAdapter = null;
        EventBus.getDefault().unregister(this);
    }

    public final void refreshData() {
        boolean isNetOk = BaseUtils.isConnectionAvailable(MessageCenterActivity2.this);
        ActivityMessageFragment activityMessageFragment = null;
        SystemMessageFragment systemMessageFragment = null;
        // Pages are looked up by index, so in WAP mode, with one page, systemMessageFragment stays
        // null.
        if (fragments.size() > 0) {
            activityMessageFragment = (ActivityMessageFragment) fragments.get(0);
        }
        if (fragments.size() > 1) {
            systemMessageFragment = (SystemMessageFragment) fragments.get(1);
        }
        if (null != activityMessageFragment) {
            // Offline, the activity page only switches to view state 1; online it switches to
            // state 0 and calls loadPage(1, false).
            if (!isNetOk) {
                activityMessageFragment.updateViewState(1);
            } else {
                activityMessageFragment.updateViewState(0);
                activityMessageFragment.loadPage(1, false);
            }
        }
        if (null != systemMessageFragment) {
            systemMessageFragment.reload(isNetOk);
        }
        // The dialog is shown only when a load starts. Without a system page the system flag is
        // preset: in WAP mode hasSysMsgLoaded becomes true here, the later GetActMsgResp from
        // ActivityMessageFragment sets hasActivityMsgLoaded, both are true, and the dialog is
        // dismissed.
        if (isNetOk) {
            if (null == systemMessageFragment) {
                hasSysMsgLoaded = true;
            }
            ProgressDialogUtil.showProgress(MessageCenterActivity2.this, com.jallevio.login.R.string.loading,
                    true, false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetActMsgResp event) {
        // Only a response tagged ActivityMessageFragment sets the flag, and TextUtils.equals
        // treats a null source as a mismatch; the dismissal check still runs for every response.
        if (TextUtils.equals(event.getFrom(), "ActivityMessageFragment")) {
            hasActivityMsgLoaded = true;
        }
        if (hasSysMsgLoaded && hasActivityMsgLoaded) {
            hasSysMsgLoaded = false;
            hasActivityMsgLoaded = false;
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetSysMsgResp event) {
        // Same rule as the activity handler, with the SystemMessageFragment tag setting the system
        // flag.
        if (TextUtils.equals(event.getFrom(), "SystemMessageFragment")) {
            hasSysMsgLoaded = true;
        }
        if (hasSysMsgLoaded && hasActivityMsgLoaded) {
            hasSysMsgLoaded = false;
            hasActivityMsgLoaded = false;
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        // Stores the count in CartNumberManager, then shows the same value on the search bar.
        CartNumberManager.getInstance().setCartNumber(event.obtainCartnum());
        searchBar.updateCartNumberView(event.obtainCartnum());
    }

    /**
     * Keeps the radio buttons in step with swiping; it holds the activity weakly, so it does not
     * keep a destroyed activity alive and does nothing once the reference is cleared.
     */
    static final class PageChangeListener implements ViewPager.OnPageChangeListener {

        WeakReference<MessageCenterActivity2> activityRef;

        PageChangeListener(MessageCenterActivity2 activity) {
            activityRef = new WeakReference<MessageCenterActivity2>(activity);
        }

        @Override
        public final void onPageScrolled(int position,
                                         float positionOffset, int positionOffsetPixels) {

            MessageCenterActivity2 activity = activityRef.get();
            if (null != activity) {
                // Works from onPageScrolled, whose position is the leftmost visible page, so the
                // checked tab follows the page at the left edge during a swipe; positions other
                // than 0 and 1 are ignored.
                switch (position) {
                    case 0:
                        activity.activityRadioButton
                                .setChecked(true);
                        activity.systemRadioButton
                                .setChecked(false);
                        break;
                    case 1:
                        activity.systemRadioButton
                                .setChecked(true);
                        activity.activityRadioButton
                                .setChecked(false);
                        break;
                    default:
                        break;
                }
            }
        }

        @Override
        public final void onPageSelected(int position) {

        }

        @Override
        public final void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Jumps the pager to its fixed page index when a tab is clicked, also through a weak reference
     * to the activity.
     */
    static final class TabClickListener implements View.OnClickListener {
        WeakReference<MessageCenterActivity2> activityRef;
        private int index;

        TabClickListener(MessageCenterActivity2 activity, int index) {
            activityRef = new WeakReference<MessageCenterActivity2>(activity);
            this.index = index;
        }

        @Override
        public final void onClick(View v) {
            MessageCenterActivity2 activity = activityRef.get();
            int localIndex = index;
            if (null != activity) {
                // viewPager is set to null in onDestroy, so a late click is ignored; the switch is
                // immediate, without the scroll animation.
                if (null != activity.viewPager) {
                    activity.viewPager.setCurrentItem(localIndex, false);
                }
            }
        }
    }
}
