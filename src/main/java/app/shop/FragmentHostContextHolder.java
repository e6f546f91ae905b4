/*
 * Pairs a Context with a FragmentHostOwner and exposes only the context publicly.
 */
package app.shop;

import android.content.Context;

public final class FragmentHostContextHolder {
    public Context context;
    private FragmentHostOwner owner;

    public FragmentHostContextHolder(Context context, FragmentHostOwner owner) {
        this.context = context;
        this.owner = owner;
    }
}
