package app.shop;

/**
 * Declares no members, so implementing it adds no obligations, as WindowToken shows.
 */
public interface MarkerInterface {
}
