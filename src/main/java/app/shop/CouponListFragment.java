/*
 * Shows one coupon type for the signed-in user. loadData sends a UserCouponRequest with the type
 * as a parameter, and the answer comes back as a UserCouponEntity event on the main thread. The
 * fragment registers with EventBus in onCreate and unregisters in onDestroy, so it gets answers
 * only between those two calls. Each coupon becomes a JSON cell, and all cells are wrapped in one
 * OneColumnLayout card passed to showData.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.google.gson.Gson;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One tab of CouponListActivity: the signed-in user's coupons of one type ("1" available, "2" used,
 * "3" expired) from mcp/queryUserCouponList, each shown as a coupon_item_view cell (CouponsView)
 * in one column.
 */
public class CouponListFragment extends BaseUiFragment {
    /**
     * Used both as the request's type parameter and to pick this tab's answers out of the shared
     * event stream.
     */
    String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadData();
    }

    @Override
    public void loadData() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", type);
        HttpClient.execute(new UserCouponRequest(getContext(), params));
    }

    @Override
    public void onRetry() {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCouponEntity entity) {
        // Every registered tab receives every UserCouponEntity, so answers for another type, or
        // ones that arrive once the fragment is no longer alive, are dropped.
        if (!TextUtils.equals(type, entity.getCouponType()) || !isFragmentAlive()) {
            return;
        }
        // A failed request and an empty list both lead to the empty state.
        if (!entity.isSuccess() || BaseUtils.isListEmpty(entity.getCouponList())) {
            showEmpty();
            return;
        }
        try {
            JSONArray items = new JSONArray();
            for (CouponInfo coupon : entity.getCouponList()) {
                // Each coupon goes through Gson to JSON so its fields become cell data; the added
                // type and couponType say which cell view draws it and for which tab.
                JSONObject item = new JSONObject(new Gson().toJson(coupon));
                item.put("type", "coupon_item_view");
                item.put("couponType", type);
                items.put(item);
            }
            JSONObject card = new JSONObject();
            card.put("type", "OneColumnLayout");
            card.put("items", items);
            showData(new JSONArray().put(card));
        } catch (JSONException e) {
            // On a JSON error nothing is shown and only a log line is written.
            AppLog.getInstance().error("CouponListFragment", "JSONException");
        }
    }

    /** CouponListActivity signs in with this tag when the list asks for it; the list then loads again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        if (TextUtils.equals(loginEvent.getFrom(), "CouponsActivity") && loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
