package app.shop;

/**
 * 标记接口
 * Declares no members, so implementing it adds no obligations, as WindowToken shows.
 */
public interface MarkerInterface {
}
