/*
 * Routes clicks from shared header and toolbar views by view id. Back and cancel close the hosting
 * screen. The honor and account views jump to the home fragment and post a tab event. Search,
 * cart, message bell and settings each open their own page. The bell goes through
 * PersonalCenterHelper, whose handleMenuItem recognises this id and opens the message center once
 * a user is logged in.
 */
package app.shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.vmalldata.constant.EventConstants;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.common.entities.TabShowEventEntity;
import com.jallevio.login.R;

final class AppClickListener implements View.OnClickListener {
    final AppInitializer appInitializer;

    AppClickListener(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final void onClick(View view) {
        final Context context = view.getContext();
        switch (view.getId()) {
            case R.id.back_layout:
            case R.id.cancel_layout: {
                ((Activity) context).finish();
                break;
            }

            case R.id.tv_honor: {
                JumpActivityUtils.jump2HomeFragment(context, true);
                new TabShowEventEntity(EventConstants.TAB_INDEX).sendToTarget();
                break;
            }

            case R.id.layout_iv_search: {
                JumpActivityUtils.jump2SearchPage(context);
                break;
            }

            case R.id.layout_iv_cart: {
                JumpActivityUtils.jump2WapCart(context, false);
                break;
            }

            case R.id.layout_iv_message_bell: {
                new PersonalCenterHelper(context).handleClick(R.id.layout_iv_message_bell,
                        false);
                break;
            }

            case R.id.account_layout: {
                JumpActivityUtils.jump2HomeFragment(context, true, true);
                // Same as the honor case, but with the extra true flag and the user-center tab
                // event instead of the index tab.
                new TabShowEventEntity(EventConstants.TAB_USERCENTER).sendToTarget();
                break;
            }

            case R.id.layout_iv_setting: {
                context.startActivity(new Intent(context, WapPushSettingActivity.class));
                break;
            }

            default:
                break;
        }
    }
}
