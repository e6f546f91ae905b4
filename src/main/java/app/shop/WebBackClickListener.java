/*
 * Handles the search bar's back icon on a web fragment: after a successful trade it jumps to the
 * mine screen; otherwise it goes back in the web view's history, or finishes the activity when
 * none is left.
 */
package app.shop;

import android.text.TextUtils;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.view.SearchBar;

final class WebBackClickListener implements SearchBar.OnClickBackIconListener {
    @Override
    public final void onBackClick() {
        if (!TextUtils.isEmpty(fragment.webView.getUrl())) {
            final String[] parameters = fragment.webView.getUrl().split("&");
            if (parameters.length > 0) {
                final String target = parameters[parameters.length - 1];
                // Only the text after the last & counts: a URL ending in &status=TRADE_SUCCESS
                // matches, but one ending &status=TRADE_SUCCESS&x=1 does not.
                if (target.equals("status=TRADE_SUCCESS")) {
                    JumpActivityUtils.jump2MineFragment(fragment.getContext());
                    return;
                }
            }
        }
        if (this.fragment.webView.canGoBack()) {
            this.fragment.webView.goBack();
        } else {
            this.fragment.getActivity().finish();
        }

    }

    public WebBackClickListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    private final BaseWebFragment fragment;
}
