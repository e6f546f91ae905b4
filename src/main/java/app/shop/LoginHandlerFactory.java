package app.shop;

/**
 * LoginStateChecker under the name JallevioWapActivity uses (create).
 */
public final class LoginHandlerFactory extends LoginStateChecker {
}
