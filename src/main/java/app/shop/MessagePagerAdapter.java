package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The message centre's pages, in the order of the given list (activity messages, then system
 * messages when there are two).
 */
public final class MessagePagerAdapter extends FragmentPagerAdapter {
    private final List<BaseFragment> fragments;

    public MessagePagerAdapter(FragmentManager manager, List<BaseFragment> fragments) {
        super(manager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
