/*
 * Contract for handling an action URI with its parameters in a context.
 */
package app.shop;

import android.content.Context;

public interface ActionHandler {
    void handle(Context context, String uri, ActionParams params);
}
