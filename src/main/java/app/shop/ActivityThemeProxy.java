/*
 * Applies theme and action-bar styling to activities through lifecycle callbacks, and closes an
 * activity when its home/up item is pressed. The theme and action-bar setup runs from the
 * onSaveInstanceState callback, while onCreate only delegates to the parent proxy.
 */
package app.shop;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BuildEx;

public final class ActivityThemeProxy extends CommonBaseActivityLifecycleProxy {
    private final String proxyTag = "BaseActivityLifecycleOptProxy";

    /**
     * Runtime resource id of the extension theme style; 0 means the style does not exist on this
     * device.
     */
    int tid;

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        super.onCreate(activity, bundle);
    }

    @Override
    public void onSaveInstanceState(Activity activity, Bundle bundle) {
        AppLog.getInstance().info(proxyTag, "onCreate() verson = 22");
        context = activity;

        // set theme
        tid = activity.getResources().getIdentifier("androidhwext:style/Theme.Emui", null, null);
        // Without the style, the light theme is used; with it and an extension SDK level below 11,
        // the existing action bar gets a transparent logo, a title color and a white background.
        if (0 == tid) {
            activity.setTheme(R.style.ActivityTheme_Light);
        } else if (BuildEx.VERSION.EMUI_SDK_INT < 11) {
            defaultActionBar = activity.getActionBar();
            if (defaultActionBar != null) {
                defaultActionBar.setLogo(new ColorDrawable(Color.TRANSPARENT));
                TextView actionBarTitle = activity.findViewById(Resources.getSystem()
                        .getIdentifier("action_bar_title", "id", "android"));
                actionBarTitle.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.time_title));
                defaultActionBar.setBackgroundDrawable(
                        context.getResources().getDrawable(com.jallevio.login.R.color.white));
            }
        }
        // On Lollipop and later with an extension SDK level below 11, the red theme is set after
        // the branch above, so it replaces the light theme on those devices.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (BuildEx.VERSION.EMUI_SDK_INT < 11) {
                activity.setTheme(R.style.PrimaryColorThemeRed);
            }
        }
        // The action bar is fetched again because the earlier fetch happens in only one branch; it
        // then gets a transparent logo and a back indicator, and is hidden.
        defaultActionBar = activity.getActionBar();
        if (defaultActionBar != null) {
            defaultActionBar.setLogo(new ColorDrawable(Color.TRANSPARENT));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                defaultActionBar.setHomeAsUpIndicator(R.drawable.back_button_selector);
            }
            defaultActionBar.setDisplayHomeAsUpEnabled(true);
            defaultActionBar.hide();
        }
        super.onSaveInstanceState(activity, bundle);
    }

    @Override
    public void onOptionsItemSelected(Activity activity, MenuItem item) {
        // The home/up item finishes the activity before the parent proxy sees the selection.
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
        }
        super.onOptionsItemSelected(activity, item);
    }
}
