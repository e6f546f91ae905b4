package app.shop;

import android.os.Build;
import android.os.Trace;

public final class TraceSections {
    public static void beginSection(String name) {
        // Trace exists from API 18; below that both calls do nothing.
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.beginSection(name);
        }
    }

    public static void endSection() {
        if (Build.VERSION.SDK_INT >= 18) {
            Trace.endSection();
        }
    }
}
