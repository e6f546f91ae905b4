package com.android.vmalldata.base.mvpbase;

/**
 * The interface of Model of mvp
 */
public interface IModel {
}
