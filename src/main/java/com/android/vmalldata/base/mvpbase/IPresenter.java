package com.android.vmalldata.base.mvpbase;

/**
 * The interface of presenter of MVP,every Presenter must implement this interface
 */
public interface IPresenter<T extends IView, K extends IModel> {
    void start();

    void end();

    K getModel();

    /**
     * Returns a presenter so calls can be chained; the activity base ignores the result.
     */
    IPresenter setView(T view);
}
