/*
 * Switch listener for the settings screen's notification toggle. Each change first stores the new
 * state for the current country in the shared AgreementStateStore. It then submits the state
 * through SaveSaleInfoTask on HttpClient, and finally calls LocationUtils.setSubscribeSwitch with
 * a new preferences manager.
 */
package app.shop;

import android.content.Context;
import android.widget.CompoundButton;

import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.utils.LocationUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

final class ReceiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final SettingsActivity settingsActivity;

    ReceiveSwitchListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Save the receiving-notification setting for the current country
        AgreementStateStore store = AppContainer.Holder.agreementStore;
        String country = CommonUtils.getCountry();
        store.saveReceivingNotification(country, isChecked);

        // Submit the updated setting
        Context ctx = AppContext.getInstance2();
        SaleInfoContextHolder holder = new SaleInfoContextHolder(ctx);
        // The task gets isChecked directly rather than reading the store, so it submits exactly
        // what the user just chose.
        HttpClient.execute(new SaveSaleInfoTask(holder.context, isChecked));

        // Handle subscribe switch
        LocationUtils.setSubscribeSwitch(SharedPerformanceManager.newInstance());
    }
}
