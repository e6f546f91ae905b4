package app.shop;

import android.content.Context;

import com.android.logmaker.interfaces.IEncrypter;

/**
 * The FileLogWriter of the error-only maker. It writes to the same folder as the all-levels
 * writer, so its files carry their own prefix: otherwise both would append to one file name when
 * created in the same second.
 */
public class RotatingFileWriter extends FileLogWriter {

    public RotatingFileWriter(Context context, IEncrypter encrypter, String logDir, long maxFileSize) {
        super(context, encrypter, logDir, maxFileSize);
    }

    @Override
    protected String createFileName() {
        return "error_" + super.createFileName();
    }
}
