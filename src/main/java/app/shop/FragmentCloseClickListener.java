package app.shop;

import android.app.Activity;

import com.android.vmalldata.view.SearchBar;

/**
 * The close icon of a web fragment's bar closes the whole hosting activity.
 */
final class FragmentCloseClickListener implements SearchBar.OnClickCloseListener {
    private final BaseWebFragment fragment;

    public FragmentCloseClickListener(BaseWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCloseClick() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }
}
