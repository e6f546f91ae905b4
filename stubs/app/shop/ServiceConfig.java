/*
 * Stand-in for the HiAnalytics SDK's settings (not served by any registry here): the application
 * context the SDK is started with; nothing starts it in this app, so it stays null.
 */
package app.shop;

import android.content.Context;

public final class ServiceConfig {
    public Context appContext;
}
