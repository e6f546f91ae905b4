/*
 * Collects log text in a StringBuilder, each entry followed by the separator constant, and hands
 * the whole batch to onCacheFull once it reaches the length threshold or when a flush is
 * requested.
 */
package app.shop;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.constants.Constants;

public final class StringLogCache extends AbstractLogCacher<String> {

    private final int bufferLength;
    private final StringBuilder buffer;

    public StringLogCache() {
        this.bufferLength = Constants.INSTANCE.getDEFAULT_CACHE_BUFFER_LEN();
        this.buffer = new StringBuilder(this.bufferLength + Constants.INSTANCE.getDEFAULT_CACHE_BUFFER_CAPACITY_EXPAND());
    }

    public StringLogCache(int bufferLength) {
        // Zero or negative lengths fall back to the default; capacity adds headroom because an
        // append can push past the threshold.
        this.bufferLength = bufferLength <= 0 ? Constants.INSTANCE.getDEFAULT_CACHE_BUFFER_LEN() : bufferLength;
        this.buffer = new StringBuilder(this.bufferLength + Constants.INSTANCE.getDEFAULT_CACHE_BUFFER_CAPACITY_EXPAND());
    }

    @Override
    public final void onCache(LogEvent event) {
        String text = event.getText();
        buffer.append(text).append(Constants.INSTANCE.getSTRING_SPIT_LOG());
        if (buffer.length() >= bufferLength) {
            flushBuffer();
        }
    }

    @Override
    public final void onFlush() {
        // An empty buffer still yields onCacheFull with an empty string.
        flushBuffer();
    }

    private void flushBuffer() {
        String bufferStr = buffer.toString();
        onCacheFull(bufferStr);
        buffer.delete(0, buffer.length());
    }
}
