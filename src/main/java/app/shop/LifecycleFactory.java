package app.shop;

import android.content.Context;

/**
 * 资源生命周期仓库
 */
public interface LifecycleFactory {

    /**
     * 创建生命周期
     *
     * @param context 上下文对象
     * @param callback 生命周期回调
     * @return 生命周期
     */
    ResultLifecycle create(Context context, ResultLifecycle.Callback callback);

}
