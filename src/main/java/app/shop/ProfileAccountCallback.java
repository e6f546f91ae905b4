/*
 * Result handler for the cloud account initialization started by the profile screen's edit button.
 * A finished request only writes a debug log line, and an error is dropped without any action.
 */
package app.shop;

import android.os.Bundle;

import com.huawei.cloudservice.CloudRequestHandler;
import com.huawei.hwid.core.helper.handler.ErrorStatus;

final class ProfileAccountCallback implements CloudRequestHandler {
    //指向外部类引用
    final ProfileActivity profileActivity;

    ProfileAccountCallback(ProfileActivity profileActivity) {
        this.profileActivity = profileActivity;
    }

    @Override
    public final void onFinish(Bundle bundle) {
        AppLog.Companion.debug("MyInfoActivity", "getAccountsByType 1");
    }

    @Override
    public final void onError(ErrorStatus errorStatus) {
    }
}
