/*
 * Forwards each change of a switch's checked state, as the new value z, to
 * WapPushSettingActivity's static applyReceiveSwitch.
 */
package app.shop;

import android.widget.CompoundButton;

final class WapReceiveSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final WapPushSettingActivity outer;

    WapReceiveSwitchListener(WapPushSettingActivity outer) {
        this.outer = outer;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        WapPushSettingActivity.applyReceiveSwitch(z);
    }
}
