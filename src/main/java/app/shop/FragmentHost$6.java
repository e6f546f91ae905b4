package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

/**
 * Fragment factory that instantiates fragments with the host's context.
 */
final class FragmentHost$6 extends FragmentFactory {
    final FragmentHost outer;

    FragmentHost$6(FragmentHost fragmentHost) {
        super();
        outer = fragmentHost;
    }

    @Override
    public Fragment instantiate(ClassLoader classLoader, String className) {
        // The given class loader is ignored; the fragment is created with the host holder's
        // context and no arguments.
        return Fragment.instantiate(outer.holder.context, className, null);
    }
}
