package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vmalldata.bean.AddResultToast;
import com.dorbebex.global.R;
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
 * The cart job against the stand-in server: a SKU added to the cart (as a product card's cart
 * button does) is listed on the cart screen with its total, and the row's stepper changes the
 * quantity in the cart and the total on the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class CartJobTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("IN");

    @Test
    public void theCartListsTheAddedSkuAndTheStepperChangesItsQuantityAndTotal() {
        new AddOneToCartTask(RuntimeEnvironment.getApplication(), "1003-BLK").run();
        assertTrue(shop.last(AddResultToast.class).isSuccess());

        CartActivity activity = shop.open(Robolectric.buildActivity(CartActivity.class));
        ListView list = activity.findViewById(R.id.car_listview);
        TextView total = activity.findViewById(R.id.total_price);
        // header, the one line, footer
        Screens.waitFor("the cart line", () -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertTrue(total.getText().toString().endsWith("179.00"));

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

    /** Signed in with the phone's account (its account app then on the phone), "Check out" in the cart opens checkout. */
    @Test
    public void signedInCheckOutInTheCartOpensCheckout() {
        shop.appSignIn(shop.open(Robolectric.buildActivity(Activity.class)), "alice@example.com", "10086");
        new AddOneToCartTask(RuntimeEnvironment.getApplication(), "1003-BLK").run();

        CartActivity activity = shop.open(Robolectric.buildActivity(CartActivity.class));
        View root = activity.getWindow().getDecorView();
        Screens.waitFor("the cart line", () -> Screens.visibleTexts(root).contains("Check out"));
        Screens.tap(root, "Check out");
        Intent next = Screens.waitFor("checkout", () -> Screens.nextStarted(activity));
        assertEquals(OrderCheckOutActivity.class.getName(), next.getComponent().getClassName());
    }
}
