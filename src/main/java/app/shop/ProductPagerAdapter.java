/*
 * Pager adapter serving a fixed list of fragments by position through FragmentStatePagerAdapter,
 * which may destroy and later request off-screen pages again.
 */
package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class ProductPagerAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    private final String tag = getClass().getName();

    public ProductPagerAdapter(FragmentManager fragmentHost, List<BaseFragment> list) {
        super(fragmentHost);

        this.fragments = list;
    }

    @Override
    public final Fragment getItem(int position) {
        Fragment fragment = null;

        // Positions that BaseUtils reports as outside the list yield null instead of throwing.
        if (BaseUtils.checkListPositionExistence(fragments, position)) {
            fragment = fragments.get(position);
        }

        return fragment;
    }

    @Override
    public final int getCount() {
        // The page count follows the list held by reference, so list changes need
        // notifyDataSetChanged.
        return fragments.size();
    }

}
