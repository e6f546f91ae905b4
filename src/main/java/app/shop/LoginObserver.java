package app.shop;

import com.android.vmalldata.constant.LoginConstants;
import com.jallevio.login.LoginManager;

import java.util.Observable;
import java.util.Observer;

/**
 * Hears the account state that LoginManager.accountState publishes: a sign-in that succeeded
 * (with the page to open after it, LoginManager.loginSource) or failed.
 */
public abstract class LoginObserver implements Observer {
    @Override
    public void update(Observable observable, Object state) {
        if (!(state instanceof Integer)) {
            return;
        }
        int code = (Integer) state;
        if (code == LoginConstants.LOGIN_SUCCESS) {
            onLoginSuccess(LoginManager.instance.loginSource);
        } else if (code == LoginConstants.LOGIN_FAIL) {
            onLoginFail();
        }
    }

    public abstract void onLoginSuccess(String url);

    public abstract void onLoginFail();
}
