package app.shop;

/**
 * 标记接口
 */
public interface MarkerInterface {
}
