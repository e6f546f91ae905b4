package app.shop;

import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The preferences file of one user (named by UidUtils.encode), kept across sign-outs: what the
 * user agreed to is saved there when the account signs out and read back for them later.
 */
public final class UserPreferences {
    private UserPreferences() {
    }

    public static SharedPerformanceManager forUid(String uid) {
        return new SharedPerformanceManager(UidUtils.encode(uid), BaseApplication.getInstance());
    }
}
