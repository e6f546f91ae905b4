package app.shop;

/**
 * Hands out the current user's token (ActionHolder.primaryHandler).
 */
public interface TokenProvider {
    String getToken();
}
