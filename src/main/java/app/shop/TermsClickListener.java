/*
 * Click handler that leads from the open PaySwitchRouter dialog to the cookie settings screen.
 * When that dialog is set, it starts CookieSettingsActivity for a result, passing the country
 * code, the language, the whole CountryInfo and a "form" value of "Terms". It then dismisses the
 * dialog. When no dialog is set, the click does nothing.
 */
package app.shop;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.entities.CountryInfo;

public final class TermsClickListener implements View.OnClickListener {
    final Context context;
    final String value;
    final CountryInfo countryInfo;

    public TermsClickListener(Context context, String value, CountryInfo countryInfo) {
        this.context = context;
        this.value = value;
        this.countryInfo = countryInfo;
    }

    @Override
    public final void onClick(View v) {
        if (UIUtils.isFastClick(800L)) return;

        // A null dialog is checked first, so a click made after the dialog is cleared starts
        // nothing.
        if (PaySwitchRouter.dialog != null) {
            Context ctx = this.context;
            CountryInfo ci = this.countryInfo;
            Intent intent = new Intent();
            intent.setClass(ctx, CookieSettingsActivity.class);
            intent.putExtra("country_code", ci.getCountry_code());
            intent.putExtra("country_lang", ci.getLang_code());
            intent.putExtra("countryinfo", ci);
            intent.putExtra("form", "Terms");
            // ctx must be a JallevioWapActivity, or this cast throws ClassCastException.
            JallevioWapActivity wap = (JallevioWapActivity) ctx;
            // Request code 0; the result comes back to that activity's onActivityResult.
            wap.startActivityForResult(intent, 0);
            PaySwitchRouter.dialog.dismiss();
        }
    }
}
