package com.android.logmaker.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs one log file into a zip archive of its own.
 */
public final class ZipUtil {

    private ZipUtil() {
    }

    /**
     * Writes srcPath as the single entry of zipPath (an existing zip is replaced) and, when
     * deleteSource is set, deletes srcPath once the archive is complete.
     */
    public static void zip(String srcPath, String zipPath, boolean deleteSource) throws IOException {
        File src = new File(srcPath);
        try (ZipOutputStream zos = new ZipOutputStream(new FileOutputStream(zipPath));
             FileInputStream fis = new FileInputStream(src)) {
            zos.putNextEntry(new ZipEntry(src.getName()));
            byte[] buffer = new byte[FileUtils.INSTANCE.getBUFFER_SIZE()];
            int length;
            while ((length = fis.read(buffer)) != -1) {
                zos.write(buffer, 0, length);
            }
            zos.closeEntry();
        }
        if (deleteSource) {
            src.delete();
        }
    }
}
