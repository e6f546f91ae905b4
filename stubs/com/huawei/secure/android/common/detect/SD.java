/*
 * Stand-in for the Huawei secure SDK's com.huawei.secure.android.common.detect.SD (not served by
 * any registry here): irpj() tells whether the device is rooted, by an su binary in the usual
 * places.
 */
package com.huawei.secure.android.common.detect;

import java.io.File;

public final class SD {
    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su"};

    private SD() {
    }

    public static boolean irpj() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
