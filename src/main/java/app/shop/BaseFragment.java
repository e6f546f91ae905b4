package app.shop;

import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.ixlavik.framework.utils.BaseUtils;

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
     * False once the fragment is detached or its activity is finishing: results that arrive
     * later are dropped.
     */
    public boolean isFragmentAlive() {
        return isAdded() && getActivity() != null && !getActivity().isFinishing();
    }

    public boolean isNetworkAvailable() {
        return BaseUtils.isConnectionAvailable(getContext());
    }
}
