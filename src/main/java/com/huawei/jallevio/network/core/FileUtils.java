/*
 * Checks used around downloads. One test accepts only absolute paths free of ".." segments. The
 * other reads a file's first bytes, renders them as uppercase hex and matches that text against a
 * prefix table. Both are static and hold no state.
 */
package com.huawei.jallevio.network.core;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 下载文件用到的检查：目标路径是否合法，文件内容是否为已知类型（按文件头判断）。
 */
final class FileUtils {
    private static final String TAG = "FileUtils";

    /**
     * 文件头（十六进制）与类型
     */
    private static final String[][] FILE_HEADERS = {
        {"FFD8FF", "jpg"},
        {"89504E47", "png"},
        {"47494638", "gif"},
        {"52494646", "webp"},
        {"424D", "bmp"},
        {"25504446", "pdf"},
        {"504B0304", "zip"},
        {"1F8B08", "gz"},
        {"494433", "mp3"},
    };

    private FileUtils() {
    }

    /**
     * 非空、为绝对路径、不含上级目录 ".." 的路径才合法
     */
    static boolean isFilePathValid(String path) {
        // A relative path such as "data/x" fails here before any segment is looked at.
        if (TextUtils.isEmpty(path) || !path.startsWith(File.separator)) {
            return false;
        }
        for (String part : path.split(File.separator)) {
            // Only a segment exactly equal to ".." rejects: "/a/../b" fails, while "/a/..b" and
            // "/a/./b" pass.
            if ("..".equals(part)) {
                return false;
            }
        }
        return true;
    }

    /**
     * @return 文件类型（如 "png"）；无法识别或读取失败时为 ""
     */
    static String getFileType(String path) {
        byte[] head = new byte[8];
        int read;
        try (InputStream in = new FileInputStream(path)) {
            // One read of up to eight bytes; it may return fewer, and -1 for an empty file.
            read = in.read(head);
        } catch (IOException e) {
            Logger.e(TAG, e.getStackTrace());
            return "";
        }
        StringBuilder hex = new StringBuilder();
        // With read at -1 the loop is skipped, so hex stays empty, nothing matches and "" is
        // returned. Example: the bytes 0x0A 0x1B give "0A1B".
        for (int i = 0; i < read; i++) {
            hex.append(String.format("%02X", head[i]));
        }
        for (String[] header : FILE_HEADERS) {
            if (hex.toString().startsWith(header[0])) {
                return header[1];
            }
        }
        return "";
    }
}
