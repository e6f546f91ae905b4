/*
 * Shows and edits the per-country setting for receiving push notifications. The initial state
 * comes from the agreement store for the current country. A click on the row calls
 * applyReceiveSwitch, which saves the choice locally, sends it to the server and updates the
 * subscribe switch; the switch itself reports changes to WapReceiveSwitchListener.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Switch;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.LocationUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.xutils.view.annotation.Event;

/**
 * WapPush Message Setting
 */
public class WapPushSettingActivity extends BaseFragmentActivity {
    /**
     * Stays false unless the store has an agreement entry for a non-empty current country.
     */
    private boolean receiveEnabled = false;
    private Switch messageReceiveSwitch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_wap_push);
        // xUtils injection binds the @Event handler below to its view. It must run after
        // setContentView so that the view exists.
        org.xutils.x.view().inject(this);
        AgreementStateStore store = AppContainer.Holder.agreementStore;
        String country = CommonUtils.getCountry();
        receiveEnabled = TextUtils.isEmpty(country) || store.agreementStates == null
                || !store.agreementStates.containsKey(country) ? false : store.agreementStates.get(country).isNeedReceivingNotification();
        View view = findViewById(com.jallevio.login.R.id.layout_iv_setting);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        messageReceiveSwitch = findViewById(R.id.message_receive_btn);
        // The state is set before the listener is attached, so restoring it does not notify the
        // listener.
        messageReceiveSwitch.setChecked(receiveEnabled);
        messageReceiveSwitch.setOnCheckedChangeListener(new WapReceiveSwitchListener(this));
    }

    static void applyReceiveSwitch(boolean enabled) {
        // Saves the choice locally for the current country, sends the new value to the server,
        // then updates the subscribe switch through LocationUtils.
        AppContainer.Holder.agreementStore.saveReceivingNotification(CommonUtils.getCountry(), enabled);
        SaleInfoContextHolder holder = new SaleInfoContextHolder(AppContext.getInstance2());
        HttpClient.execute(new SaveSaleInfoTask(holder.context, enabled));
        LocationUtils.setSubscribeSwitch(SharedPerformanceManager.newInstance());
    }

    @Event(R.id.item_tv_receive)
    private void onReceiveClick(View view) {
        // Flips the switch and applies the opposite of its previous state. setChecked also
        // notifies the switch's change listener.
        boolean switchStatus = messageReceiveSwitch.isChecked();
        messageReceiveSwitch.setChecked(!switchStatus);
        applyReceiveSwitch(!switchStatus);
    }
}
