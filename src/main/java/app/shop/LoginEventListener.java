package app.shop;

/**
 * Told by LoginManager when a login starts and when it has succeeded.
 */
public interface LoginEventListener {
    void onLoginStart(String loginType);

    void onLoginEvent(String loginType);
}
