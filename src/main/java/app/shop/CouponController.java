/*
 * Manages the coupon-code area of checkout: refresh shows or hides the section from a ConfirmVO
 * and switches between the input row and the applied-code row, and onClick handles apply and
 * remove taps. Applying checks the typed text and hands it to the callback; removing resets the
 * views and hands the callback an empty code. usedCoupon, kept from the last refresh, carries a
 * flag that onClick reads to block re-applying. None of the view fields or the callback are set in
 * this class, so they must be assigned before refresh or onClick runs.
 */
package app.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.order.entities.NeedBuildOrderEvent;

public final class CouponController
  implements View.OnClickListener
{
  OrderCheckOutActivity host;
  CustomFontTextView errorText;
  EditText codeInput;
  TextView appliedCodeText;
  LinearLayout couponSection;
  RelativeLayout inputLayout;
  RelativeLayout appliedLayout;
  TextView removeText;
  TextView couponDescText;
  TextView applyText;
  CustomFontTextView noCouponText;
  View divider;
  
  /**
   * Empty string when no code is applied, never null from the shown code.
   */
  String appliedCode = "";
  CouponCallback callback;
  /**
   * Only page type 4 makes the section depend on the order's price and coupon state.
   */
  private int pageType = -1;
  private String pendingCode;
  private PriceHelper priceHelper;
  private CouponInfo usedCoupon;
  
  public CouponController(OrderCheckOutActivity activity, int pageType)
  {
    this.host = activity;
    this.pageType = pageType;
    this.priceHelper = new PriceHelper(activity);
  }
  
  public final void refresh(ConfirmVO vo)
  {
    // For page type 4 the section is hidden, and the rest skipped, when the price isn't definite
    // or coupons are disabled; any other page type shows it.
    if (this.pageType == 4)
    {
      if (!PriceHelper.from(vo).isPriceDefinite())
      {
        this.couponSection.setVisibility(View.GONE);
        return;
      }
      
      if (vo.isCouponDisable())
      {
        this.couponSection.setVisibility(View.GONE);
        return;
      }
      
      this.couponSection.setVisibility(View.VISIBLE);
    }
    else
    {
      this.couponSection.setVisibility(View.VISIBLE);
    }

    this.usedCoupon = vo.getUsedCouponInfo();
    // Without a used coupon both layouts and appliedCode keep their earlier state.
    if (this.usedCoupon != null) {
      if ("0".equals(this.usedCoupon.getKind()))
      {
        this.inputLayout.setVisibility(View.GONE);
        this.appliedLayout.setVisibility(View.VISIBLE);
        this.appliedCode = this.usedCoupon.getCouponCode();
        this.appliedCodeText.setText(this.appliedCode);
        this.couponDescText.setText(this.usedCoupon.getCouponDes());
        // Marks the coupon as applied by code; onClick reads this back through isCouponCode.
        this.usedCoupon.setCouponCode(true);
      }
      else
      {
        this.inputLayout.setVisibility(View.VISIBLE);
        this.appliedLayout.setVisibility(View.GONE);
        this.codeInput.setHint(R.string.coupon_error05);
        AppLog.Companion.debug("CouponCodeEvent", "优惠券返回为空: ");
      }
    }
  }
  
  /**
   * Passes pendingCode on to the callback, which must be set.
   */
  private void requestBuildOrder()
  {
    NeedBuildOrderEvent event = new NeedBuildOrderEvent();
    event.setCouponCode(this.pendingCode);
    event.setInvokedBy("COUPON_PAGE_NEED_BUILD_ORDER");
    this.callback.onCouponChanged(this.pendingCode);
  }
  
  @Override
  public final void onClick(View view)
  {
    int id = view.getId();
    if (id == R.id.coupon_code_apply_layout) {
      // A coupon whose kind isn't "0" and whose flag is set gets a toast instead of a new apply;
      // kind "0", a null kind or no coupon goes to applyCoupon.
      if ((this.usedCoupon != null) && (this.usedCoupon.getKind() != null))
      {
        if ((!this.usedCoupon.getKind().equals("0")) && (this.usedCoupon.isCouponCode()))
        {
          ToastUtils.getInstance().showImageToastSingle(this.host, this.host.getResources().getString(R.string.coupon_apply05), null, 0);
        }
        else
        {
          applyCoupon();
        }
      }
      else
      {
        applyCoupon();
      }
    } else if (id == R.id.coupon_code_remove_tv) {
      // Swaps back to the input layout.
      this.inputLayout.setVisibility(View.VISIBLE);
      this.appliedLayout.setVisibility(View.GONE);
      this.appliedCode = "";
      this.codeInput.setText("");
      this.codeInput.setHint(R.string.coupon_error05);
      // Skipped when refresh has set no used coupon.
      if (this.usedCoupon != null) {
        // Clears the flag so a later apply tap isn't blocked.
        this.usedCoupon.setCouponCode(false);
      }
      // appliedCode was just cleared, so the callback gets "".
      this.callback.onCouponChanged(appliedCode);
    }
  }
  
  private void applyCoupon()
  {
    // Resets the error text and divider color before checking the input again.
    this.errorText.setVisibility(View.GONE);
    this.divider.setBackgroundColor(this.host.getResources().getColor(com.jallevio.login.R.color.line_color));
    // Text that is empty or only whitespace fails; passing text is stored untrimmed, so " AB12 "
    // is sent with its spaces.
    if ((this.codeInput.getText() != null) && (this.codeInput.getText() != null) && (!TextUtils.isEmpty(this.codeInput.getText().toString())) && (!TextUtils.isEmpty(this.codeInput.getText().toString().trim())))
    {
      this.pendingCode = this.codeInput.getText().toString();
      requestBuildOrder();
    }
    else
    {
      AppLog.Companion.debug("CouponCodeEvent", "输入的优惠券code为空");
      this.errorText.setText(this.host.getResources().getString(R.string.coupon_code_enter));
      this.errorText.setVisibility(View.VISIBLE);
      this.divider.setBackgroundColor(this.host.getResources().getColor(com.jallevio.login.R.color.fail_text_color));
    }
  }

  /**
   * Receives the new coupon code, or "" after a removal.
   */
  static public interface CouponCallback {
    void onCouponChanged(String code);
  }
}
