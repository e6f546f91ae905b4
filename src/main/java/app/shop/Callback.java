package app.shop;

/**
 * 回调接口.
 */
public interface Callback {
    /**
     * 回调成功.
     */
    void onComplete();
}
