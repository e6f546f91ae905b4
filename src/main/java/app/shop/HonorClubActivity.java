/*
 * Shows a web page whose address comes from the intent's "honor_club_url" extra, with the action
 * bar hidden. A toolbar gives back, close and reload buttons handled in onClick, and the hardware
 * back key walks the WebView history before leaving. An inner view client copies each finished
 * page's title into the toolbar text, which onClick clears on every tap. If the device is offline
 * at start, the network error layout replaces the WebView, and only a reload with a connection
 * brings the WebView back.
 */
package app.shop;

import android.app.ActionBar;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.WebSearchBar;
import com.ixlavik.framework.base.BaseSafeWebView;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;

@Route(path = "/page/honorclub")
public class HonorClubActivity extends BaseFragmentActivity implements View.OnClickListener {
    private BaseSafeWebView clubWebView;
    private String honorClubUrl;
    private WebSearchBar searchBar;
    private RelativeLayout networkErrorLayout;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_honor_club);
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        honorClubUrl = new SafeIntentEx(getIntent()).getStringExtra("honor_club_url");
        clubWebView = findViewById(R.id.honor_club_webview);
        searchBar = findViewById(R.id.web_bar);
        networkErrorLayout = findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        searchBar.backButton.setOnClickListener(this);
        searchBar.closeButton.setOnClickListener(this);
        searchBar.updateButton.setOnClickListener(this);

        // Being offline only swaps which views are visible; the URL is still loaded below.
        if (!BaseUtils.isConnectionAvailable(this)) {
            networkErrorLayout.setVisibility(View.VISIBLE);
            clubWebView.setVisibility(View.GONE);
        }
        new WebViewHelper(this, clubWebView).bindClients();
        // Set after bindClients so this client replaces whatever view client bindClients installed
        // and receives the page events.
        clubWebView.setWebViewClient(new HonorClubWebViewClient());
        // Without the extra, nothing is loaded.
        if (honorClubUrl != null) {
            clubWebView.loadUrl(honorClubUrl);
        }
    }

    @Override
    public void onClick(View view) {
        // Cleared first on every tap, including the close button.
        searchBar.searchText.setText("");
        switch (view.getId()) {
            case R.id.backbtn:
                if (clubWebView.canGoBack()) {
                    clubWebView.goBack();
                } else {
                    finish();
                }
                return;
            case R.id.closebtn:
                finish();
                return;
            case R.id.updatebtn:
                // Taps while offline do nothing and the error layout stays; online, the starting
                // URL is loaded again instead of the current page, and the WebView is shown.
                if (BaseUtils.isConnectionAvailable(this)) {
                    if (honorClubUrl != null) {
                        clubWebView.loadUrl(honorClubUrl);
                    }
                    clubWebView.setVisibility(View.VISIBLE);
                    networkErrorLayout.setVisibility(View.GONE);
                    return;
                }
                return;
            default:
                return;
        }
    }

    final class HonorClubWebViewClient extends WebViewClient {
        private HonorClubWebViewClient() {
        }

        @Override
        public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
            super.onPageStarted(webView, str, bitmap);
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // Puts the loaded page's title into the toolbar text field.
            searchBar.searchText.setText(webView.getTitle());
        }

        @Override
        public final void onReceivedError(WebView webView, WebResourceRequest webResourceRequest,
                                          WebResourceError webResourceError) {
            super.onReceivedError(webView, webResourceRequest, webResourceError);
        }
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Only a back press with history to return to is consumed; other keys, and back on the
        // first page, go to the base handling.
        if (i != KeyEvent.KEYCODE_BACK || !clubWebView.canGoBack()) {
            return super.onKeyDown(i, keyEvent);
        }
        clubWebView.goBack();
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        honorClubUrl = null;
        // Child views are removed before destroy releases the WebView.
        clubWebView.removeAllViews();
        clubWebView.destroy();
    }
}
