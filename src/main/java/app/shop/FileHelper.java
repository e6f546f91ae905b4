/*
 * Static file helpers: a path check that URL-decodes its input as UTF-8 and rejects empty input or
 * any ".." sequence, a stream close that tolerates null, and a routine that empties a directory
 * while keeping the directory itself.
 */
package app.shop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.commons.io.FileUtils;

/**
 * 文件帮助类
 */
public final class FileHelper {

    /**
     * 最大文件尺寸
     */
    private static long maxSize = 1024 * 1024 * 100L;

    /**
     * 缓存尺寸
     */
    private static long bufferSize = 1024L;

    /**
     * 判断是否是可疑路径
     *
     * @param path 路径
     * @return path是安全路径返回true，否则返回false
     * @throws UnsupportedEncodingException 抛出不支持的编码异常
     */
    public static boolean isSafePath(String path) throws UnsupportedEncodingException {
        // Null or empty input is treated as unsafe.
        if (path == null || path.equals("")) {
            return false;
        }
        // Decoding first also catches encoded dots, e.g. "a/%2e%2e/b" decodes to "a/../b" and
        // yields false.
        String decodePath = URLDecoder.decode(path, "utf-8");
        return !decodePath.contains("..");
    }

    /**
     * 关闭流
     *
     * @param stream 流对象
     * @throws IOException 输入输出异常
     */
    public static void closeStream(InputStream stream) throws IOException {
        if (stream != null) {
            stream.close();
        }
    }

    /**
     * 清除目录
     *
     * @param path 路径
     */
    public static void clearDirectory(String path) {
        File file = new File(path);
        // A missing path or a plain file is left alone.
        if (file.isDirectory()) {
            File[] subFile = file.listFiles();
            // listFiles returns null on an I/O error, so nothing is deleted then.
            if (subFile != null) {
                for (File f : subFile) {
                    // deleteQuietly removes subdirectories recursively and swallows failures, so
                    // one undeletable entry does not stop the rest.
                    FileUtils.deleteQuietly(f);
                }
            }
        }
    }
}
