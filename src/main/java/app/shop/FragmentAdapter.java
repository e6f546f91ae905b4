/*
 * ViewPager2 adapter backed by a caller-supplied fragment list; each position indexes that list
 * directly.
 */
package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.List;

public final class FragmentAdapter extends FragmentStateAdapter {

    private final String className = getClass().getName();

    private List<Fragment> fragments;

    public FragmentAdapter(FragmentActivity activity, List<Fragment> fragments) {
        super(activity);
        // The list is stored as given, so the item count follows later changes to it, and each
        // position always returns the same stored instance.
        this.fragments = fragments;
    }

    @Override
    public final Fragment createFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public final int getItemCount() {
        return fragments.size();
    }

}
