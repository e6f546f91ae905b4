/*
 * FragmentStatePagerAdapter over a caller-supplied list of BaseFragment instances, returning the
 * list entry for each pager position. The list is held by reference, so the caller's later changes
 * to it are seen here.
 */
package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class FragmentListAdapter extends FragmentStatePagerAdapter {
    private List<BaseFragment> fragments;

    public FragmentListAdapter(FragmentManager fragmentHost, List<BaseFragment> list) {
        super(fragmentHost);
        this.fragments = list;
    }

    @Override
    public Fragment getItem(int i) {
        // A position outside the list yields null instead of throwing.
        if (BaseUtils.checkListPositionExistence(this.fragments, i)) {
            return this.fragments.get(i);
        }
        return null;
    }

    @Override
    public int getCount() {
        // When BaseUtils.isListEmpty reports the list as empty, the count is zero.
        if (BaseUtils.isListEmpty(this.fragments)) {
            return 0;
        }
        return this.fragments.size();
    }
}
