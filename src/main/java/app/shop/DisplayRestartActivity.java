package app.shop;

import android.app.Activity;
import android.os.Bundle;

import com.dorbebex.global.utils.RestartApp;

/**
 * Started when the display size changed under a running screen (its saved density differs): the
 * app starts over from its launcher screen, as after a real restart, while the old screens finish.
 */
public class DisplayRestartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestartApp.restartAPP(this);
        finish();
    }
}
