package app.shop;

import com.android.logmaker.interfaces.ICacher;
import com.android.logmaker.interfaces.IFormatter;

/**
 * Writes every event to the log folder: the formatter makes a line of it, the cacher gathers the
 * lines, and each full cache goes to the FileLogWriter as one text.
 */
public class FileLogMaker extends AbstractLogMaker {

    public FileLogMaker(IFormatter formatter, ICacher<String> cacher, FileLogWriter writer) {
        super(formatter, cacher, writer);
    }

    @Override
    protected String serialize(Object data) {
        return (String) data;
    }
}
