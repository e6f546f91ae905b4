package app.shop;

import androidx.fragment.app.Fragment;

import java.util.List;

/**
 * Serves the caller's fragment instances as they are, so the pages follow the activity's list.
 */
public final class FragmentAdapter extends BaseFragmentStateAdapter {

    private final String className = getClass().getName();

    private List<Fragment> fragments;

    public FragmentAdapter(BaseActivity2 activity, List<Fragment> fragments) {
        super(activity);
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
