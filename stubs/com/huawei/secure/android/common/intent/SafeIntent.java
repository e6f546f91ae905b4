/*
 * Stand-in for the Huawei secure SDK's com.huawei.secure.android.common.intent.SafeIntent (not
 * served by any registry here): an Intent that copies the one it wraps (none: an empty Intent).
 */
package com.huawei.secure.android.common.intent;

import android.content.Intent;

public class SafeIntent extends Intent {
    public SafeIntent(Intent intent) {
        super(intent == null ? new Intent() : intent);
    }
}
