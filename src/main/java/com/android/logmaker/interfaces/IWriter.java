/*
 * Contract for writing string data, with a separate blink operation.
 */
package com.android.logmaker.interfaces;

public interface IWriter {
    void write(String data);

    void blink();
}
