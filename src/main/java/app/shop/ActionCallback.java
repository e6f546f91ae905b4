package app.shop;

/**
 * ActionCallback
 *  回调接口
 */
public interface ActionCallback {
    /**
     * 回调
     */
    void onComplete();
}
