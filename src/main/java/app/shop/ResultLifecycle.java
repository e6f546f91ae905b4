package app.shop;

/** 结果内容生命周期回调接口 */
public interface ResultLifecycle extends PageLifecycle {

    /** 回调接口 */
    interface Callback {
        /**
         * 结果
         *
         * @param success 结果状态
         */
        void onResult(boolean success);
    }
}
