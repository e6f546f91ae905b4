package app.shop;

import com.android.logmaker.constants.Constants;
import com.android.logmaker.interfaces.IClearer;

import java.io.File;

/**
 * Deletes the files in the log folder that were last changed more than DEFAULT_FILE_REMAIN_TIME
 * (7 days) ago. It runs before LogClearer, which then trims the archives left by size.
 */
public final class OldLogClearer implements IClearer {

    @Override
    public void onClear(String path) {
        File[] files = new File(path).listFiles();
        if (files == null) {
            return;
        }
        long oldest = System.currentTimeMillis() - Constants.INSTANCE.getDEFAULT_FILE_REMAIN_TIME();
        for (File file : files) {
            if (file.isFile() && file.lastModified() < oldest) {
                file.delete();
            }
        }
    }
}
