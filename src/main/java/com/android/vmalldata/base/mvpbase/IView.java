package com.android.vmalldata.base.mvpbase;

/**
 * The base interface of view of MVP,every View must implement this interface
 */
public interface IView<T extends IPresenter> {
    /**
     * The activity base does not call this; it uses its own createPresenter instead.
     */
    T createPresenter();
}
