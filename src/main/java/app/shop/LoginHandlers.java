package app.shop;

/**
 * LoginStateChecker under the name SettingsActivity uses.
 */
public final class LoginHandlers extends LoginStateChecker {
}
