/*
 * Base activity that, once the parent onCreate has run, asks the subclass for a presenter and a
 * view and wires them together by passing that view to the presenter's setView.
 */
package com.android.vmalldata.base.mvpbase;

import android.os.Bundle;

import com.android.vmalldata.base.activity.BaseFragmentActivity;

public abstract class MvpBaseActivity<T extends IPresenter, K extends IView<T>> extends BaseFragmentActivity {
    public T mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = createPresenter();
        K view = createView();
        mPresenter.setView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    protected abstract K createView();

    protected abstract T createPresenter();
}
