/*
 * Wraps an Intent so that getStringExtra reads straight from the original Intent and returns null,
 * instead of throwing, whenever that read fails.
 */
package com.ixlavik.framework.base;

import android.content.Intent;

import com.huawei.secure.android.common.intent.SafeIntent;

public class SafeIntentEx extends SafeIntent {
    private final Intent intent;

    public SafeIntentEx(Intent intent) {
        super(intent);
        this.intent = intent;
    }

    @Override
    public String getStringExtra(String str) {
        try{
           return intent.getStringExtra(str);
        } catch (Exception e){
            return null;
        }
    }
}
