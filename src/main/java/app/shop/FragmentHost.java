package app.shop;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

/**
 * Hosts fragments: holder keeps the host's context, in which its fragment factory creates them.
 */
final class FragmentHost {
    FragmentHostContextHolder holder;

    /**
     * Fragment factory that instantiates fragments with the host's context.
     */
    static final class HostFragmentFactory extends FragmentFactory {
        final FragmentHost outer;

        HostFragmentFactory(FragmentHost fragmentHost) {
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
}
