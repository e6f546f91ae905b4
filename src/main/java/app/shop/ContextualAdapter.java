package app.shop;

/**
 * Marker interface for Gson type adapters.
 */
public interface ContextualAdapter {
}
