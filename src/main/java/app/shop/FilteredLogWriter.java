/*
 * A file log maker that keeps only ERROR-level events and also copies each formatted line it
 * writes to an optional external writer.
 */
package app.shop;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.constants.LogLevel;
import com.android.logmaker.interfaces.ICacher;
import com.android.logmaker.interfaces.IFormatter;
import com.android.logmaker.interfaces.IWriter;

/**
 * 只記錄錯誤級別的日誌寫入器
 */
public final class FilteredLogWriter extends FileLogMaker {
    /**
     * 外部寫出器
     */
    private final IWriter logWriter;

    /**
     * 日誌寫入器
     *
     * @param formatter formatter
     * @param cacher    cacher
     * @param writer    writer
     * @param logWriter logWriter
     */
    public FilteredLogWriter(IFormatter formatter, ICacher<String> cacher,
                             FileLogWriter writer, IWriter logWriter) {
        super(formatter, cacher, writer);
        this.logWriter = logWriter;
    }

    /**
     * 寫出 格式化日誌事件-String
     *
     * @param event 格式化後的日誌
     */
    @Override
    public void onWrite(Object event) {
        // Formatted events arrive as strings; an event of any other type fails this cast with a
        // ClassCastException.
        String writeEvent = (String) event;
        super.onWrite(writeEvent);

        // The external writer is optional; when it is null, only the superclass write happens.
        if (logWriter != null) {
            logWriter.write(writeEvent);
        }
    }

    /**
     * 只記錄錯誤級別的日誌
     *
     * @param logEvent LogEvent
     */
    @Override
    public void onLog(LogEvent logEvent) {
        // Events at any other level are dropped here, before the superclass sees them.
        if (logEvent.getLevel() == LogLevel.INSTANCE.getERROR()) {
            super.onLog(logEvent);
        }
    }
}
