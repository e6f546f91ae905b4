/*
 * Shows a coupon picker for an order and returns the chosen coupon code to the caller as an
 * activity result. A usable list entry is returned directly through CouponItemClickListener. A
 * typed code is posted on the EventBus as a NeedBuildOrderEvent and is returned only when the
 * matching BuildOrderInfo reply succeeds, otherwise an error is shown under the input field. One
 * result code starts a native login whose success event repeats the request with the stored code.
 * The coupon list arrives as a sticky event, and the activity stays registered from onCreate to
 * onDestroy.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.view.CustomFontButton;
import com.android.vmalldata.view.CustomFontEditText;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.order.entities.DiscountPonEvent;
import com.dorbebex.global.order.entities.NeedBuildOrderEvent;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.ThreadMode;

public class DiscountCouponActivity extends BaseFragmentActivity implements View.OnClickListener
{
    private ListView couponListView;
    /**
     * Shared with the adapter and with CouponItemClickListener, which reads entries by row
     * position; it is only refilled in place, never replaced.
     */
    ArrayList<CouponInfo> coupons = new ArrayList<>();
    private ArrayList<OrderItemReqArgg> orderItems = new ArrayList<>();
    private CustomFontEditText couponEditText;
    private CustomFontButton applyButton;
    private View.OnClickListener itemClickListener;
    private CustomFontTextView noCouponView;
    private CustomFontTextView errorMsgView;
    private View dividerView;
    /**
     * Code last sent from the input field, kept so the success reply and the retry after login use
     * the same code.
     */
    private String couponCode;
    /**
     * Number of leading entries in coupons that can be chosen; it defaults to 0 when the intent
     * lacks the extra, which makes every row non-selectable.
     */
    int effectiveCouponCount;
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.discount_coupon_activity);
        Utils.setImmersionWhite(this);
        // Registering before coupons is read lets a pending sticky coupon list, delivered at once
        // on the main thread, fill coupons before the empty check and the adapter below.
        EventBus.getDefault().register(this);
        
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        orderItems = intent.getParcelableArrayListExtra("orderItemReqArgs");
        effectiveCouponCount = intent.getIntExtra("mEffectiveCouponsSize", 0);
        couponListView = findViewById(R.id.discount_coupon_list_view);
        findView(com.jallevio.login.R.id.cancel).setOnClickListener(new CouponBackClickListener(this));
        View headerView =
            getLayoutInflater().inflate(R.layout.header_order_check_coupon, couponListView, false);
        couponEditText = headerView.findViewById(R.id.discount_coupon_edit_text);
        applyButton = headerView.findViewById(R.id.discount_coupon_apply_button);
        noCouponView = headerView.findViewById(R.id.discount_no_coupon_tv);
        errorMsgView = headerView.findViewById(R.id.error_msg_tv);
        dividerView = headerView.findViewById(R.id.devider_line);
        // The header holds the code input, apply button and messages, so it scrolls together with
        // the list.
        couponListView.addHeaderView(headerView, null, true);
        // This only picks the header hint text; an empty list still gets an adapter.
        if (!BaseUtils.isListEmpty(coupons))
        {
            noCouponView.setText(com.jallevio.login.R.string.or_select_coupon);
        }
        else
        {
            AppLog.companion.debug("DiscountCouPonActivity", "优惠券返回为空: ");
            noCouponView.setText(com.jallevio.login.R.string.discount_no_coupon);
        }
        applyButton.setOnClickListener(this);
        itemClickListener = new CouponItemClickListener(this);
        CouponListAdapter couponListAdapter =
            new CouponListAdapter(this, coupons, itemClickListener, effectiveCouponCount);
        couponListView.setAdapter(couponListAdapter);
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("DiscountCoupononOrderPage");
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onEvent(ArrayList<CouponInfo> data)
    {
        if (data == null)
        {
            return;
        }
        // Removing the sticky event stops a later registration from receiving this same list
        // again.
        EventBus.getDefault().removeStickyEvent(data);
        // An empty list still clears coupons, while a null list leaves them as they were.
        coupons.clear();
        if (data.size() > 0)
        {
            coupons.addAll(data);
        }
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Pairs with the registration in onCreate so no events reach a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    public void onClick(View v)
    {
        // Resets the error state from a previous attempt before validating again.
        errorMsgView.setVisibility(View.GONE);
        dividerView.setBackgroundColor(getResources().getColor(com.jallevio.login.R.color.line_color));
        // Whitespace-only input, such as three spaces, fails the trimmed check and shows the
        // enter-code error; otherwise the untrimmed text is stored and sent.
        if ((couponEditText.getText() != null) && (couponEditText.getText() != null)
            && (!TextUtils.isEmpty(couponEditText.getText().toString()))
            && (!TextUtils.isEmpty(couponEditText.getText().toString().trim())))
        {
            couponCode = couponEditText.getText().toString();
            NeedBuildOrderEvent needBuildOrderEvent = new NeedBuildOrderEvent();
            needBuildOrderEvent.setCouponCode(couponCode);
            // The invokedBy tag lets onEvent(BuildOrderInfo) ignore replies to build requests from
            // other screens.
            needBuildOrderEvent.setInvokedBy("COUPON_PAGE_NEED_BUILD_ORDER");
            EventBus.getDefault().post(needBuildOrderEvent);
            return;
        }
        AppLog.companion.debug("DiscountCouPonActivity", "输入的优惠券code为空");
        errorMsgView.setText(getResources().getString(com.jallevio.login.R.string.enter_code));
        errorMsgView.setVisibility(View.VISIBLE);
        dividerView.setBackgroundColor(getResources().getColor(com.jallevio.login.R.color.fail_text_color));
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BuildOrderInfo info)
    {
        if (!TextUtils.equals(info.getInvokedBy(), "COUPON_PAGE_NEED_BUILD_ORDER"))
        {
            return;
        }
        // This result code is checked before isSuccess and opens native login tagged with this
        // page's name, which onEvent(LoginEvent) matches to retry.
        if (TextUtils.equals(info.getResultCode(), "200916"))
        {
            LoginManager loginManager = LoginManager.getInstance();
            LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
            loginManager.startNativeLogin(this, "DiscountCouPonActivity");
            return;
        }
        if (info.isSuccess())
        {
            // Success returns the stored code, not the current field text, in the same result
            // shape as CouponItemClickListener.
            String selectCouponCode = couponCode;
            Intent intent = new Intent();
            intent.putExtra("selectcouponCode", selectCouponCode);
            setResult(OrderConstants.RESULT_SELECT_COUPON, intent);
            finish();
            return;
        }
        // A missing or non-numeric result code leaves 0 and falls to the default message. For
        // example, "34217" parses and maps to coupon_not_your_own_coupon, while "abc" gives
        // coupon_fail_to_use_coupon.
        int resultCode = 0;
        try
        {
            resultCode = Integer.parseInt(info.getResultCode());
        }
        catch (Exception e)
        {
            AppLog.getInstance().error("DiscountCouPonActivity", "exception");
        }
        String errorMsg;
        switch (resultCode)
        {
            case 34100:
                errorMsg = getResources().getString(R.string.coupon_system_is_busy);
                break;
            case 34217:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_not_your_own_coupon);
                break;
            case 34218:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_can_not_use);
                break;
            case 34330:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_no_any_coupon_is_available);
                break;
            case 34221:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_has_been_used);
                break;
            case 34333:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_has_exceeded_the_limit);
                break;
            case 34334:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_products_use_limit);
                break;
            case 34208:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_outside_the_valid_date_range);
                break;
            case 34209:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_order_can_be_purchased_using);
                break;
            case 34210:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_amount_cannot_be_larger);
                break;
            case 34211:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_are_not_available_for_this_order);
                break;
            default:
                errorMsg = getResources().getString(com.jallevio.login.R.string.coupon_fail_to_use_coupon);
                break;
        }
        // Guards against a resource string that resolves to empty.
        if (!TextUtils.isEmpty(errorMsg))
        {
            errorMsgView.setText(errorMsg);
            errorMsgView.setVisibility(View.VISIBLE);
            dividerView.setBackgroundColor(getResources().getColor(com.jallevio.login.R.color.fail_text_color));
        }
        else
        {
            AppLog.companion.debug("DiscountCouPonActivity", "errorMsg is empty!");
        }
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event)
    {
        // Only login events that come from this page and carry code LOGIN_SERVER_SUCCESS trigger
        // the retry.
        if ((!"DiscountCouPonActivity".equals(event.from)) || (event.getEventCode() != LoginConstants.LOGIN_SERVER_SUCCESS))
        {
            return;
        }
        AppLog.companion.debug("DiscountCouPonActivity", "onEvent:MCP 登录成功");
        // Retries with the code stored before login; the coupon field is not read again.
        NeedBuildOrderEvent needBuildOrderEvent = new NeedBuildOrderEvent();
        needBuildOrderEvent.setCouponCode(couponCode);
        needBuildOrderEvent.setInvokedBy("COUPON_PAGE_NEED_BUILD_ORDER");
        EventBus.getDefault().post(needBuildOrderEvent);
    }
    
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DiscountPonEvent event) {}
}
