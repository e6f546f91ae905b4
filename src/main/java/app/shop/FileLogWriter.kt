/*
 * Appends log text to a file in logDir, encrypting it first when an encrypter is given, and rolls
 * over to a new file once the current one grows past maxFileSize. write creates the current file
 * lazily, named by timestamp, and appends to it. After each append write checks the size and calls
 * blink. blink zips every non-zip file in that file's directory, runs AppLog's clear task and
 * resets file, so the next write starts a new file.
 */
package app.shop

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.android.logmaker.constants.Constants
import com.android.logmaker.interfaces.IEncrypter
import com.android.logmaker.interfaces.IWriter
import com.android.logmaker.utils.FileUtils
import com.android.logmaker.utils.StringUtils
import com.android.logmaker.utils.ZipUtil
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Locale

open class FileLogWriter(
    context: Context,
    private val encrypter: IEncrypter?,
    private val logDir: String,
    private val maxFileSize: Long
) : IWriter {

    private val className = javaClass.name
    private val appContext: Context = context.applicationContext

    /**
     * SimpleDateFormat is not thread-safe, so each thread gets its own instance, created on first
     * access by the getter below.
     */
    private val dateFormatHolder = ThreadLocal<SimpleDateFormat>()
    protected val dateFormat: SimpleDateFormat
        get() {
            if (dateFormatHolder.get() == null) {
                dateFormatHolder.set(SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH))
            }
            return dateFormatHolder.get()
        }

    /**
     * Null until the first write, and again after each blink, so the next write builds a fresh
     * file.
     */
    private var file: File? = null

    /**
     * The pattern gives underscore-separated fields from year down to second, so names sort by
     * time as text; two files started in the same second get the same name.
     */
    protected open fun createFileName(): String {
        return "${dateFormat.format(System.currentTimeMillis())}.log"
    }

    override fun write(text: String) {

        // Any result other than PERMISSION_GRANTED (0) drops the text silently.
        if (ContextCompat.checkSelfPermission(
                appContext,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) != 0
        ) {
            return
        }

        // Only encrypted text gets the separator appended; with no encrypter, or a null result
        // from encrypt, the plain text is written unchanged.
        val logMsg = encrypter?.encrypt(text)?.plus(Constants.INSTANCE.getSTRING_SPIT_LOG()) ?: text

        // A new path is built only on the first write after construction or after a blink; an
        // empty logDir makes write a no-op.
        if (file == null) {
            if (!TextUtils.isEmpty(logDir)) {
                val logDir = File(logDir)

                if (!logDir.exists()) {
                    // mkdirs also creates any missing parent directories.
                    logDir.mkdirs()
                }

                // The name is taken once here, so all writes until the next blink go to this same
                // file.
                file = File(logDir.toString() + File.separatorChar + createFileName())
                FileUtils.INSTANCE.changeFilePermission(file)
            } else {
                return
            }
        }
        var fos: FileOutputStream? = null
        try {
            // The file is opened in append mode on every call, so earlier content is kept, and the
            // stream is closed in finally each time.
            fos = file?.let { FileOutputStream(it, true) }
            fos?.run {
                write(logMsg.toByteArray(Charsets.UTF_8))
                flush()
            }

        } catch (e: FileNotFoundException) {
            // Write failures are logged and swallowed; the size check below still runs.
            AppLog.getInstance().error("FileWriter", "FileNotFoundException")
        } catch (e: IOException) {
            AppLog.getInstance().error("FileWriter", "IOException")
        } finally {
            try {
                fos?.close()
            } catch (e: IOException) {
                AppLog.getInstance().error("FileWriter", "IOException")
            }

        }

        file?.let {
            // The check runs after appending, so a file can pass the limit by up to one message:
            // with maxFileSize 1000, 990 bytes and a 50-byte message give 1040 bytes, then blink.
            if (it.exists() && it.length() > maxFileSize) {
                blink()
            }
        }

    }

    override fun blink() {
        file?.let {
            var filePath = ""
            try {
                filePath = it.canonicalPath
            } catch (exception: Exception) {
                AppLog.getInstance().error(className ?: "", "canonicalPath fail")
            }

            if (!StringUtils.INSTANCE.isEmpty(filePath)) {
                // Cuts the canonical path at its last separator to get the folder of the current
                // file, e.g. /a/logs/x.log gives /a/logs.
                val tempDir = filePath.substring(
                    0,
                    filePath.lastIndexOf(File.separatorChar, filePath.length - 1)
                )
                val listFiles = File(tempDir).listFiles()
                for (tempFile in listFiles) {
                    if (tempFile.isFile) {
                        try {
                            val path = tempFile.canonicalPath
                            val dotIndex = path.lastIndexOf('.')
                            // archive every file that is not a zip yet
                            if (!path.subSequence(dotIndex, path.length).contains(".zip")) {
                                val zipFilePath = path.substring(0, dotIndex) + ".zip"
                                ZipUtil.zip(path, zipFilePath, true) // compress log file
                            }
                        } catch (exception: IOException) {
                            AppLog.getInstance().error(className ?: "", "zipDirLogFile fail")
                        }

                    }
                }
            }
        }
        AppLog.getInstance().execClearTask()
        // Resetting here makes the next write create a new file name instead of appending to the
        // archived one.
        file = null
    }
}
