/*
 * Shows the web page named by the "url" intent extra, loading it in onCreate once the base class
 * has set up the web view. EventBus page events refresh the title from the web view or hide the
 * progress bar, and cart count events update the search bar; registration in onCreate is undone in
 * onDestroy.
 */
package app.shop;

import android.os.Bundle;
import android.view.View;

import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.common.entities.BasePageEvent;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.jallevio.login.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebPageActivity extends BaseWebActivity2 {
    private SearchBar searchBar;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Utils.setImmersionWhite(this);

        // SafeIntentEx reads the extra from the launching intent; the URL is kept in currentUrl
        // before loading.
        currentUrl = new SafeIntentEx(getIntent()).getStringExtra("url");
        loadUrl(currentUrl);
    }

    @Override
    public final void initViews() {
        super.initViews();
        // The action_bar id is looked up after the base views are set up, and updateTitle uses it.
        searchBar = findViewById(R.id.action_bar);
    }


    @Override
    public final void updateTitle(String title) {
        // This relies on initViews having already assigned searchBar.
        searchBar.setTitleTextForWebview(title);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BasePageEvent event) {
        if (event != null) {
            int eventType = event.getEventType();
            // Type 1 copies the web view's current title into the bar, type 2 hides the progress
            // bar, and any other type is ignored.
            switch (eventType) {
                case 1:
                    String title = webView.getTitle();
                    searchBar.setTitleTextForWebview(title);
                    break;
                case 2:
                    progressBar.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onDestroy() {
        // Unregisters before the base teardown, so no event is delivered during it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through the web history instead of the default finish.
        super.onBackPressed();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNumEventEntity) {
        CartNumberManager.getInstance().setCartNumber(cartNumEventEntity.obtainCartnum());
        searchBar.updateCartNumberView(cartNumEventEntity.obtainCartnum());
    }
}
