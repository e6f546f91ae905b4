/*
 * Settings screen that shows and edits per-country preferences. onCreate fills the views from
 * stored state: the notification switch from AgreementStateStore, the country code from
 * preferences, the logout button from the NATIVE_UP login handler and the cookie policy row from
 * the cookie.set.switch config. Clicks open the country, privacy or cookie screens, or a logout
 * dialog built on first use. EventBus handlers later show the logout button after a server login,
 * close the screen on a successful logged-out event and refresh the cart count.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.JallevioDialogConstants;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;
import com.jallevio.login.entities.CASLoginEntity;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Settings screen. xUtils injects views from the layout, and the activity receives EventBus events
 * between onCreate and onDestroy.
 */
@ContentView(R.layout.activity_setting_second)
@Route(path = "/page/settingactivity")
public class SettingsActivity extends BaseFragmentActivity {
    @ViewInject(R.id.message_receive_btn)
    private Switch messageReceiveSwitch;
    @ViewInject(R.id.setting_logout_btn)
    private Button logoutButton;
    @ViewInject(R.id.setting_country_code_tv)
    private TextView countryCodeText;
    @ViewInject(R.id.rl_cookie_policy)
    private LinearLayout cookiePolicyLayout;
    @ViewInject(R.id.lastLine)
    private View lastLine;
    @ViewInject(com.jallevio.login.R.id.search_bar)
    private SearchBar searchBar;
    /**
     * Set to the activity itself in onCreate.
     */
    private Context context;
    /**
     * Null until onCreate creates it.
     */
    private SharedPerformanceManager preferences = null;
    /**
     * Holds the switch state restored in onCreate.
     */
    private boolean receivingNotification = false;
    /**
     * Created on the first logout click and reused by later clicks.
     */
    private Dialog logoutDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        Utils.setImmersionWhite(this);
        // Injection must run before any view field is used below, because those fields stay null
        // until it runs.
        org.xutils.x.view().inject(this);
        this.preferences = SharedPerformanceManager.newInstance();
        // switch state comes from the stored per-country setting, off when none is stored
        AgreementStateStore store = AppContainer.Holder.agreementStore;
        String country = CommonUtils.getCountry();
        // The switch falls back to off when the country is empty, when the map is null or when the
        // map has no entry for that country.
        if (!TextUtils.isEmpty(country) && store.agreementStates != null && store.agreementStates.containsKey(country)) {
            this.receivingNotification = store.agreementStates.get(country).isNeedReceivingNotification();
        } else {
            this.receivingNotification = false;
        }
        this.messageReceiveSwitch.setChecked(this.receivingNotification);
        // The listener is attached after setChecked, so restoring the stored state neither saves
        // it again nor submits it.
        this.messageReceiveSwitch.setOnCheckedChangeListener(new ReceiveSwitchListener(this));
        String countryCode = this.preferences.getString("CURRENT_COUNTRY_CODE", "");
        // Every "HW" is removed from the stored code, so "HWFR" shows as "FR"; the text is empty
        // when nothing is stored.
        this.countryCodeText.setText(countryCode.replace("HW", ""));
        LoginManager manager = LoginManager.getInstance();
        // Logout is offered only while the NATIVE_UP handler reports a current login.
        if (LoginHandlers.get(manager.context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()) {
            this.logoutButton.setVisibility(View.VISIBLE);
        } else {
            this.logoutButton.setVisibility(View.GONE);
        }
        String cookieConfig = GlobalBeConfigPreferences.forCurrentCountry().getString("cookie.set.switch", "");
        // Only "0" and "2", the modes that CookieChoiceListener handles, show the cookie row and
        // its divider. Any other value, including the empty default, hides both.
        if ("0".equals(cookieConfig) || "2".equals(cookieConfig)) {
            this.cookiePolicyLayout.setVisibility(View.VISIBLE);
            this.lastLine.setVisibility(View.VISIBLE);
        } else {
            this.cookiePolicyLayout.setVisibility(View.GONE);
            this.lastLine.setVisibility(View.GONE);
        }
        FireBaseManager.getInstance();
        FireBaseManager.logScreenView("AppSettingPage");
        // Undone in onDestroy; the @Subscribe methods get events only in between.
        EventBus.getDefault().register(this);
    }

    @Event({R.id.item_tv_receive})
    private void onReceiveClick(View view) {
        // Turns the switch to the inverted state, !checked; its listener (ReceiveSwitchListener)
        // stores and submits it for the current country, once.
        boolean checked = this.messageReceiveSwitch.isChecked();
        this.messageReceiveSwitch.setChecked(!checked);
    }

    @Event({R.id.rl_common_country})
    private void onCountryClick(View view) {
        // Opens the country selector with no extras.
        Intent intent = new Intent(this, CountrySelectorActivity.class);
        startActivity(intent);
    }

    @Event({R.id.rl_respect_privacy})
    private void onSettingClick(View view) {
        Intent intent = new Intent(this, TermsActivity.class);
        intent.putExtra("flag", Constants.TYPE_JALLEVIO_POLICY);
        startActivity(intent);
    }

    @Event({R.id.rl_cookie_policy})
    private void onSettingCookieClick(View view) {
        // Started without the country extras that TermsClickListener passes to the same activity.
        Intent intent = new Intent(this, CookieSettingsActivity.class);
        startActivity(intent);
    }

    @Event({R.id.setting_logout_btn})
    private void onLogoutClick(View view) {
        // The dialog is built only once; later clicks skip this block and show the existing dialog
        // again.
        if (this.logoutDialog == null) {
            String dialogTitle = this.getString(com.jallevio.login.R.string.setting_logout_dialog_title);
            String dialogOk = this.getString(com.jallevio.login.R.string.setting_logout_dialog_ok);
            String dialogCancel = this.getString(com.jallevio.uikit.R.string.word_cancel);
            View.OnClickListener onOkClick = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    LoginManager manager = LoginManager.getInstance();
                    // OK logs out through the NATIVE_UP handler, passing false, and then closes
                    // the dialog; Cancel only closes it.
                    LoginHandlers.get(manager.context, LoginConstants.LoginFunction.NATIVE_UP).logout(SettingsActivity.this, false);
                    SettingsActivity.this.logoutDialog.dismiss();
                }
            };
            View.OnClickListener onCancelClick = new View.OnClickListener() {
                @Override
                public final void onClick(View v) {
                    SettingsActivity.this.logoutDialog.dismiss();
                }
            };
            CommonDialog builder = new CommonDialog(this, JallevioDialogConstants.STYLE_TWO_BUTTON_WITHOUT_TITLE);
            builder.message = dialogTitle;
            builder.btnOneText = dialogOk;
            builder.btnOneListener = onOkClick;
            builder.btnTwoText = dialogCancel;
            builder.btnTwoListener = onCancelClick;
            Dialog dialog = builder.show();
            // Neither the back key nor a touch outside closes the dialog, so the user must pick
            // one of its two buttons.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // getWindow can return null, so the transparent background is set only when a window
            // exists.
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            }
            dialog.show();
            this.logoutDialog = dialog;
        }
        this.logoutDialog.show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Only event code LOGIN_SERVER_SUCCESS changes the button, and this handler only ever shows
        // it.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            this.logoutButton.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CASLoginEntity event) {
        // The screen closes only when isLogin is false and isSuccess is true together; every other
        // pair is ignored.
        if (!event.isLogin() && event.isSuccess()) {
            this.finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity entity) {
        CartNumberManager.getInstance();
        // The same count goes to CartNumberManager and to the search bar's cart view.
        CartNumberManager.setCartNumber(entity.obtainCartnum());
        this.searchBar.updateCartNumberView(entity.obtainCartnum());
    }
}
