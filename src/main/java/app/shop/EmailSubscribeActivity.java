package app.shop;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;

/**
 * The me tab's newsletter page: the email subscription form (EmailSubscribeViewHolder) under the
 * title bar. Its replies come back tagged with this page's source, 3. Routed as the subscriptions
 * page ("/page/subscriptionsactivity") from intercepted subscription URLs.
 */
@Route(path = "/page/subscriptionsactivity")
public class EmailSubscribeActivity extends BaseFragmentActivity {
    private EmailSubscribeViewHolder subscribeForm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_email_subscribe);
        Utils.setImmersionWhite(this);
        SearchBar searchBar = findViewById(R.id.search_bar);
        searchBar.setTitleText(getString(R.string.email_subscribe_title));
        subscribeForm = new EmailSubscribeViewHolder(this, findViewById(R.id.email_subscribe_layout), 3);
    }

    @Override
    public void onDestroy() {
        subscribeForm.perform();
        super.onDestroy();
    }
}
