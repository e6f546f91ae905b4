/*
 * Checks and prepares files. Size checks read a file or stream and count its bytes against a
 * limit. Name checks compare the extension with a comma-separated allow list, and FileHelper vets
 * paths and clears directories. It also makes random hex file names from SecureRandom and creates
 * directories and empty files, throwing IllegalStateException when that fails.
 */
package com.ixlavik.framework.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import app.shop.FileHelper;
import app.shop.AppLog;

/**
 * 文件操作类
 */
public class FileUtils {

	/**
	 * Default size limit of 10 MiB, which is 10,485,760 bytes.
	 */
	private static final long MAX_FILE_SIZE = 1024 * 1024 * 10;
	/**
	 * Chunk of 100 KiB used when reading to count bytes.
	 */
	private static final int BUFFER_SIZE = 1024 * 100;
	/**
	 * Random bytes per generated name; 16 bytes give 32 hex characters.
	 */
	private static final int BYTE_SIZE = 16;

	public static boolean checkFileSize(String path, long maxSize) throws IOException {
		if (path == null || "".equals(path)) {
			return false;
		}
		File file = new File(path);
		return checkFileSize(file, maxSize);
	}

	public static boolean checkFileSize(String path) throws IOException {
		return checkFileSize(path, MAX_FILE_SIZE);
	}

	public static boolean checkFileSize(File f) throws IOException {
		return checkFileSize(f, MAX_FILE_SIZE);
	}

	public static boolean checkFileSize(File f, long maxSize) throws IOException {
		FileInputStream fis = null;
		try {
			// A missing file fails the check, and the stream opened here is closed in the finally
			// block whatever the outcome.
			if (f.exists()) {
				fis = new FileInputStream(f);
				return checkFileSize(fis, maxSize);
			}
			return false;
		} finally {
			safeClose(fis);
		}
	}
		
	private static void safeClose(InputStream in) {
		if (in != null) {
			try {
				FileHelper.closeStream(in);
			} catch (IOException e) {
				AppLog.getLogger().error("FileUtils", "io close exception");
			}
		}
	}

	/**
	 * Counts bytes by reading, so it needs no known length. The caller keeps the stream, which is
	 * not closed here.
	 */
	public static boolean checkFileSize(InputStream is, long maxSize) throws IOException {
		if (is == null) {
			return false;
		}

		int nbytes = 0;
		byte[] buffer = new byte[BUFFER_SIZE];
		long total = 0;
		while ((nbytes = is.read(buffer, 0, buffer.length)) != -1) {
			total += nbytes;
			// Stops as soon as the count passes the limit. With the 10 MiB default, a stream of
			// exactly 10,485,760 bytes passes and one byte more fails.
			if (total > maxSize) {
				break;
			}
		}
		return total <= maxSize;
	}

	private static String WHITE_LIST = "jpeg,jpg,png,xlsx,docx,doc,xls,gz,tar.gz,rar,zip";

	public static boolean checkSuffix(String fileName) {
		return checkSuffix(fileName, WHITE_LIST);
	}

	public static boolean checkSuffix(String fileName, String whiteList) {
		if (fileName == null || "".equals(fileName)) {
			return false;
		}
		// An empty allow list accepts every non-empty name.
		if (whiteList == null || "".equals(whiteList)) {
			return true;
		}
		// Only the text after the last dot is compared, after lower-casing. For example,
		// "photo.JPG" gives "jpg" and passes, while a name without a dot gives "" and fails.
		String extend = getExtension(fileName);
		String[] allow = whiteList.split(",");
		List<String> whiteSet = Arrays.asList(allow);
		return whiteSet.contains(extend.toLowerCase());

	}

	public static boolean checkPathValid(String filePath) {
		try {
			// An encoding failure inside FileHelper is logged and counts as an invalid path.
			return FileHelper.isSafePath(filePath);
		} catch (UnsupportedEncodingException e) {
			String message = e.getMessage();
			AppLog.getLogger().error("filePath valid failed:" , message == null ? "" : message);
		}
		return false;
	}

	/**
	 * 获取真随机文件名
	 */
	public static String getRandomFileName() {
		return getRandomFileName(BYTE_SIZE);
	}

	/**
	 * 获取真随机文件名
	 */
	public static String getRandomFileName(int byteSize) {
		Random ran = new SecureRandom();
		byte[] bytes = new byte[byteSize];
		ran.nextBytes(bytes);
		return byteArrayToHexString(bytes);
	}

	/**
	 * 创建文件夹
	 */
	public static void createDirectory(File file) {
		// Succeeds when the directory already exists or mkdirs creates it; otherwise it throws.
		if (!createDir(file)) {
			throw new IllegalStateException("create dir is failed");
		}
	}

	/**
	 * 创建文件夹
	 */
	public static void createDirectory(String filePath) {
		File file = new File(filePath);
		createDirectory(file);
	}
	
	public static void delDirContent(String dirPath) {
		FileHelper.clearDirectory(dirPath);
	}

	/**
	 * 创建文件路径
	 */
	public static void createFile(String dirPath, String fileName) throws IOException {
		File dir = new File(dirPath);
		// The directory is created first if it is missing; an existing file makes the call throw
		// instead of reusing it.
		createDir(dir);
		File file = new File(dirPath, fileName);
		if (file.exists()) {
			throw new IllegalStateException("create file failed, file is exist");
		} else {
			file.createNewFile();
		}
	}

	private static boolean createDir(File file) {
		if (!file.exists()) {
			return file.mkdirs();
		}
		return true;
	}

	private static String byteArrayToHexString(byte[] bytes) {
		if (bytes == null) {
			return null;
		}
		int n = bytes.length;
		StringBuffer hexStr = new StringBuffer();
		for (int i = 0; i < n; i++) {
			// Masking with 0xFF turns a negative byte into 0..255, and values below 0x10 get a
			// leading zero. So 0x0A gives "0a" and -1 gives "ff" before the final upper-casing.
			if ((bytes[i] & 0XFF) < 0X10) {
				hexStr.append("0" + Integer.toHexString(bytes[i] & 0XFF));
			} else {
				hexStr.append(Integer.toHexString(bytes[i] & 0XFF));
			}
		}
		return hexStr.toString().toUpperCase();
	}
    public static int indexOfExtension(String filename) {
        if (filename == null) {
            return -1;
        }
        // A dot before the last separator belongs to a directory, so "dir.v1/file" yields -1
        // rather than 3.
        int extensionPos = filename.lastIndexOf('.');
        int lastSeparator = indexOfLastSeparator(filename);
        return lastSeparator > extensionPos ? -1 : extensionPos;
    }
    public static String getExtension(String filename) {
        if (filename == null) {
            return null;
        }
        int index = indexOfExtension(filename);
        if (index == -1) {
            return "";
        } else {
            // Returns the text after the dot, so "a/b.txt" gives "txt"; it gives "" when there is
            // no extension.
            return filename.substring(index + 1);
        }
    }
    public static int indexOfLastSeparator(String filename) {
        if (filename == null) {
            return -1;
        }
        int lastUnixPos = filename.lastIndexOf('/');
        int lastWindowsPos = filename.lastIndexOf('\\');
        // Takes whichever of '/' or '\' comes last, so mixed separators work; it gives -1 when
        // neither occurs.
        return Math.max(lastUnixPos, lastWindowsPos);
    }
	
}
