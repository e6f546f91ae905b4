/*
 * Holds one re-login flag in a lazily created, process-wide instance; setReLogin sets it and
 * resetReLogin clears it to false.
 */
package com.jallevio.login.manager;

public class LogoutManager {

    private static final String TAG = "LogoutManager";

    /**
     * Defaults to false until setReLogin is called.
     */
    private boolean isReLogin;

    public static LogoutManager getInstance() {
        return LogoutManagerHolder.INSTANCE;
    }

    public boolean isReLogin() {
        return isReLogin;
    }

    public void setReLogin(boolean reLogin) {
        isReLogin = reLogin;
    }

    public void resetReLogin() {
        this.isReLogin = false;
    }

    static final class LogoutManagerHolder {
        static LogoutManager INSTANCE = new LogoutManager();

        private LogoutManagerHolder() {
        }
    }

}
