package app.shop;

/**
 * LoginStateChecker under the name PersonalCenterHelper uses.
 */
public final class LoginStateFactory extends LoginStateChecker {
}
