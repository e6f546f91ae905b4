/*
 * Activity for the cart route that shows a CartFragment inside the cart_container layout. It adds
 * the fragment only when none is attached to that container yet. After recreation, the restored
 * fragment is reused and no second copy is stacked on top.
 */
package app.shop;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;

@Route(path = "/page/cart")
public class CartActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.cart_container);
        Utils.setImmersionWhite(this);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        if (((CartFragment) supportFragmentManager.findFragmentById(R.id.cart_container)) == null) {
            CartFragment cartFragment = new CartFragment();
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.add(R.id.cart_container, cartFragment, null);
            beginTransaction.commit();
        }
    }
}
