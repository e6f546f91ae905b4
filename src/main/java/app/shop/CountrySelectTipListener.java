/*
 * Handles the tap on the home page's country tip. It dismisses the snackbar first, then starts
 * CountrySelectorActivity from the given activity, with the isFrom extra naming
 * JallevioWapActivity as the caller.
 */
package app.shop;

import android.content.Intent;
import android.view.View;

import com.dorbebex.global.utils.SnackbarUtils;

/**
 * "Select" on the home's country tip: closes the tip and opens the country selector.
 */
final class CountrySelectTipListener implements View.OnClickListener {
    private final JallevioWapActivity activity;

    private final SnackbarUtils snackbar;

    CountrySelectTipListener(JallevioWapActivity activity, SnackbarUtils snackbar) {
        this.activity = activity;
        this.snackbar = snackbar;
    }

    @Override
    public void onClick(View view) {
        snackbar.dismiss();
        Intent intent = new Intent(activity, CountrySelectorActivity.class);
        intent.putExtra("isFrom", "JallevioWapActivity");
        activity.startActivity(intent);
    }
}
