/*
 * Pager adapter serving pages from a fixed list of fragments, relying on FragmentStatePagerAdapter
 * for fragment state.
 */
package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class TabPagerAdapter extends FragmentStatePagerAdapter {
    private final String className = getClass().getName();
    private List<BaseFragment> fragments;

    public TabPagerAdapter(FragmentManager fragmentHost, List<BaseFragment> list) {
        super(fragmentHost);
        this.fragments = list;
    }

    @Override
    public final Fragment getItem(int i) {
        // An empty list or out-of-range index returns null: with three fragments, index 3 or -1
        // gives null rather than an exception.
        if (BaseUtils.isListEmpty(this.fragments) || i < 0 || i >= this.fragments.size()) {
            return null;
        }

        return this.fragments.get(i);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }
}
