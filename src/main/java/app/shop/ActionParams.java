package app.shop;

/**
 * Told how a sign-in started for it ended (NativeLoginManager calls it once, then drops it); the
 * argument is where the sign-in was started from.
 */
public interface ActionParams {
    void onLoginSuccess(String from);

    void onLoginFailed(String from);
}
