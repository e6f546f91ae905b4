package app.shop;

/**
 * ActionCallback
 *  回调接口
 */
public interface ActionCallback2 {
    /**
     * 回调
     */
    void onComplete();
}
