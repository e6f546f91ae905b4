/*
 * Adapts a WrappedSubMenu to the platform SubMenu interface by forwarding each call to the wrapped
 * object held by BaseMenuWrapper. Setters return this wrapper rather than the wrapped result, so
 * chained calls keep going through the adapter. The sub-menu's item is returned as a MenuItem
 * wrapper obtained from getMenuItemWrapper. Library-restricted through @RestrictTo.
 */
package app.shop;

import static androidx.annotation.RestrictTo.Scope.LIBRARY;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.view.SubMenu;
import android.view.View;

import androidx.annotation.RestrictTo;

@RestrictTo(LIBRARY)
public final class SubMenuWrapper extends BaseMenuWrapper implements SubMenu {

  /**
   * The subMenu becomes mWrappedObject, which every method below casts back to WrappedSubMenu.
   */
  public SubMenuWrapper(Context context, WrappedSubMenu subMenu) {
    super(context, subMenu);
  }

  @Override
  public final SubMenu setHeaderTitle(int resId) {
    ((WrappedSubMenu) mWrappedObject).setHeaderTitle(resId);
    // Returns this so chained calls stay on the wrapper.
    return this;
  }

  @Override
  public final SubMenu setHeaderTitle(CharSequence title) {
    ((WrappedSubMenu) mWrappedObject).setHeaderTitle(title);
    return this;
  }

  @Override
  public final SubMenu setHeaderIcon(int iconRes) {
    ((WrappedSubMenu) mWrappedObject).setHeaderIcon(iconRes);
    return this;
  }

  @Override
  public final SubMenu setHeaderIcon(Drawable icon) {
    ((WrappedSubMenu) mWrappedObject).setHeaderIcon(icon);
    return this;
  }

  @Override
  public final SubMenu setHeaderView(View view) {
    ((WrappedSubMenu) mWrappedObject).setHeaderView(view);
    return this;
  }

  @Override
  public final void clearHeader() {
    ((WrappedSubMenu) mWrappedObject).clearHeader();
  }

  @Override
  public final SubMenu setIcon(int iconRes) {
    ((WrappedSubMenu) mWrappedObject).setIcon(iconRes);
    return this;
  }

  @Override
  public final SubMenu setIcon(Drawable icon) {
    ((WrappedSubMenu) mWrappedObject).setIcon(icon);
    return this;
  }

  @Override
  public final MenuItem getItem() {
    // The raw item is wrapped by getMenuItemWrapper before it reaches the caller.
    return getMenuItemWrapper(((WrappedSubMenu) mWrappedObject).getItem());
  }

  @Override
  public final Object getWrappedObject() {
    // Returns the wrapped sub-menu itself rather than this adapter.
    return ((WrappedSubMenu) mWrappedObject);
  }
}
