package app.shop;

import androidx.lifecycle.Lifecycle;

/**
 * 生命周期事件监听器.
 */

public interface LifecycleEventListener extends LifecycleListener {

	/**
	 * 生命周期事件回调.
	 *
	 * @param provider 所属页面生命周期
	 * @param event 事件类型
	 */
	void onLifecycleEvent(LifecycleProvider provider, Lifecycle.Event event);

}
