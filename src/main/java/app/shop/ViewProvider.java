/*
 * Abstract source of views by index, plus a flag telling whether they are available.
 */
package app.shop;

import android.view.View;

/**
 * 提供view及其可用状态的抽象类
 *
 */
public abstract class ViewProvider {
    public abstract boolean isAvailable();

    public abstract View getViewAt(int index);
}
