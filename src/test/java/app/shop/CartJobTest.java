package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.shownDialog;
import static app.shop.Screens.visibleTexts;
import static app.shop.Screens.waitFor;
import static app.shop.StartFromLauncherTest.startToHome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vmalldata.bean.AddResultToast;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartRecommendEntity;
import com.ixlavik.framework.utils.CookieShareManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Map;

/**
 * The cart job against the stand-in server, from the start (Malaysia), on the home's cart tab: a
 * SKU added to the cart (as a product card's cart button does) is listed with its total, and the
 * row's stepper changes the quantity in the cart and the total on the screen; edit mode removes the
 * selected lines once the user confirms, the recommended products show their price once and come
 * again on the next visit, and a guest who signs in from the cart finds the guest's lines in the
 * cart, with their services. A line's service chosen in its popup joins the line and the total.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class CartJobTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("IN");

    @Test
    public void theCartListsTheAddedSkuAndTheStepperChangesItsQuantityAndTotal() {
        JallevioWapActivity main = startToHome("Malaysia");
        new AddOneToCartTask(main, "1003-BLK").run();
        assertTrue(shop.last(AddResultToast.class).isSuccess());

        View page = cartTab(main, 1);
        ListView list = page.findViewById(R.id.car_listview);
        TextView total = page.findViewById(R.id.total_price);
        assertTrue(total.getText().toString().endsWith("179.00"));
        waitFor("the seller row", () -> visibleTexts(page.findViewById(R.id.prd_config_soldby_layout)).equals(java.util.List.of("Sold by", "the Shop")));

        Screens.forgetTheLastTap();
        list.getAdapter().getView(1, null, list).findViewById(R.id.increaselayout).performClick();
        Screens.waitFor("the new total", () -> total.getText().toString().endsWith("358.00"));
        Map<String, Integer> cart = shop.server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", ""));
        assertEquals(Integer.valueOf(2), cart.get("1003-BLK"));
    }

    @Test
    public void aSoldOutSkuIsNotAdded() {
        new AddOneToCartTask(RuntimeEnvironment.getApplication(), "1001-WHT").run();
        AddResultToast toast = shop.last(AddResultToast.class);
        assertFalse(toast.isSuccess());
        assertEquals("only 0 in stock", toast.obtainToastTxt());
    }

    @Test
    public void editModeRemovesTheSelectedLinesOnceTheUserConfirms() {
        JallevioWapActivity main = startToHome("Malaysia");
        new AddOneToCartTask(main, "1003-BLK").run();
        View cart = cartTab(main, 1);
        ListView list = cart.findViewById(R.id.car_listview);
        list.scrollListBy(-list.getHeight()); // back up to the list's head, where "Edit" is
        tap(cart, main.getString(R.string.edit_cart));
        tap(cart, main.getString(R.string.cart_remove));
        View confirmation = shownDialog().getWindow().getDecorView();
        assertTrue(visibleTexts(confirmation).contains(main.getString(R.string.cart_remove_confirm)));
        tap(confirmation, main.getString(R.string.cart_remove));

        waitFor("the empty cart", () -> cart.findViewById(R.id.cart_empty_layout).isShown());
        assertTrue(shop.server.data.cart("cart:" + CookieShareManager.newInstance().getString("cartId", "")).isEmpty());
    }

    @Test
    public void recommendationsShowTheirPriceOnceAndComeAgainOnTheNextVisit() {
        JallevioWapActivity main = startToHome("Malaysia");
        new AddOneToCartTask(main, "1003-BLK").run();
        View cart = cartTab(main, 1);
        // the reply is heard here as it is posted; the cart shows it once its main-thread subscriber has run
        CartRecommendEntity first = waitFor("the recommendations shown", () -> visibleTexts(cart).contains("RM 499")
                ? shop.last(CartRecommendEntity.class) : null);

        // the cart loads again on every visit of its tab
        main.bottomNav.getChildAt(0).performClick();
        main.bottomNav.getChildAt(3).performClick();
        waitFor("the next recommendations", () -> {
            CartRecommendEntity next = shop.last(CartRecommendEntity.class);
            RecommendAdapter shown = (RecommendAdapter) ((androidx.recyclerview.widget.RecyclerView)
                    cart.findViewById(R.id.recyclerview_recommend)).getAdapter();
            return next != first && shown.products == next.getProducts() && visibleTexts(cart).contains("RM 499");
        });
    }

    /**
     * The guest dialog's "Sign in" opens checkout, which has the user sign in (the phone's account
     * app signs in); back in the cart, its lines and the guest's, with the service the guest chose
     * for it, are there, and the next "Check out" opens checkout at once.
     */
    @Test
    public void aGuestWhoSignsInFromTheCartFindsTheGuestsLinesThereAndChecksOut() {
        shop.server.data.cart("uid:10086").put("1002-BLU", 1);
        JallevioWapActivity main = startToHome("Malaysia");
        new AddOneToCartTask(main, "1001-BLK").run();
        String guestCart = "cart:" + CookieShareManager.newInstance().getString("cartId", "");
        View cart = cartTab(main, 1);
        ListView list = cart.findViewById(R.id.car_listview);
        // the line's services come with the reply to the cart's extends query, sent after the cart's reply
        View line = waitFor("the line's services", () -> {
            View row = list.getAdapter().getView(1, null, list);
            return row.findViewById(R.id.detail) != null ? row : null;
        });
        chooseTheWarranty(line, (CartFragment) main.tabFragments.get(3));
        waitFor("the guest's warranty", () -> hasTheWarranty(list.getAdapter().getView(1, null, list)));
        tap(cart, main.getString(R.string.cart_check_out));
        View guest = shownDialog().getWindow().getDecorView();
        shop.appSignIn(main, "alice@example.com", "10086", () -> {
            tap(guest, main.getString(R.string.personal_center_sign_in));
            Intent checkout = waitFor("checkout", () -> nextStarted(main));
            assertEquals(OrderCheckOutActivity.class.getName(), checkout.getComponent().getClassName());
            shop.open(Robolectric.buildActivity(OrderCheckOutActivity.class, checkout));
        });

        // the lines come with the cart's reply, the warranty shows with the extends reply after it
        waitFor("both lines, the guest's with its warranty", () -> list.getAdapter().getCount() == 4
                && hasTheWarranty(list.getAdapter().getView(2, null, list)));
        assertEquals(Integer.valueOf(1), shop.server.data.cart("uid:10086").get("1001-BLK"));
        assertFalse(shop.server.data.carts.containsKey(guestCart));
        tap(cart, main.getString(R.string.cart_check_out));
        assertEquals(OrderCheckOutActivity.class.getName(), waitFor("checkout", () -> nextStarted(main)).getComponent().getClassName());
    }

    /**
     * "Check out" asks a guest to sign in or go on as a guest only while the phone's account is not
     * signed in (its account app's has_login): signed in, checkout opens at once.
     */
    @Test
    public void checkOutSkipsTheGuestDialogWhileThePhonesAccountIsSignedIn() {
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity main = startToHome("Malaysia");
        new AddOneToCartTask(main, "1003-BLK").run();
        View cart = cartTab(main, 1);
        tap(cart, main.getString(R.string.cart_check_out));
        assertNull(shownDialog());
        assertEquals(OrderCheckOutActivity.class.getName(), waitFor("checkout", () -> nextStarted(main)).getComponent().getClassName());

        System.clearProperty("hwid.account"); // the phone's account signed out
        tap(cart, main.getString(R.string.cart_check_out));
        assertTrue(visibleTexts(shownDialog().getWindow().getDecorView()).contains(main.getString(R.string.dialog_title_guest)));
    }

    /** A cart line offers its product's services; the one chosen in the line's popup joins the line and the total. */
    @Test
    public void aServiceChosenForACartLineJoinsTheLineAndTheTotal() {
        JallevioWapActivity main = startToHome("Malaysia");
        new AddOneToCartTask(main, "1001-BLK").run();
        View cart = cartTab(main, 1);
        ListView list = cart.findViewById(R.id.car_listview);
        TextView total = cart.findViewById(R.id.total_price);
        View line = waitFor("the line's services", () -> {
            View row = list.getAdapter().getView(1, null, list);
            return row.findViewById(R.id.detail) != null ? row : null;
        });
        assertTrue(total.getText().toString().endsWith("499.00"));
        chooseTheWarranty(line, (CartFragment) main.tabFragments.get(3));
        waitFor("the total with the warranty", () -> total.getText().toString().endsWith("538.00")); // 499 + 39
        assertTrue(hasTheWarranty(list.getAdapter().getView(1, null, list)));
    }

    /** Taps the cart line's services, the warranty in their popup and its confirm. */
    private static void chooseTheWarranty(View line, CartFragment cart) {
        Screens.show("cart line", line);
        line.findViewById(R.id.detail).performClick();
        CartExtendPopup popup = cart.cartPopup;
        assertTrue(popup.popupWindow.isShowing());
        View warranty = waitFor("the services", () -> Screens.find(popup.contentView, "Extended warranty, 1 year"));
        Screens.show("services", popup.contentView);
        while (!warranty.isClickable()) {
            warranty = (View) warranty.getParent();
        }
        warranty.performClick();
        popup.contentView.findViewById(R.id.confirm_layout).performClick();
    }

    private static boolean hasTheWarranty(View line) {
        return Screens.show("cart line", line).stream().anyMatch(text -> text.startsWith("Extended warranty, 1 year"));
    }

    /** The home's cart tab, tapped on the tab bar, once it lists this many lines. */
    static View cartTab(JallevioWapActivity main, int lines) {
        main.bottomNav.getChildAt(3).performClick();
        CartFragment cart = (CartFragment) main.tabFragments.get(3);
        return waitFor("the cart's lines", () -> {
            View page = cart.getView();
            ListView list = page == null ? null : page.findViewById(R.id.car_listview);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() == lines + 2 ? page : null;
        });
    }

    /** Taps the text as a user does, a moment after the last tap (the cart drops a tap within 500 ms of the last). */
    static void tap(View root, String text) {
        Screens.forgetTheLastTap();
        Screens.tap(root, text);
    }
}
