/*
 * Renders a product's price block, deposit line, promotion words and a flash-sale countdown into
 * views held as package-visible fields, which must all be assigned before any method here runs.
 * updatePrice chooses the list and promotional prices, taking package totals over the SKU's own
 * prices when a package is given, and draws exactly one display case. It stores its arguments so
 * that startCountDown and the timer's onFinish can redraw later. startCountDown checks the
 * rush-buy window against the server-adjusted clock and runs a one-second FlashSaleCountDownTimer.
 * When that timer ends it hides the countdown, redraws the price and posts an end event carrying
 * skuCode; perform cancels and drops the timer.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.graphics.Paint;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.product.entities.DepositActivityInfo;
import com.dorbebex.global.product.entities.FlashSaleCountTimerEndEvent;
import com.dorbebex.global.product.entities.Package;
import com.dorbebex.global.product.entities.PromoDepositSkInfo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.TimingRushBuyRule;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.dorbebex.global.utils.share.RawShareUtils;
import com.jallevio.login.R;

import java.math.BigDecimal;

public final class ProductPricePresenter implements Performable {
    String shareUrl;
    Fragment fragment;
    /**
     * Replaced on each startCountDown and set to null by perform; only one instance should tick
     * the countdown views at a time.
     */
    private FlashSaleCountDownTimer countDownTimer;
    Package packageInfo;
    /**
     * Both prices are overwritten on every updatePrice call, from the package totals when a
     * package is present and otherwise from the SKU.
     */
    private BigDecimal price;
    private BigDecimal promPrice;
    ImageView imageView;
    TextView titleView;
    TextView minuteCountView;
    TextView secondUnitView;
    TextView hourCountView;
    TextView promotionWordView;
    ViewGroup countdownContainer;
    TextView dayUnitView;
    TextView hourUnitView;
    TextView dayCountView;
    TextView secondCountView;
    SkuInfo skuInfo;
    TextView minuteUnitView;
    /**
     * Passed to the share call and copied into the end-of-sale event.
     */
    String skuCode;
    TextView sbomPromWordView;
    TextView timerPromView;
    TextView promoLabelView;
    TextView originalPriceView;
    TextView depositPriceView;
    TextView promoPriceView;

    ProductPricePresenter(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * skuInfo must be non-null because it is read before any check; packageInfo may be null.
     * Display cases are tried in order: no price, pending deposit, ended rush buy, struck-through
     * list price beside a promo price, and finally the plain price.
     */
    protected final void updatePrice(Package packageInfo, SkuInfo skuInfo) {
        this.packageInfo = packageInfo;
        this.skuInfo = skuInfo;

        price = skuInfo.getPrice();
        promPrice = skuInfo.getPromPrice();
        // Package totals replace the SKU prices even when they are null, so a package with no
        // total price falls into the no-price case.
        if (packageInfo != null) {
            price = packageInfo.getTotalPrice();
            promPrice = packageInfo.getPackageTotalPrice();
        }

        PromoDepositSkInfo promoDepositSkInfo = null;
        if (skuInfo.getDepositActivityInfo() != null) {
            promoDepositSkInfo = skuInfo.getDepositActivityInfo()
                    .getDepositSkInfoBySkuCode(skuInfo.getSbomCode());
        }
        // True only when the SKU has a deposit entry for its own sbom code that reports an unsure
        // price; that entry shows the pending-price text.
        boolean isDepositPriceTypeUnSure = promoDepositSkInfo != null && promoDepositSkInfo.isUnSure();

        // Both views are hidden first so state from an earlier call cannot leak through; each
        // branch re-shows only the views it uses.
        promoPriceView.setVisibility(View.GONE);
        originalPriceView.setVisibility(View.GONE);

        // The size is reset to 20dip because the strike-through branch shrinks it to 14dip and the
        // view is reused between calls.
        originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        originalPriceView.getPaint().setAntiAlias(true);

        // A null price, a price of 0, or no-price mode all show the no-price text; setFlags(0)
        // clears any strike-through and also the anti-alias flag set just above.
        if (null == price || 0d == price.doubleValue() || skuInfo.isNoPriceMode()) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(originalPriceView.getContext().getString(R.string.prd_no_price));
            originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            originalPriceView.setTextColor(originalPriceView.getContext().getResources().getColor(R.color.prd_prom_price));
            originalPriceView.getPaint().setFlags(0);
            return;
        }

        if (isDepositPriceTypeUnSure) {
            originalPriceView.setVisibility(View.VISIBLE);
            originalPriceView.setText(originalPriceView.getContext().getString(R.string.deposit_prd_detail_price_pending));
            originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            originalPriceView.setTextColor(originalPriceView.getContext().getResources().getColor(R.color.prd_prom_price));
            originalPriceView.getPaint().setFlags(0);
            return;
        }

        // The cast requires the fragment to be hosted by ProductDetailActivity; serverTimeOffset
        // shifts the device clock toward server time before it is compared with the rule's end
        // time.
        if (skuInfo.getTimingRushBuyRule() != null) {
            TimingRushBuyRule timingRushBuyRule = skuInfo.getTimingRushBuyRule();
            // For example, an adjusted now one second past the end time means the sale is over, so
            // only the list price is drawn, in the promo view.
            if (System.currentTimeMillis() + ((ProductDetailActivity) fragment.getActivity()).serverTimeOffset > DateUtils
                    .getDateFromStringWithZone(timingRushBuyRule.getEndTime(), "yyyy-MM-dd HH:mm:ssZ")
                    .getTime()) {
                // 限时抢购已结束，只显示原价
                if (null != price) {
                    promoPriceView.setVisibility(View.VISIBLE);
                    promoPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));

                    originalPriceView.setText(null);
                    originalPriceView.setVisibility(View.GONE);
                }
                return;
            }
        }

        // 优惠价和原价都显示的情况
        if (null != promPrice && 0d != promPrice.doubleValue() && promPrice.compareTo(price) != 0) {
            // 原价使用删除线处理
            originalPriceView.setVisibility(View.VISIBLE);
            // setFlags replaces every paint flag, so anti-aliasing is set again here together with
            // strike-through.
            originalPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            originalPriceView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            originalPriceView.setTextColor(originalPriceView.getContext().getResources().getColor(R.color.prd_price));
            // For example, a price of 100 and a promPrice of 80 show a struck 100 at 14dip beside
            // 80. compareTo ignores scale, so 100 and 100.00 count as equal and fall through to
            // the plain price.
            originalPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
            promoPriceView.setVisibility(View.VISIBLE);
            promoPriceView.setText(CoinUtils.getCoin(promPrice.doubleValue(), "######.##"));
            return;
        }

        // Reached when promPrice is null, zero or equal to price; the list price is shown alone.
        promoPriceView.setVisibility(View.VISIBLE);
        promoPriceView.setText(CoinUtils.getCoin(price.doubleValue(), "######.##"));
    }

    /**
     * 显示定金价格（有尾款时一并显示尾款）
     *
     * @param skuInfo skuInfo
     */
    public final void setDepositPrice(SkuInfo skuInfo) {
        // Hidden first, so every early return below leaves no deposit line on screen.
        depositPriceView.setVisibility(View.GONE);

        if (skuInfo == null) {
            AppLog.Companion.debug("BasicAndEvalCouponEvent", "setDepositPrice got skuInfo null");
            return;
        }
        DepositActivityInfo depositInfo = skuInfo.getDepositActivityInfo();
        if (depositInfo == null) {
            AppLog.Companion.debug("BasicAndEvalCouponEvent", "setDepositPrice got depositActivityInfo null");
            return;
        }

        // Uses the same sbom-code lookup as updatePrice, so both methods see the same deposit
        // entry.
        PromoDepositSkInfo promoDepositSkInfo = depositInfo.getDepositSkInfoBySkuCode(skuInfo.getSbomCode());
        if (promoDepositSkInfo == null) {
            AppLog.Companion.debug("BasicAndEvalCouponEvent", "promoDepositSkInfo is null");
            return;
        }
        Number depositPrice = promoDepositSkInfo.getDepositPrice();
        Number amountPrice = promoDepositSkInfo.getAmountPrice();
        if (depositPrice == null) {
            return;
        }

        depositPriceView.setVisibility(View.VISIBLE);
        // The two values are compared as doubles. For example, a deposit of 50 with an amount of
        // 200 uses the two-value format, while an amount that is null or also 50 shows the deposit
        // alone.
        if (amountPrice != null && (amountPrice.doubleValue() != depositPrice.doubleValue())) {
            depositPriceView.setText(String.format(fragment.getString(com.dorbebex.global.R.string.pay_prd_detail_price),
                    CoinUtils.getCoinWithoutBlank(depositPrice.doubleValue(), "######.##"),
                    CoinUtils.getCoinWithoutBlank(amountPrice.doubleValue(), "######.##")));
        } else {
            depositPriceView.setText(String.format(
                    fragment.getString(com.dorbebex.global.R.string.pay_prd_detail_price_without_balance),
                    CoinUtils.getCoinWithoutBlank(depositPrice.doubleValue(), "######.##")));
        }
    }

    /**
     * The SKU promo word is shown only when non-empty. The timed promo word is shown only when
     * non-empty and the device clock, without the server offset, falls between its start and end
     * strings.
     */
    final void bindPromWords(SkuInfo skuInfo) {
        final String timerPromLink;
        String promWord;
        String timerPromStartTime;
        String timerPromEndTime;

        String timerPromWord;
        promWord = skuInfo.getSbomPromWord();
        timerPromWord = skuInfo.getTimerPromWord();

        if (TextUtils.isEmpty(promWord)) {
            sbomPromWordView.setVisibility(View.GONE);
        } else {
            sbomPromWordView.setVisibility(View.VISIBLE);
            sbomPromWordView.setText(promWord);
        }

        // Made visible by default, then hidden in both branches where the timed promo does not
        // apply.
        timerPromView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(timerPromWord)) {
            timerPromStartTime = skuInfo.getTimerPromStartTime();
            timerPromEndTime = skuInfo.getTimerPromEndTime();
            if (DateUtils.isDateInRange(System.currentTimeMillis(),
                    DateUtils.stringToTimestamp(timerPromStartTime),
                    DateUtils.stringToTimestamp(timerPromEndTime))) {
                // Held in a final local so the click listener can capture it; each bind replaces
                // the earlier listener.
                timerPromLink = skuInfo.getTimerPromLink4APP();
                timerPromWord = skuInfo.getTimerPromWord();
                SpannableString spannableString = new SpannableString(timerPromWord);
                timerPromView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        JumpActivityUtils.startActivityWithFcmUrl(fragment.getActivity(), timerPromLink);
                    }
                });
                timerPromView.setText(spannableString);
            } else {
                timerPromView.setVisibility(View.GONE);
            }
        } else {
            timerPromView.setVisibility(View.GONE);
        }
    }

    @Override
    public final void perform() {
        AppLog.Companion.debug("BasicAndEvalCouponEvent", "release");
        // Safe to call repeatedly: once the field is null, later calls only log.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public final void startCountDown() {
        // Cancelling first stops an earlier timer from writing to the same views alongside the new
        // one.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (skuInfo == null) {
            return;
        }

        TimingRushBuyRule timingRushBuyRule = skuInfo.getTimingRushBuyRule();
        if (timingRushBuyRule != null) {
            promotionWordView.setText(skuInfo.getPromotionWord());
            promoLabelView.setText(skuInfo.getPromoLabel());

            // Uses the same server-adjusted clock as updatePrice, so both agree on whether the
            // sale has ended.
            long mCurrentTime = System.currentTimeMillis() + ((ProductDetailActivity) fragment.getActivity())
                    .serverTimeOffset;

            String startTimeString = timingRushBuyRule.getStartTime();
            long countDownStartTime = DateUtils.getDateFromStringWithZone(startTimeString, "yyyy-MM-dd HH:mm:ssZ")
                    .getTime();
            AppLog.getInstance().info("BasicAndEvalCouponEvent", "限时抢购开始时间：" + startTimeString + "  毫秒：" + countDownStartTime);

            String endTimeString = timingRushBuyRule.getEndTime();
            long countDownEndTime = DateUtils.getDateFromStringWithZone(endTimeString, "yyyy-MM-dd HH:mm:ssZ").getTime();
            AppLog.getInstance().info("BasicAndEvalCouponEvent", "限时抢购结束时间：" + endTimeString + "  毫秒：" + countDownEndTime);

            // Both bounds are strict. For example, with a start of 10:00, an end of 12:00 and an
            // adjusted now of 11:30, the timer runs for 1,800,000 ms.
            if (mCurrentTime > countDownStartTime && mCurrentTime < countDownEndTime) {
                countdownContainer.setVisibility(View.VISIBLE);
                countDownTimer = new FlashSaleCountDownTimer(countDownEndTime - mCurrentTime);
                countDownTimer.start();
            } else {
                countdownContainer.setVisibility(View.GONE);
                promotionWordView.setText(null);
                promoLabelView.setText(null);
                // Outside the window the price is redrawn, so updatePrice can apply its ended-sale
                // case.
                updatePrice(packageInfo, skuInfo);
            }
        } else {
            countdownContainer.setVisibility(View.GONE);
            promotionWordView.setText(null);
            promoLabelView.setText(null);
        }
    }

    /**
     * Ticks once per second and writes straight into the presenter's countdown views, so it
     * depends on those fields staying assigned.
     */
    final class FlashSaleCountDownTimer extends CountDownTimer {
        public FlashSaleCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public final void onTick(long millisUntilFinished) {
            // Fragment resources need an attached fragment, so ticks are skipped after detachment
            // while the timer keeps running until cancelled.
            if (!fragment.isAdded()) {
                return;
            }

            // Index 0 to 3 hold days, hours, minutes and seconds; values below 10 get a leading
            // zero (7 becomes "07"), and each count also picks the plural form of its unit word.
            int[] timeUnits = DateUtils.countDownTimeWithDay(millisUntilFinished);
            dayCountView.setText(timeUnits[0] >= 10 ? new StringBuilder().append(timeUnits[0]).toString() : (new StringBuilder("0")).append(timeUnits[0]).toString());
            dayUnitView.setText(fragment.getResources().getQuantityString(com.dorbebex.global.R.plurals.day_string, timeUnits[0], timeUnits[0]));
            hourCountView.setText(timeUnits[1] >= 10 ? new StringBuilder().append(timeUnits[1]).toString() : (new StringBuilder("0")).append(timeUnits[1]).toString());
            hourUnitView.setText(fragment.getResources().getQuantityString(com.dorbebex.global.R.plurals.hour_string, timeUnits[1], timeUnits[1]));
            minuteCountView.setText(timeUnits[2] >= 10 ? new StringBuilder().append(timeUnits[2]).toString() : (new StringBuilder("0")).append(timeUnits[2]).toString());
            minuteUnitView.setText(fragment.getResources().getQuantityString(com.dorbebex.global.R.plurals.minute_string, timeUnits[2], timeUnits[2]));
            secondCountView.setText(timeUnits[3] >= 10 ? new StringBuilder().append(timeUnits[3]).toString() : (new StringBuilder("0")).append(timeUnits[3]).toString());
            secondUnitView.setText(fragment.getResources().getQuantityString(com.dorbebex.global.R.plurals.second_string, timeUnits[3], timeUnits[3]));
        }

        @Override
        public final void onFinish() {
            // The countdown views are cleared even when detached, but the price is redrawn only
            // while the fragment is attached.
            countdownContainer.setVisibility(View.GONE);
            promotionWordView.setText(null);
            promoLabelView.setText(null);
            if (fragment.isAdded()) {
                updatePrice(packageInfo, skuInfo);
            }

            // Posted whether or not the fragment is still attached, so subscribers learn of the
            // end for skuCode either way.
            FlashSaleCountTimerEndEvent event = new FlashSaleCountTimerEndEvent();
            event.setSkuCode(skuCode);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Reads shareUrl and skuCode at click time, so it shares whatever values the presenter holds
     * then.
     */
    static final class ShareClickListener implements View.OnClickListener {
        final ProductPricePresenter presenter;

        ShareClickListener(ProductPricePresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public final void onClick(View v) {
            // Any exception thrown while sharing is caught and only logged, so a click never
            // crashes the screen.
            try {
                RawShareUtils.rawShare(presenter.fragment.getActivity(), presenter.shareUrl, presenter.skuCode);
            } catch (Exception e) {
                AppLog.getInstance().error("BasicAndEvalCouponEvent", "rawShare exception");
            }
        }
    }
}
