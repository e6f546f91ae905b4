/*
 * Wraps a PopupWindow set up by one of two constructors. The checkout constructor lists coupons
 * through a CouponAdapter with radio tabs and a submit button; the other lists coupons through a
 * CouponListAdapter with only a close button. In the checkout setup this object is the adapter's
 * selectListener, so each select or deselect arrives in onSelectionChanged. That method turns the
 * row position into selectedCouponCode by indexing adapterCoupons, which works because
 * adapterCoupons is the very list the adapter clears and refills. Submit dismisses the popup and
 * hands selectedCouponCode to listener, which the caller must assign first, and every dismissal
 * posts a ClickCartEvent through EventBus.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.bean.CouponCodeData;
import com.android.vmalldata.constant.Constants;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.CustomFontRadioButton;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.product.entities.ClickCartEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Checkout popup showing coupons under two tabs, available and expired. On submit it reports the
 * selected coupon code to listener.
 * The product page's form lists the SKU's coupons (listAdapter) over the page's cover view; a tap
 * on one receives it, and closing it tells the page (ClickCartEvent with the page's toString()).
 */
public final class CouponPopupWindow implements CouponAdapter.CouponSelectListener {
    View anchorView;
    /**
     * The popup's own copies of the tab lists, filled by updateCoupons; tab clicks push one of
     * them into the adapter.
     */
    List<CouponInfo> availableCoupons = new ArrayList();
    /**
     * Passed to CouponAdapter.updateCoupons as its type, not as a row: 0 binds the available tab
     * with active styling, and expiredSelectedPosition (1) binds the expired tab greyed.
     */
    int availableSelectedPosition = 0;
    public PopupWindow popupWindow;
    private CustomFontRadioButton availableRadio;
    public Button closeButton;
    RelativeLayout emptyLayout;
    List<CouponInfo> expiredCoupons = new ArrayList();
    int expiredSelectedPosition = 1;
    CouponChosenListener listener;
    /**
     * The same list object the checkout adapter holds, so it contains whatever rows the adapter
     * last loaded, and onSelectionChanged indexes it by row.
     */
    private List<CouponInfo> adapterCoupons = new ArrayList();
    CouponAdapter adapter;
    private OrderCheckOutActivity context;
    private CustomFontRadioButton expiredRadio;
    private List<CouponInfo> initialCoupons = new ArrayList();
    /**
     * Coupon re-applied as the adapter's pending code each time a tab loads; only updateCoupons
     * sets it.
     */
    CouponInfo selectedCoupon;
    /**
     * Null means nothing is chosen; submit reports this value to listener.
     */
    String selectedCouponCode;
    RecyclerView couponList;
    TextView submitButton;
    public Activity activity;
    public View coverView;
    public LinearLayout contentLayout;
    public CouponListAdapter listAdapter;

    /**
     * Needs the views from the checkout constructor and non-null lists, since available.size() is
     * read before any null check.
     */
    public final void updateCoupons(List<CouponInfo> available, List<CouponInfo> expired, CouponInfo couponInfo) {
        // setChecked does not run the radio's OnClickListener, so the adapter is refilled
        // explicitly at the end.
        this.availableRadio.setChecked(true);
        // Only the available list decides here whether submit shows; an empty expired list matters
        // only when its tab is tapped.
        if (available.size() == 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.couponList.setVisibility(View.GONE);
            this.submitButton.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.couponList.setVisibility(View.VISIBLE);
            this.submitButton.setVisibility(View.VISIBLE);
        }
        // Elements are copied into the popup's own lists, so later changes to the caller's lists
        // do not reach the tabs.
        this.availableCoupons.clear();
        this.adapterCoupons.clear();
        this.availableCoupons.addAll(available);
        this.adapterCoupons.addAll(available);
        this.expiredCoupons.clear();
        this.expiredCoupons.addAll(expired);
        this.selectedCoupon = couponInfo;
        if (this.adapterCoupons == null || this.adapterCoupons.size() <= 0) {
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.couponList.setVisibility(View.GONE);
        } else {
            this.emptyLayout.setVisibility(View.GONE);
            this.couponList.setVisibility(View.VISIBLE);
        }
        if (this.adapter == null) {
            this.adapter = new CouponAdapter(this.context, this.adapterCoupons);
            this.couponList.setAdapter(this.adapter);
        }
        // Type 0 gives active styling and couponInfo becomes the pending code, while
        // selectedCouponCode keeps its old value until the adapter reports a selection.
        this.adapter.updateCoupons(this.availableCoupons, this.availableSelectedPosition, couponInfo);
    }

    public interface CouponChosenListener {
        void onCouponChosen(String couponCode, boolean isChecked);
    }

    CouponPopupWindow(OrderCheckOutActivity orderCheckOutActivity, List<CouponInfo> list, List<CouponInfo> list2, View view) {
        this.context = orderCheckOutActivity;
        // The caller's list becomes the adapter's backing list, so later updates clear and refill
        // it.
        this.adapterCoupons = list;
        this.initialCoupons = list2;
        this.anchorView = view;
        View inflate = View.inflate(AppContext.getInstance2(), R.layout.ordercheck_coupon_pop, null);
        // The popup is full width. The height is 80% of the screen, for
        // example 2000 px gives 1600 px.
        this.popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, (int) (((float) Constants.getScreenHeight()) * 0.8f));
        this.couponList = inflate.findViewById(R.id.coupon_recyclerview);
        this.emptyLayout = inflate.findViewById(R.id.no_content_layout);
        this.couponList.setLayoutManager(new LinearLayoutManager(this.context));
        this.adapter = new CouponAdapter(this.context, this.adapterCoupons);
        this.couponList.setAdapter(this.adapter);
        this.availableRadio = inflate.findViewById(R.id.available_rb);
        this.expiredRadio = inflate.findViewById(R.id.expired_rb);
        this.submitButton = inflate.findViewById(R.id.cftv_submit);
        this.availableRadio.setTypeface(this.context,"fonts/Font_huawei_Medium.ttf");
        this.expiredRadio.setTypeface(this.context,"fonts/Font_huawei_Medium.ttf");
        // Must be set before the first bind, since CouponAdapter calls selectListener while
        // binding row 0 and on code matches.
        this.adapter.selectListener = this;
        this.availableRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // On an empty tab only visibility changes; the adapter keeps the previous tab's
                // rows behind the empty view, and adapterCoupons still holds them.
                if (CouponPopupWindow.this.availableCoupons == null || CouponPopupWindow.this.availableCoupons.size() <= 0) {
                    CouponPopupWindow.this.emptyLayout.setVisibility(View.VISIBLE);
                    CouponPopupWindow.this.couponList.setVisibility(View.GONE);
                    CouponPopupWindow.this.submitButton.setVisibility(View.GONE);
                    return;
                }
                CouponPopupWindow.this.emptyLayout.setVisibility(View.GONE);
                CouponPopupWindow.this.couponList.setVisibility(View.VISIBLE);
                // Reloading clears the adapter's position and re-applies selectedCoupon's code.
                CouponPopupWindow.this.adapter.updateCoupons(CouponPopupWindow.this.availableCoupons, CouponPopupWindow.this.availableSelectedPosition, CouponPopupWindow.this.selectedCoupon);
                CouponPopupWindow.this.submitButton.setVisibility(View.VISIBLE);
            }
        });
        this.expiredRadio.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (CouponPopupWindow.this.expiredCoupons == null || CouponPopupWindow.this.expiredCoupons.size() <= 0) {
                    CouponPopupWindow.this.emptyLayout.setVisibility(View.VISIBLE);
                    CouponPopupWindow.this.couponList.setVisibility(View.GONE);
                    CouponPopupWindow.this.submitButton.setVisibility(View.GONE);
                    return;
                }
                CouponPopupWindow.this.emptyLayout.setVisibility(View.GONE);
                CouponPopupWindow.this.couponList.setVisibility(View.VISIBLE);
                // Type 1 binds the expired rows greyed, and submit stays hidden on this tab.
                CouponPopupWindow.this.adapter.updateCoupons(CouponPopupWindow.this.expiredCoupons, CouponPopupWindow.this.expiredSelectedPosition, CouponPopupWindow.this.selectedCoupon);
                CouponPopupWindow.this.submitButton.setVisibility(View.GONE);
            }
        });
        this.submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (CouponPopupWindow.this.popupWindow != null) {
                    // dismiss triggers the OnDismissListener below, which posts the same
                    // ClickCartEvent that the else branch posts directly.
                    CouponPopupWindow.this.popupWindow.dismiss();
                } else {
                    ClickCartEvent clickCartEvent = new ClickCartEvent();
                    clickCartEvent.setFatherCode("OrderCheckOutAcitvity");
                    clickCartEvent.setDismissAddCart(true);
                    EventBus.getDefault().post(clickCartEvent);
                }
                // A code is reported with true and a null code with false; listener is called
                // without a null check.
                if (CouponPopupWindow.this.selectedCouponCode != null) {
                    CouponPopupWindow.this.listener.onCouponChosen(CouponPopupWindow.this.selectedCouponCode, true);
                } else {
                    CouponPopupWindow.this.listener.onCouponChosen(CouponPopupWindow.this.selectedCouponCode, false);
                }
            }
        });
        this.closeButton = inflate.findViewById(R.id.attr_close_btn);
        this.popupWindow.setAnimationStyle(R.style.BuyParametesAnimation);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        // Runs on every dismissal, however it was triggered, and posts a ClickCartEvent with the
        // fixed father code and the dismiss flag set.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                ClickCartEvent clickCartEvent = new ClickCartEvent();
                clickCartEvent.setFatherCode("OrderCheckOutAcitvity");
                clickCartEvent.setDismissAddCart(true);
                EventBus.getDefault().post(clickCartEvent);
            }
        });
        this.closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                if (CouponPopupWindow.this.popupWindow != null) {
                    CouponPopupWindow.this.popupWindow.dismiss();
                } else {
                    ClickCartEvent clickCartEvent = new ClickCartEvent();
                    clickCartEvent.setFatherCode("OrderCheckOutAcitvity");
                    clickCartEvent.setDismissAddCart(true);
                    EventBus.getDefault().post(clickCartEvent);
                }
            }
        });
    }

    /**
     * Leaves the tab, adapter, submit and listener fields unset, so updateCoupons must not be
     * called on a popup built here.
     */
    public CouponPopupWindow(Activity activity, List<CouponCodeData> coupons, View coverView) {
        this.activity = activity;
        this.coverView = coverView;
        contentLayout = (LinearLayout) View.inflate(activity, R.layout.prd_coupon_pop, null);
        popupWindow = new PopupWindow(contentLayout, ViewGroup.LayoutParams.MATCH_PARENT, (int) (((float) Constants.getScreenHeight()) * 0.8f));
        listAdapter = new CouponListAdapter(activity, coupons);
        ((ListView) contentLayout.findViewById(R.id.prd_coupon_list)).setAdapter(listAdapter);
        closeButton = contentLayout.findViewById(R.id.attr_close_btn);
        popupWindow.setAnimationStyle(R.style.BuyParametesAnimation);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public final void onDismiss() {
                ClickCartEvent clickCartEvent = new ClickCartEvent();
                clickCartEvent.setFatherCode(CouponPopupWindow.this.activity.toString());
                clickCartEvent.setDismissAddCart(true);
                EventBus.getDefault().post(clickCartEvent);
            }
        });
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * A deselect always clears the code, while a select outside adapterCoupons' range leaves the
     * previous code in place. With 3 coupons, position 2 picks the third code and position 3
     * changes nothing.
     */
    @Override
    public final void onSelectionChanged(boolean selected, int position) {
        boolean inRange = false;
        if (selected) {
            if (this.adapterCoupons != null && this.adapterCoupons.size() > 0 && this.adapterCoupons.size() > position && position >= 0) {
                inRange = true;
            }
            if (inRange) {
                this.selectedCouponCode = this.adapterCoupons.get(position).getCouponCode();
                return;
            }
            return;
        }
        this.selectedCouponCode = null;
    }
}
