/*
 * Binds a list of order summaries to recycled row views, one OrderItemInfo per row. getView
 * inflates a row once and caches its widgets in an OrderItemHolder stored as the view's tag. On
 * every call it resets and refills those widgets, because a recycled row still shows the previous
 * item's state. For order type 18 it first fills in missing PromoDepositSku flags, which the
 * pay-button rule and the click price read later, so that step must come first. The pay button
 * opens a payment screen through PaySwitchRouter, and the delete icon opens a confirm dialog that
 * reports the row position to deleteListener.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.utils.image.PathUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.OrderBundle;
import com.dorbebex.global.order.entities.OrderItemInfo;
import com.dorbebex.global.order.entities.OrderProduct;
import com.dorbebex.global.order.entities.OrderStatus;
import com.dorbebex.global.order.entities.PromoDepositSku;
import com.dorbebex.global.order.manager.OrderStatusManager;
import com.dorbebex.global.pay.entities.PayStatus;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.List;

/**
 * 订单列表的适配器
 */
public final class OrderListAdapter extends BaseAdapter {
    /**
     * Passed as the mode argument to PaySwitchRouter.createPayIntent on each pay-button click.
     */
    String payMode = "1";

    /**
     * 上下文对象
     */
    Context context;

    /**
     * Assigned directly from the constructor argument; getCount reports no rows when it is empty,
     * and getView reads rows from it by position.
     */
    private List<OrderItemInfo> orderItems;

    /**
     * Set from outside the class; while it is null, the balance question-mark icon is never shown
     * or wired.
     */
    OnActionListener actionListener;
    /**
     * Set from outside the class; the delete dialog's confirm button calls it with the row
     * position.
     */
    OnDeleteListener deleteListener;

    /**
     * 设置管理对象
     */
    protected SharedPerformanceManager performanceManager;
    /**
     * Holds the delete dialog most recently opened by any row; the dialog's buttons dismiss
     * whatever this field holds at click time.
     */
    Dialog dialog;

    /**
     * 构造方法
     *
     * @param context 上下文对象
     * @param data    数据源
     */
    OrderListAdapter(Context context, List<OrderItemInfo> data) {
        this.context = context;
        orderItems = data;
        this.performanceManager = SharedPerformanceManager.newInstance();
    }

    @Override
    public final int getCount() {
        if (BaseUtils.isListEmpty(orderItems)) {
            return 0;
        } else {
            return orderItems.size();
        }
    }

    @Override public final Object getItem(int position) { return null; }
    @Override public final long getItemId(int position) { return 0; }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;

        final OrderItemHolder holder;
        // Widgets are looked up only for a freshly inflated row; a recycled row gets its holder
        // back from the tag, so every widget below is set again on each bind.
        if (null == convertView) {
            holder = new OrderItemHolder();
            view = View.inflate(context, R.layout.order_list_item, null);

            holder.bundleText = view.findViewById(R.id.order_pro_bundle);

            holder.proNameText = view.findViewById(R.id.order_pro_name);

            holder.proDesText = view.findViewById(R.id.order_pro_des);

            holder.proImage = view.findViewById(R.id.order_pro_img);

            holder.statusText = view.findViewById(R.id.order_status);

            holder.orderTimeText = view.findViewById(R.id.order_time);

            holder.priceText = view.findViewById(R.id.order_price);

            holder.moreItemText = view.findViewById(R.id.order_more_item);

            holder.returnTipsText = view.findViewById(R.id.return_tips);

            holder.tipImage = view.findViewById(R.id.order_tip_img);

            holder.depositLayout = view.findViewById(
                R.id.layout_deposit);
            holder.balanceLayout = view.findViewById(
                R.id.layout_balance);
            holder.depositInfoText = view.findViewById(
                R.id.deposit_info);
            holder.depositAmountText = view.findViewById(
                R.id.deposite_amount);
            holder.balanceInfoText = view.findViewById(
                R.id.balance_info);
            holder.balanceAmountText = view.findViewById(
                R.id.balance_amount);
            holder.priceInfoLayout = view.findViewById(
                R.id.price_info_layout);
            holder.questionMarkLayout = view.findViewById(
                R.id.question_mark_layout);
            holder.divideLine = view.findViewById(R.id.divide_line);
            holder.payButton = view.findViewById(R.id.pay_btn);
            holder.deleteImage = view.findViewById(
                R.id.delete_order);

            holder.careLabelLayout = view.findViewById(R.id.honor_care_label_layout);


            view.setTag(holder);
        } else {
            view = convertView;
            holder = (OrderItemHolder) view.getTag();
        }

        // A position that is not in the current list returns the row without binding it.
        boolean check = BaseUtils.checkListPositionExistence(orderItems, position);
        if (!check) {
            return view;
        }

        final OrderItemInfo item = orderItems.get(position);
        final String orderCode = item.getOrderCode();
        final OrderItemInfo info = item;
        // Resets state a recycled row may carry: the pay button is hidden and gets its default
        // label, which the type-18 branch below may change.
        holder.payButton.setVisibility(View.GONE);
        holder.payButton.setText(context.getResources().getString(com.jallevio.login.R.string.pay_now));
        holder.returnTipsText.setVisibility(View.GONE);

        // Status text and icon come from one lookup that combines payment status, order status and
        // the cash-on-delivery flag.
        OrderStatusManager.IN_ORDER_STATUS statusResource = OrderStatusManager.getInOrderStatus(item.getPaymentStatus(), item.getOrderStatus(), item.getIsCod());
        holder.statusText.setText(this.context.getString(statusResource.textResId));
        holder.tipImage.setImageResource(statusResource.iconResId);

        String price = CoinUtils.getCoin(item.getCashPay(), "#,##0.00");
        holder.priceText.setText(price);

        // The more-items line counts products beyond the one shown, so a total of 4 uses the
        // plural string with 3; a total of 0 or 1 hides the line.
        int moreCount = item.getProductTotalCount();
        if (moreCount <= 1) {
            holder.moreItemText.setVisibility(View.GONE);
        } else {
            holder.moreItemText.setText(
                this.context.getResources().getQuantityString(R.plurals.word_show_more_item, moreCount - 1,
                    moreCount - 1));
            holder.moreItemText.setVisibility(View.VISIBLE);
        }

        holder.orderTimeText.setText(CommonUtils.getCustomizedTimeText(this.context,
            item.getOrderTime()));

        List<OrderProduct> productList = item.getProductList();
        List<OrderBundle> bundleList = item.getBundleList();
        // A product list takes precedence over bundles, and only the first entry of the chosen
        // list supplies the name, attribute text and image.
        if (!BaseUtils.isListEmpty(productList)) {
            // order_pro_bundle
            holder.bundleText.setVisibility(View.GONE);

            OrderProduct orderProduct = productList.get(0);
            holder.proNameText.setText(orderProduct.getName());

            String prdAttrVaue = orderProduct.getPrdAttr();
            TextView proDescTextView = holder.proDesText;
            if (!TextUtils.isEmpty(prdAttrVaue)) {
                proDescTextView.setVisibility(View.VISIBLE);
                proDescTextView.setText(prdAttrVaue);
            } else {
                proDescTextView.setVisibility(View.GONE);
            }

            String photoPath = orderProduct.getPhotoPath();
            String photoName = orderProduct.getPhotoName();
            String path = PathUtils.getImageRealPath(photoPath, photoName);
            ImageUtils.bindRadiusImage(holder.proImage, path, true);
        } else if (!BaseUtils.isListEmpty(bundleList)) {
            OrderBundle orderBundle = bundleList.get(0);

            holder.bundleText.setVisibility(orderBundle.isShowBundleTag() ? View.VISIBLE : View.GONE);

            // The bundle supplies the name and attribute text, but the image comes from the
            // bundle's first product.
            OrderProduct orderProduct = orderBundle.getPrdList().get(0);
            holder.proNameText.setText(orderBundle.getName());
            String prdAttrVaue = orderBundle.getPrdAttr();
            TextView proDescTextView = holder.proDesText;
            if (!TextUtils.isEmpty(prdAttrVaue)) {
                proDescTextView.setVisibility(View.VISIBLE);
                proDescTextView.setText(prdAttrVaue);
            } else {
                proDescTextView.setVisibility(View.GONE);
            }

            String photoPath = orderProduct.getPhotoPath();
            String photoName = orderProduct.getPhotoName();
            String path = PathUtils.getImageRealPath(photoPath, photoName);
            ImageUtils.bindRadiusImage(holder.proImage, path, true);
        }

        Context ctxt = this.context;
        OnActionListener lst = this.actionListener;

        // These rows are hidden up front so that other order types, and type 18 without a
        // PromoDepositSku, never keep them from a recycled view.
        holder.balanceLayout.setVisibility(View.GONE);
        holder.depositLayout.setVisibility(View.GONE);
        holder.questionMarkLayout.setVisibility(View.GONE);

        if (item.getOrderType() == 18) {
            PromoDepositSku pds = item.getPromoDepositSku();
            if (pds != null) {
                holder.balanceLayout.setVisibility(View.VISIBLE);
                holder.depositLayout.setVisibility(View.VISIBLE);

                // 返回值正常情况下不应该为null，此处为容错机制
                if (pds.getDepositPrice() == null) {
                    // Forcing the deposit to unpaid when its price is missing keeps the
                    // deposit-paid branch below from calling doubleValue on a null price.
                    pds.setDepositPayStatus(0);
                }
                if (pds.getBalancePrice() == null) {
                    // A missing balance price likewise forces the balance to unpaid, which
                    // protects the balance-paid branch. It also sets isSurePrice to 0, and the
                    // pay-button rule below reads isSurePrice again through getPromoDepositSku.
                    pds.setBalancePayStatus(0);
                    pds.setIsSurePrice(0);
                } else {
                    pds.setIsSurePrice(1);
                }

                if (pds.getDepositPayStatus() == 1) {
                    //定金已支付
                    holder.depositInfoText.setText(ctxt.getResources().getString(com.jallevio.login.R.string.deposit_paid));
                    holder.depositAmountText.setText(CoinUtils.getCoin(pds.getDepositPrice().doubleValue(), "#,##0.00"));
                    // With the deposit paid, a paid balance only shows its amount; an unpaid
                    // balance relabels the pay button for the balance and lets DepositPayHelper
                    // fill the balance line.
                    if (pds.getBalancePayStatus() == 1) {
                        holder.balanceInfoText.setText(ctxt.getResources().getString(com.jallevio.login.R.string.balance_paid));
                        holder.balanceAmountText.setText(CoinUtils.getCoin(pds.getBalancePrice().doubleValue(), "#,##0.00"));
                    } else {
                        holder.payButton.setText(ctxt.getResources().getString(com.jallevio.login.R.string.order_detail_pay_balance));
                        DepositPayHelper.bindBalanceInfo(holder, pds, item, ctxt);
                        // The question-mark icon is wired only when an action listener exists and
                        // the order status is neither 12 nor 8.
                        if (lst != null && item.getOrderStatus() != 12 && item.getOrderStatus() != 8) {
                            holder.questionMarkLayout.setVisibility(View.VISIBLE);
                            holder.questionMarkLayout.setOnClickListener(
                                new PayBalanceClickListener(ctxt, pds, lst, holder));
                        }
                    }
                } else {
                    // When the deposit is not paid, the button is relabelled for the deposit, and
                    // a missing deposit price shows a pending text instead of an amount.
                    holder.payButton.setText(ctxt.getResources().getString(com.jallevio.login.R.string.order_detail_pay_deposit));
                    holder.depositInfoText.setText(ctxt.getResources().getString(com.jallevio.login.R.string.deposit_due));
                    if (pds.getDepositPrice() != null) {
                        holder.depositAmountText.setText(CoinUtils
                            .getCoin(pds.getDepositPrice().doubleValue(), "#,##0.00"));
                    } else {
                        holder.depositAmountText.setText(ctxt.getString(com.jallevio.login.R.string.price_pending));
                    }
                    DepositPayHelper.bindBalanceInfo(holder, pds, item, ctxt);
                }
            }
            // Unless cashOrderStatus is 2, the total set earlier is replaced by a price-pending
            // text, even for a type-18 item without a PromoDepositSku.
            if (item.getCashOrderStatus() != 2) {
                holder.priceText.setText(ctxt.getResources().getString(com.jallevio.login.R.string.order_confirm_price_pending));
            }

        } else {
            holder.balanceLayout.setVisibility(View.GONE);
            holder.depositLayout.setVisibility(View.GONE);
        }

        // pay
        TextView payBtnView = holder.payButton;
        final int orderType = item.getOrderType();
        final int status = item.getOrderStatus();
        final int paymentStatus = item.getPaymentStatus();
        final int isCOD = item.getIsCod();

        // The pay button is hidden when the order status is at or past AUDIT_FAILED, or when
        // payment is neither unpaid nor partly paid. Otherwise, type 18 with a paid deposit needs
        // couldPayBalancePrice equal to "1" and isSurePrice equal to 1, and every other case needs
        // a positive countdown. For example, an unpaid ordinary order whose cutdownTime parses to
        // 0 keeps the button hidden.
        if (status >= OrderStatus.CODE.AUDIT_FAILED.getStatue()
            || (paymentStatus != PayStatus.CODE.UNPAID.getStatue()
            && paymentStatus != PayStatus.CODE.PAID_PART.getStatue())) {
            payBtnView.setVisibility(View.GONE);
        } else {
            long cutdownTime = BaseUtils.string2Long(item.getCutdownTime());
            if (18 == orderType) {
                PromoDepositSku pds = item.getPromoDepositSku();
                if (pds != null && pds.getDepositPayStatus() == 1) {//定金已支付
                    if (TextUtils.equals(item.getCouldPayBalancePrice(),"1")
                     && pds.getIsSurePrice() == 1) {
                        payBtnView.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (cutdownTime > 0) {// 倒计时大于0
                        payBtnView.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                if (cutdownTime > 0) {// 倒计时大于0
                    payBtnView.setVisibility(View.VISIBLE);
                }
            }
        }

        // hide pay button if cod
        if (isCOD == 1) {
            // This runs after every other pay-button rule, so a cash-on-delivery order never shows
            // the button, whatever was decided above.
            payBtnView.setVisibility(View.GONE);
        }

        View proDesView = holder.proDesText;
        View careLabelLayout = holder.careLabelLayout;
        // This runs after the product binding, so it decides the description's final visibility
        // for the row: type 14 hides the description and shows the care label instead.
        if (item.getOrderType() == 14) {
            proDesView.setVisibility(View.GONE);
            careLabelLayout.setVisibility(View.VISIBLE);
        } else {
            proDesView.setVisibility(View.VISIBLE);
            careLabelLayout.setVisibility(View.GONE);
        }

        // A new listener is attached on every bind, so a recycled row's button acts on the current
        // item, and the amount is worked out at click time.
        holder.payButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String payPrice;

                if (18 == info.getOrderType()) {
                    PromoDepositSku promoDepositSku = info.getPromoDepositSku();
                    //返回值正常情况下不应该为null，此处为容错机制
                    if (promoDepositSku != null) {
                        // The balance is charged only under the same three conditions that show
                        // the button for a paid deposit; isSurePrice is set to 1 above only when a
                        // balance price exists. In every other case the deposit price is charged,
                        // or the order's cash pay when no deposit price exists.
                        if (promoDepositSku.getDepositPayStatus() == 1 && TextUtils.equals(item.getCouldPayBalancePrice(), "1") && promoDepositSku.getIsSurePrice() == 1) {
                            payPrice = CoinUtils.getCoin(promoDepositSku.getBalancePrice().doubleValue(), "#,##0.00");
                        } else {
                            payPrice = promoDepositSku.getDepositPrice() != null
                                ? CoinUtils.getCoin(promoDepositSku.getDepositPrice().doubleValue(), "#,##0.00")
                                : CoinUtils.getCoin(info.getCashPay(), "#,##0.00");
                        }
                    } else {
                        payPrice = CoinUtils.getCoin(info.getCashPay(), "#,##0.00");
                    }
                } else {
                    payPrice = CoinUtils.getCoin(info.getCashPay(), "#,##0.00");
                }

                // The payment screen receives the order code and the formatted amount as the
                // extras "orderCode" and "totalCashPay".
                Intent intent = PaySwitchRouter.createPayIntent(context, false, payMode);
                intent.putExtra("orderCode", orderCode);
                intent.putExtra("totalCashPay", payPrice);
                context.startActivity(intent);
            }
        });

        OrderItemInfo orderItem = orderItems.get(position);
        // Visibility follows the item's own flag, and the click listener is attached again on each
        // bind.
        holder.deleteImage.setVisibility(orderItem.isShowDelButton() ? View.VISIBLE : View.GONE);// 显示删除按钮
        holder.deleteImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context ctxt = context;
                String text = context.getString(R.string.order_delete_content);
                String primary = context.getString(R.string.order_delete_button);
                View.OnClickListener primaryListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止快速重复点击
                        if (UIUtils.isFastClick(800L)) {
                            return;
                        }
                        // Confirm reports the row position captured at bind time, then dismisses
                        // the dialog that the dialog field holds.
                        deleteListener.onDelete(position);
                        dialog.dismiss();
                    }
                };
                String secondary = context.getString(com.jallevio.login.R.string.order_detail_cancel_btn);
                View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 防止快速重复点击
                        if (UIUtils.isFastClick(800L)) {
                            return;
                        }
                        if (null != dialog) {
                            dialog.dismiss();
                        }
                    }
                };

                CustomAlertDialog mAlertDialog = new CustomAlertDialog(ctxt, 19);
                mAlertDialog.message = text;
                // Delete goes on the left button and cancel on the right; each button is set only
                // when its string is non-empty, and both labels are upper-cased.
                if (!TextUtils.isEmpty(primary)) {
                    mAlertDialog.leftButtonText = primary.toUpperCase();
                    mAlertDialog.leftButtonListener = primaryListener;
                }
                if (!TextUtils.isEmpty(secondary)) {
                    mAlertDialog.rightButtonText = secondary.toUpperCase();
                    mAlertDialog.rightButtonListener = cancelListener;
                }
                // The returned dialog can be cancelled by back press or an outside touch, gets a
                // transparent window background and is shown. It is stored in the field last,
                // which is still before either button can be clicked.
                Dialog md = mAlertDialog.show(false);
                md.setCancelable(true);
                md.setCanceledOnTouchOutside(true);
                md.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                md.show();
                OrderListAdapter.this.dialog = md;
            }
        });

        // divide line
        if (holder.divideLine != null) {
            // Only the last row shows the divider; the null check covers a layout without one.
            if (position == orderItems.size() - 1) {
                holder.divideLine.setVisibility(View.VISIBLE);
            } else {
                holder.divideLine.setVisibility(View.GONE);
            }
        }
        return view;
    }

    /**
     * Lets code that holds a row view toggle its pay button through the holder that getView stored
     * as the tag; a null view or a view without a holder is ignored.
     */
    static void setPayButtonVisible(View selectedView, boolean visible) {
        if (selectedView == null) {
            return;
        }

        OrderItemHolder holder = (OrderItemHolder) selectedView.getTag();
        if (holder == null) {
            return;
        }
        holder.payButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public interface OnActionListener {
        void onAction(View view, String action);
    }

    public interface OnDeleteListener {
        void onDelete(int index);
    }

    /**
     * Created once per inflated row and kept as that view's tag, so rebinding a recycled row skips
     * the widget lookups.
     */
    final class OrderItemHolder {
        /**
         * 订单商品信息控件
         */

        TextView bundleText;
        TextView depositInfoText;
        TextView balanceInfoText;
        TextView proNameText;

        TextView proDesText;

        ImageView proImage;

        TextView depositAmountText;

        TextView balanceAmountText;
        /**
         * 订单状态文字
         */
        TextView statusText;
        /**
         * 显示:订单时间
         */
        TextView orderTimeText;
        /**
         * 支付按钮
         */
        TextView payButton;
        /**
         * 显示：支付价格
         */
        TextView priceText;
        /**
         * 显示："数量"
         */
        TextView moreItemText;

        TextView returnTipsText;
        /**
         * 显示:订单状态图标
         */
        ImageView tipImage;
        /**
         * 底部间隔线
         */
        View divideLine;
        /**
         * 删除图标
         */
        ImageView deleteImage;
        LinearLayout depositLayout;

        LinearLayout balanceLayout;

        RelativeLayout priceInfoLayout;

        RelativeLayout questionMarkLayout;


        LinearLayout careLabelLayout;
    }
}
