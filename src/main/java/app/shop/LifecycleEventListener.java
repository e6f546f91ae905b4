package app.shop;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * 生命周期事件监听器.
 */

public interface LifecycleEventListener extends LifecycleObserver {

	/**
	 * 生命周期事件回调.
	 *
	 * @param provider 所属页面生命周期
	 * @param event 事件类型
	 */
	void onLifecycleEvent(LifecycleOwner provider, Lifecycle.Event event);

}
