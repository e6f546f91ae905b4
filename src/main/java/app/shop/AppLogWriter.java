/*
 * Log writer that discards everything: blink and write have empty bodies, so nothing passed here
 * is stored or flushed.
 */
package app.shop;

import com.android.logmaker.interfaces.IWriter;

final class AppLogWriter implements IWriter {
    final AppInitializer appInitializer;

    AppLogWriter(AppInitializer appInitializer) {
        this.appInitializer = appInitializer;
    }

    @Override
    public final void blink() {
    }

    @Override
    public final void write(String log) {
    }
}
