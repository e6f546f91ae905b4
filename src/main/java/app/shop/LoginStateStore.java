package app.shop;

/**
 * LoginStateChecker under the name some screens use.
 */
public final class LoginStateStore extends LoginStateChecker {
}
