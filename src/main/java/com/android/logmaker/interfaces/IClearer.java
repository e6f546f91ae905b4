/*
 * Contract for clearing logs at the given path string.
 */
package com.android.logmaker.interfaces;

public interface IClearer {
    void onClear(String path);
}
