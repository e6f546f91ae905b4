/*
 * Contract for sending one tagged text line to some output.
 */
package com.android.crashhadler.interfaces;

public interface ILogout {
    void logout(String tag, String text);
}
