/*
 * Drives the product page's bottom bar from the selected SKU. refreshButtons first cancels any
 * running sale timer and hides the second button, then picks the buttons. Each button keeps its
 * ClickView in its tag, which onClick reads back and posts on the default EventBus. For a timed
 * sale, refreshTimedSale starts one CountDownTimer that calls refreshButtons again with the same
 * mode, stock and state when it runs out. That way the bar moves from waiting to buyable to ended
 * without the page acting. updateCartNumber only touches the badge.
 */
package app.shop;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.utils.DateUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.BaseSkuInfo;
import com.dorbebex.global.product.entities.ClickView;
import com.dorbebex.global.product.entities.ProductBuyConstants;

import org.greenrobot.eventbus.EventBus;

/**
 * The product page's bottom bar: home, customer service and cart (with its count) on the left, and
 * one or two action buttons set from the selected SKU's button mode and stock. Each tap is posted as
 * a ClickView from the page (its hash code); home goes to the page's own click listener. In a timed
 * sale (mode 10) a timer refreshes the buttons when the sale starts and another when it ends, both
 * measured on the server's clock (serverTimeOffset).
 */
public final class BottomButtonBar implements View.OnClickListener {
    public String tag = "BottomButtonBar";
    public View buttonLayout;
    /**
     * Runs until the sale starts, while activityTimer runs until it ends. At most one of the two
     * is set, since each refresh cancels both before starting a new one.
     */
    public CountDownTimer countDownTimer;
    public CountDownTimer activityTimer;
    /**
     * Milliseconds added to the device clock to get server time; 0 means the device clock is used
     * as is.
     */
    public long serverTimeOffset;

    private final Activity activity;
    private final TextView cartNumText;
    private final Button firstButton;
    private final Button secondButton;

    public BottomButtonBar(Activity activity, View rootView, View.OnClickListener homeListener) {
        this.activity = activity;
        buttonLayout = rootView.findViewById(R.id.radio_button_layout);
        cartNumText = rootView.findViewById(R.id.prd_bar_cart_num);
        firstButton = rootView.findViewById(R.id.prd_bar_first_btn);
        secondButton = rootView.findViewById(R.id.prd_bar_second_btn);
        rootView.findViewById(R.id.btn_home).setOnClickListener(homeListener);
        rootView.findViewById(R.id.prd_bar_service).setOnClickListener(this);
        rootView.findViewById(R.id.prd_bar_cart).setOnClickListener(this);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    /** Sets the action buttons for a button mode, the SKU's stock and the product state's SKU. */
    public void refreshButtons(int buttonMode, int inventory, CartRequestParams state) {
        BaseSkuInfo sku = state.selectedSku;
        cancelTimers();
        secondButton.setVisibility(View.GONE);
        // Out of stock takes precedence over the mode for normal and timed-sale products: only an
        // enabled Notify me button shows, and no timer starts.
        if (inventory <= 0 && (buttonMode == ProductBuyConstants.STATUS_NORMAL || buttonMode == ProductBuyConstants.STATUS_TIMING_TO_BUY)) {
            setButton(firstButton, R.string.notify_me, ClickView.NOTIFY_ME, true);
            return;
        }
        switch (buttonMode) {
            case 1:
                // Add to cart is enabled only when the SKU's price mode is "1"; Buy now is always
                // enabled.
                setButton(firstButton, R.string.product_add_cart, ClickView.BUY, "1".equals(sku.getPriceMode()));
                setButton(secondButton, R.string.buy_now, ClickView.BUY, true);
                break;
            case 7:
                // A text of 0 leaves the label alone; the SKU's own label and app URL are set
                // next. The URL is stored with the first button's id as the tag key, which is
                // where onClick looks it up.
                setButton(firstButton, 0, ClickView.CUSTOMIZED, true);
                firstButton.setText(sku.getButtonText());
                firstButton.setTag(R.id.prd_bar_first_btn, sku.getAppUrl());
                break;
            case 10:
                refreshTimedSale(buttonMode, inventory, state);
                break;
            default:
                setButton(firstButton, R.string.prd_not_sale, ClickView.BUY, false);
                break;
        }
    }

    private void refreshTimedSale(final int buttonMode, final int inventory, final CartRequestParams state) {
        BaseSkuInfo sku = state.selectedSku;
        long now = System.currentTimeMillis() + serverTimeOffset;
        long start = DateUtils.string2Millisecond(sku.getStartTime());
        long end = DateUtils.string2Millisecond(sku.getEndTime());
        // Past the end, the button shows the sale as ended and disabled, with no timer. At exactly
        // the end time, the sale still counts as running.
        if (now > end) {
            setButton(firstButton, R.string.activity_end, ClickView.BUY, false);
            return;
        }
        // Before the start, the buy button shows but is disabled.
        boolean started = now >= start;
        setButton(firstButton, R.string.product_buy, ClickView.BUY, started);
        // Runs to whichever boundary comes next, plus one millisecond so the refresh lands past
        // it. For example, with now at 10:00:00.000 and start at 10:00:05.000, the timer lasts
        // 5001 ms. At the end boundary, the +1 makes now > end true on the next refresh, so the
        // ended state is reached. The 1 s ticks do nothing.
        CountDownTimer timer = new CountDownTimer((started ? end : start) - now + 1, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Re-runs the whole choice with the state captured when the timer began, so stock
                // or SKU changes made since then are seen only if the page refreshes the bar
                // itself.
                refreshButtons(buttonMode, inventory, state);
            }
        };
        if (started) {
            // Kept so cancelTimers can stop it on the next refresh.
            activityTimer = timer.start();
        } else {
            countDownTimer = timer.start();
        }
    }

    private void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        if (activityTimer != null) {
            activityTimer.cancel();
            activityTimer = null;
        }
    }

    /**
     * A text of 0 keeps the button's current text. The ClickView goes into the plain tag, and
     * onClick casts it back.
     */
    private void setButton(Button button, int text, ClickView action, boolean enabled) {
        if (text != 0) {
            button.setText(text);
        }
        button.setTag(action);
        button.setEnabled(enabled);
        button.setVisibility(View.VISIBLE);
    }

    /** Shows the cart's item count; none hides the badge. */
    public void updateCartNumber(ShopCartNumEventEntity entity) {
        // More than 99 shows "99+" (150 becomes "99+"); 0 or less hides the badge, though its text
        // is still set.
        int num = entity.obtainCartnum();
        cartNumText.setVisibility(num > 0 ? View.VISIBLE : View.GONE);
        cartNumText.setText(num > 99 ? "99+" : String.valueOf(num));
    }

    @Override
    public void onClick(View v) {
        ClickView clickView;
        if (v.getId() == R.id.prd_bar_service) {
            clickView = ClickView.CUSTOMER;
        } else if (v.getId() == R.id.prd_bar_cart) {
            clickView = ClickView.CART;
        } else {
            // The action buttons carry the ClickView that setButton stored in their tag.
            clickView = (ClickView) v.getTag();
            if (clickView == ClickView.CUSTOMIZED) {
                String url = (String) v.getTag(R.id.prd_bar_first_btn);
                // A missing or empty URL is posted as "".
                clickView.setUrl(TextUtils.isEmpty(url) ? "" : url);
            }
        }
        EventBus.getDefault().post(clickView.setFrom(activity.hashCode()));
    }
}
