/*
 * Computes file and directory sizes by reading every byte rather than asking the file system, and
 * sets owner-only read/write permissions. Each getFileSize overload returns 0 for a null or
 * missing path, and recurses into directories, summing what their children return. The map-taking
 * overloads also record each counted regular file's byte count under its File key, and the postFix
 * overload counts only files whose name ends with the given suffix, ignoring case. All reads share
 * the same BUFFER_SIZE chunk size, and read or close failures are logged rather than thrown.
 */
package com.android.logmaker.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.attribute.PosixFilePermission;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import app.shop.AppLog;
import app.shop.NullChecks;
import kotlin.text.StringsKt;

public final class FileUtils {

    /**
     * Shared instance; the constructor is private, so this is the only one.
     */
    public static final FileUtils INSTANCE = new FileUtils();

    private static String TAG = "";

    /**
     * Read chunk size in bytes: 1024 * 100 = 102400, so a 256000-byte file is read as 102400 +
     * 102400 + 51200.
     */
    private static int BUFFER_SIZE = 1024 * 100;

    public final String getTAG() {
        return TAG;
    }

    public final int getBUFFER_SIZE() {
        return BUFFER_SIZE;
    }

    static {
        TAG = "FileUtils";
        BUFFER_SIZE = 1024 * 100;
    }

    private FileUtils() {
    }

    /**
     * Replaces the whole permission set with exactly owner read and owner write, so group and
     * others lose every bit. Below API 26 it does nothing, and a failure is logged, never thrown.
     */
    private final void changeFilePermission(String dir) {
        if (android.os.Build.VERSION.SDK_INT >= 26) {

            Set<PosixFilePermission> sp = new HashSet<PosixFilePermission>();

            sp.add(PosixFilePermission.OWNER_READ);
            sp.add(PosixFilePermission.OWNER_WRITE);
            try {
                java.nio.file.Files.setPosixFilePermissions(java.nio.file.Paths.get(dir), sp);
            } catch (Exception e) {
                AppLog.getInstance().error(TAG, "changeFilePermission permission failed.");
            }
        }

    }

    /**
     * 修改文件权限
     *
     * @param file 输入文件
     */
    public final void changeFilePermission(File file) {
        // A null file is ignored silently.
        if (file == null) {
            return;
        }
        try {
            // The canonical path resolves relative parts and links before the permissions are set;
            // if it cannot be resolved, the IOException is logged and nothing changes.
            String dir = file.getCanonicalPath();
            NullChecks.checkNotNullExpressionValue(dir, "file.canonicalPath");
            changeFilePermission(dir);
        } catch (IOException e) {
            AppLog.getInstance().error(TAG, "changeFilePermission permission failed.");
        }

    }

    /**
     * get file size
     *
     * @param file 输入文件
     * @return 文件大小
     * @throws FileNotFoundException
     */
    public final long getFileSize(File file) throws FileNotFoundException {
        // A failure to open a file (FileNotFoundException) propagates out of the whole recursive
        // sum, while a read error stops counting that file and keeps the partial total. A
        // directory that cannot be listed (listFiles null) adds 0.
        long result = 0L;

        if (file != null && file.exists()) {
            if (file.isFile()) {
                InputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                try {
                    while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
                        result += length;
                    }
                } catch (IOException e) {
                    AppLog.getInstance().error(TAG, "getFileSize fail");
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        AppLog.getInstance().error(TAG, "getFileSize fail");
                    }
                }

            } else {
                File[] listFiles = file.listFiles();

                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        result += getFileSize(file2);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Same summing as the one-argument overload, but puts each regular file's count into
     * childFileSizes. Directories are never added as keys, and an existing key is overwritten.
     */
    public final long getFileSize(File file, Map<File, Long> childFileSizes) throws FileNotFoundException {
        NullChecks.checkNotNullParameter(childFileSizes, "childFileSizes");
        long result = 0L;
        if (file != null && file.exists()) {
            if (file.isFile()) {
                InputStream fis = new FileInputStream(file);
                byte[] buffer = new byte[BUFFER_SIZE];
                int length = 0;
                try {
                    while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
                        result += length;
                    }
                } catch (IOException e) {
                    AppLog.getInstance().error(TAG, "getFileSize fail");
                } finally {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        AppLog.getInstance().error(TAG, "getFileSize fail");
                    }
                }

                childFileSizes.put(file, result);
            } else {
                File[] listFiles = file.listFiles();

                if (listFiles != null) {
                    for (File file2 : listFiles) {
                        result += getFileSize(file2, childFileSizes);
                    }
                }
            }
        }
        return result;
    }

    /**
     * Only regular files whose name ends with postFix, ignoring case, are read and recorded; for
     * example "app.LOG" matches ".log". A name shorter than the suffix gives a negative start
     * offset, which does not match. Files that do not match add 0, and directories are still
     * entered whatever their name.
     */
    public final long getFileSize(File file, Map<File, Long> childFileSizes, String postFix) {
        try {
            NullChecks.checkNotNullParameter(childFileSizes, "childFileSizes");
            NullChecks.checkNotNullParameter(postFix, "postFix");

            long result = 0L;
            if (file != null && file.exists()) {
                if (file.isFile()) {
                    String name = file.getName();
                    NullChecks.checkNotNullExpressionValue(name, "file.name");
                    // 忽略大小写判断文件名是否以postFix结尾
                    if (StringsKt.regionMatches(name, name.length() - postFix.length(), postFix, 0,
                            postFix.length(), true)) {
                        InputStream fis = new FileInputStream(file);
                        byte[] buffer = new byte[BUFFER_SIZE];
                        int length = 0;
                        try {
                            while ((length = fis.read(buffer, 0, buffer.length)) != -1) {
                                result += length;
                            }
                        } catch (IOException e) {
                            AppLog.getInstance().error(TAG, "getFileSize fail");
                        } finally {
                            try {
                                fis.close();
                            } catch (IOException e) {
                                AppLog.getInstance().error(TAG, "getFileSize fail");
                            }
                        }

                        childFileSizes.put(file, result);
                    }

                } else {
                    File[] listFiles = file.listFiles();
                    if (listFiles != null) {
                        for (File file2 : listFiles) {
                            result += getFileSize(file2, childFileSizes, postFix);
                        }
                    }

                }
            }
            return result;
        } catch (Throwable thrown) {
            // Any throwable, including the checked FileNotFoundException from opening a file, is
            // rethrown unchanged even though this overload declares no checked exception.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 不声明受检异常而将其原样抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as is. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
