package app.shop;

import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;

/**
 * Base of the app's fragments: an androidx Fragment with the error layouts its pages look up and
 * the checks they make before touching views.
 */
public class BaseFragment extends Fragment {

    /**
     * Set by the page from its own layout.
     */
    protected ViewGroup errorLayout;

    protected ViewGroup networkErrorLayout;

    protected ViewGroup serverErrorLayout;

    /**
     * The page a home tab shows (its TabInfo's relatedPage) and its type; set by the home screen.
     */
    public String pageId;

    public String pageType;

    /**
     * The home screen's current tab, set on each tab change.
     */
    public int tabIndex;

    /**
     * Pager positions whose first load ran (FragmentListPagerAdapter calls loadData once per position).
     */
    public SparseBooleanArray loadedPages = new SparseBooleanArray();

    /**
     * Called once the page's views exist: pages that fill themselves from the server start here.
     */
    public void initData() {
    }

    /**
     * Shows the page's progress in place of its content.
     */
    protected void showLoading() {
    }

    @Override
    public void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    /**
     * First load of a pager page.
     */
    public void loadData() {
    }

    /**
     * A second tap on the tab of the shown page.
     */
    public void refresh() {
    }

    /**
     * Loads the page's data again (a retry, another sort or filter); pages that load override it.
     */
    public void reloadData() {
    }

    /**
     * False once the fragment is detached or its activity is finishing: results that arrive
     * later are dropped.
     */
    public boolean isFragmentAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    /**
     * The page's load state in its error layouts: 0 loaded and 3 no data hide them, 1 shows the
     * network error, 2 the server error; other values change nothing.
     */
    public void showStatus(int status) {
        boolean network = status == 1;
        boolean server = status == 2;
        if (status != 0 && !network && !server && status != 3) {
            return;
        }
        if (errorLayout != null) {
            errorLayout.setVisibility(network || server ? View.VISIBLE : View.GONE);
        }
        if (networkErrorLayout != null) {
            networkErrorLayout.setVisibility(network ? View.VISIBLE : View.GONE);
        }
        if (serverErrorLayout != null) {
            serverErrorLayout.setVisibility(server ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Releases what the page holds when it is left; pages that hold something override it.
     */
    public void clearState() {
    }

    public boolean isNetworkAvailable() {
        return BaseUtils.isConnectionAvailable(getContext());
    }

    /**
     * Whether an account is signed in (LoginManager holds its uid).
     */
    public boolean isLoggedIn() {
        return !TextUtils.isEmpty(LoginManager.getCurrentUid());
    }
}
