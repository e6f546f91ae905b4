package app.shop;

import android.util.Log;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.interfaces.IMaker;

/**
 * The first maker: prints each event to logcat at once, on the logger's worker thread. It keeps
 * no cache and no file, so flush, blink and stop have nothing to do.
 */
public final class LogcatMaker implements IMaker<String> {

    @Override
    public void onLog(LogEvent log) {
        // LogLevel runs VERBOSE 0 to ERROR 4, android.util.Log priorities VERBOSE 2 to ERROR 6.
        LogUtils.log(log.getLevel() + Log.VERBOSE, log.getTag(), log.getMsg());
    }

    @Override
    public void onFormat(LogEvent log) {
    }

    @Override
    public void onWrite(String text) {
    }

    @Override
    public void onFlush() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onBlink() {
    }
}
