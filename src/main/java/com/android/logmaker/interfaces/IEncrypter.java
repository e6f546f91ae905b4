/*
 * Contract that maps one input string to an encrypted output string.
 */
package com.android.logmaker.interfaces;

public interface IEncrypter {
    String encrypt(String data);
}
