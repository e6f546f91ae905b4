/*
 * Static helpers for the cart screen, each working only on its arguments, with no shared state.
 * Selection changes gather item ids into a JSON array and pass them to
 * RequestSigner.updateSelection, with true for selected items and false for unselected ones.
 * Checkout turns each selected CartItemInfo into an OrderItemReqArgg with its gifts and other
 * sub-items attached, then opens OrderCheckOutActivity, or shows a toast when nothing qualifies.
 * The other helpers animate a popup view in or out, build Firebase analytics bundles for items and
 * their sub-items, and keep the select-all checkbox icon and tag in step with the list.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.Gson;
import com.dorbebex.global.cart.entities.CartItemInfo;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.product.entities.CartItem;
import com.ixlavik.framework.entities.order.GiftReqArg;
import com.ixlavik.framework.entities.order.OrderItemReqArgg;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class CartUtils {

    /**
     * Sends only the ids of selected items: if id1 and id3 are selected and id2 is not, the
     * request carries mainItemIds=["id1","id3"]. When no item is selected, no request is made.
     */
    public static void selectCartItems(List<CartItemInfo> cartItems, RequestSigner requestSigner) {
        List<String> itemIdList = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            CartItemInfo data = cartItems.get(i);
            if (data.isSelected()) {
                itemIdList.add(data.getItemId());
            }
        }
        if (!BaseUtils.isListEmpty(itemIdList)) {
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            params.put("mainItemIds", new Gson().toJson(itemIdList));
            requestSigner.updateSelection(params, true);
        }
    }

    /**
     * Builds an UpdateCartSubItemTask for main item str, with one CartItem per service entry at
     * quantity str2. Each item type is the service type with an S prefix, so serviceType 6 becomes
     * S6, one of the three types sent alongside. str2 goes through Integer.parseInt with no catch,
     * so a non-numeric quantity throws NumberFormatException before any request is made.
     */
    public static void addSbomItems(List<CartSbomExtendInfo> list, String str, String str2, RequestSigner requestSigner) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("mainItemId", str);
        List<String> arrayList = new ArrayList<>();
        List<CartItem> arrayList2 = new ArrayList<>();
        arrayList.add("S1");
        arrayList.add("S6");
        arrayList.add("S15");
        for (int i = 0; i < list.size(); i++) {
            CartSbomExtendInfo care = list.get(i);
            CartItem apptAddItem = new CartItem();
            apptAddItem.setItemCode(care.getSbomCode());
            apptAddItem.setItemType("S" + care.getServiceType());
            apptAddItem.setQty(Integer.parseInt(str2));
            arrayList2.add(apptAddItem);
        }
        // Signing runs after mainItemId has been put, so that entry is part of what sign receives;
        // the same map then goes to the task.
        RequestSigner.sign(params);
        HttpClient.execute(new UpdateCartSubItemTask(requestSigner.context, params, arrayList, arrayList2));
    }

    /**
     * Collects the ids of unselected items and calls updateSelection with false. No request is
     * made when every item is selected or the list is empty.
     */
    public static void deselectCartItems(List<CartItemInfo> cartItems, RequestSigner requestSigner) {
        List<String> itemIdList = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            CartItemInfo data = cartItems.get(i);
            if (!data.isSelected()) {
                itemIdList.add(data.getItemId());
            }
        }
        if (!BaseUtils.isListEmpty(itemIdList)) {
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            params.put("mainItemIds", new Gson().toJson(itemIdList));
            requestSigner.updateSelection(params, false);
        }
    }

    /**
     * Builds one order argument per selected item: the item code becomes the item id, the cart
     * item id becomes the delete id, and the package code goes into the item properties.
     * isFromAppt reaches the checkout screen as the isGuest extra.
     */
    public static void startCheckout(boolean isFromCod, boolean isFromAppt, List<CartItemInfo> cartItems, Context context) {

        ArrayList<OrderItemReqArgg> argg = new ArrayList<>();
        for (int i = 0; i < cartItems.size(); i++) {
            CartItemInfo data = cartItems.get(i);
            if (data.isSelected()) {
                OrderItemReqArgg reqItem = new OrderItemReqArgg();
                reqItem.setItemId(data.getItemCode());
                reqItem.setItemType(data.getItemType());
                reqItem.setItemDelId(data.getItemId());
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("package_code", data.getAttrsMap().getPackage_code());
                reqItem.setItemProp(hashMap);

                String qty = data.getQty();
                try {
                    reqItem.setQty(Integer.parseInt(qty));
                } catch (NumberFormatException e) {
                    AppLog.getInstance().error("CartFragmentEvent", "NumberFormatException");
                }
                List<CartItemInfo> subItems = data.getSubItems();
                ArrayList<GiftReqArg> gift = new ArrayList<>();
                // Gifts are set only when the item has a sub-item list. A list with no G entries
                // still sets an empty gift list, while a null list leaves gifts unset.
                if (subItems != null) {
                    for (CartItemInfo subItem : subItems) {
                        // A sub-item of type G becomes a gift entry holding just its code; every
                        // other sub-item becomes a nested order argument.
                        if (TextUtils.equals(subItem.getItemType(), "G")) {
                            GiftReqArg giftArg = new GiftReqArg();
                            giftArg.setSbomCode(subItem.getItemCode());
                            gift.add(giftArg);
                        } else {
                            addSubItemArg(subItem, data, reqItem);
                        }
                    }
                    reqItem.setGifts(gift);
                }
                argg.add(reqItem);
            }
        }
        // Called even when nothing was selected, in which case launchOrderActivity shows the toast
        // instead.
        launchOrderActivity(isFromCod, argg, isFromAppt, context);
    }

    /**
     * Marks every launch as coming from the cart. An empty list shows the cart_delete_choose
     * message instead of opening checkout.
     */
    private static void launchOrderActivity(boolean cod, ArrayList<OrderItemReqArgg> list, boolean appt, Context context) {
        if (!BaseUtils.isListEmpty(list)) {
            Intent intent = new Intent(context, OrderCheckOutActivity.class);
            intent.putParcelableArrayListExtra("orderItemReqArgs", list);
            intent.putExtra("isFromCart", true);
            intent.putExtra("iscod", cod);
            intent.putExtra("isGuest", appt);
            context.startActivity(intent);
        } else {
            ToastUtils.getInstance().showImageToast(context, context.getResources().getString(R.string.cart_delete_choose), null, 0);
        }
    }

    /**
     * Services S1, S6 and S15 keep their own type, and any other sub-item is sent as type P. The
     * quantity always comes from the parent item: with parent qty "2", an S6 sub-item becomes type
     * S6 with qty 2, and a sub-item of another type becomes type P with qty 2.
     */
    private static void addSubItemArg(CartItemInfo subItem, CartItemInfo data, OrderItemReqArgg reqItem) {
        if (TextUtils.equals(subItem.getItemType(), "S1")
                || TextUtils.equals(subItem.getItemType(), "S6")
                || TextUtils.equals(subItem.getItemType(), "S15")) {
            OrderItemReqArgg arg1 = new OrderItemReqArgg();
            arg1.setItemId(subItem.getItemCode());
            arg1.setItemType(subItem.getItemType());
            arg1.setQty(BaseUtils.string2Int(data.getQty()));
            reqItem.addSubItem(arg1);
        } else {
            OrderItemReqArgg arg = new OrderItemReqArgg();
            arg.setItemId(subItem.getItemCode());
            arg.setItemType("P");
            arg.setQty(BaseUtils.string2Int(data.getQty()));
            reqItem.addSubItem(arg);
        }

    }

    /**
     * v of View.VISIBLE shows and any other value hides; shown at once before the show animation,
     * hidden (View.GONE) only after the dismiss animation ends.
     */
    public static void animateViewVisibility(int v, View view, Context themedContext) {
        if (v == View.VISIBLE) {
            // The view becomes visible before the show animation starts, so the animation is seen
            // from its first frame.
            view.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(themedContext.getApplicationContext(), com.dorbebex.global.R.anim.prd_show_pop);
            view.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Only the finished animation is removed; the view stays VISIBLE.
                    view.clearAnimation();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        } else {
            // Visibility is left as it is while the dismiss animation runs, so the view is seen
            // animating out.
            Animation animation2 = AnimationUtils.loadAnimation(themedContext.getApplicationContext(), com.dorbebex.global.R.anim.prd_dismiss_pop);
            view.startAnimation(animation2);
            animation2.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    view.clearAnimation();
                    view.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
    }

    /**
     * Each cart item's bundle is followed at once by its sub-item bundles. So item A with two
     * sub-items and item B with none give four bundles, in the order A, A's first sub-item, A's
     * second sub-item, B. The loop counts from 1 and reads index - 1, which visits the list in
     * order from the start.
     */
    public static ArrayList<Bundle> buildAnalyticsItems(List<CartItemInfo> cartItems) {
        ArrayList<Bundle> analyticsItems = new ArrayList<>();
        for (int index = 1; index <= cartItems.size(); index++) {
            CartItemInfo cartItem = cartItems.get(index - 1);
            Bundle bundle = new Bundle();
            bundle.putString("item_name", cartItem.getItemName());
            bundle.putString("item_id", cartItem.getItemCode());
            // Main items store price as a double, while sub-item bundles store it as a string.
            bundle.putDouble("price", FireBaseManager.orZero(cartItem.getSalePrice()).doubleValue());
            bundle.putString("currency", Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
            bundle.putString("item_brand", "undefined");
            bundle.putString("item_variant", "undefined");
            try {
                bundle.putInt("quantity", Integer.parseInt(cartItem.getQty()));
            } catch (NumberFormatException e) {
                AppLog.getInstance().error("CartFragmentEvent", "NumberFormatException");
            }
            analyticsItems.add(bundle);
            ArrayList<Bundle> analyticsSubItems = buildAnalyticsSubItems(cartItem.getSubItems(), cartItem.getItemCode());
            if (!BaseUtils.isListEmpty(analyticsSubItems)) {
                analyticsItems.addAll(analyticsSubItems);
            }
        }
        return analyticsItems;
    }

    /**
     * Returns null rather than an empty list when subItems is null or empty, and
     * buildAnalyticsItems checks with isListEmpty before adding. Each bundle carries the owning
     * item's code under product_owner.
     */
    private static ArrayList<Bundle> buildAnalyticsSubItems(List<CartItemInfo> subItems, String ownerCode) {
        List<CartItemInfo> list = subItems;
        ArrayList<Bundle> subBundle = new ArrayList<>();
        if (BaseUtils.isListEmpty(subItems)) {
            return null;
        }
        for (CartItemInfo subItem : list) {
            Bundle subBd = new Bundle();
            subBd.putString("item_name", subItem.getItemName());
            subBd.putString("item_id", subItem.getItemCode());
            // Gifts are reported with the fixed price string 0.0, whatever their sale price.
            if ("G".equals(subItem.getItemType())) {
                subBd.putString("price", "0.0");
            } else {
                subBd.putString("price", FireBaseManager.getInstance().formatPrice(subItem.getSalePrice()));
            }
            subBd.putString("currency", Constants.Country.getCoinCodeByCountryCode(CommonUtils.getCountry()));
            subBd.putString("item_brand", "undefined");
            subBd.putString("item_variant", "undefined");
            subBd.putString("product_owner", ownerCode);
            try {
                subBd.putInt("quantity", Integer.parseInt(subItem.getQty()));
            } catch (NumberFormatException e) {
                AppLog.getInstance().error("CartFragmentEvent", "NumberFormatException");
            }
            subBundle.add(subBd);
        }
        return subBundle;
    }

    /**
     * The checked icon and a true tag are set only when every item is selected; the loop stops at
     * the first unselected item. An empty list counts as all selected, so the checkbox shows as
     * checked.
     */
    public static void updateSelectAllCheckbox(List<CartItemInfo> cartItems, ImageView selectAllCheckbox) {
        boolean allSelected = true;
        for (int j = 0; j < cartItems.size(); j++) {
            if (!cartItems.get(j).isSelected()) {
                allSelected = false;
                break;
            }
        }
        if (allSelected) {
            selectAllCheckbox.setTag(true);
            selectAllCheckbox.setImageResource(R.drawable.checkbox_combo_checked);
        } else {
            selectAllCheckbox.setTag(false);
            selectAllCheckbox.setImageResource(R.drawable.checkbox_combo_normal);
        }
    }
}
