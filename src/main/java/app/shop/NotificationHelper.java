/*
 * Builds notifications on one low-importance channel, "app_update". The constructor first makes
 * sure the channel exists on Android 8 and later, then wraps a NotificationCompat.Builder tied to
 * that channel. Each setter forwards to the wrapped builder and returns this, so calls can be
 * chained before build().
 */
package app.shop;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Notifications of the app's own channel, made on first use (from Android 8 a notification without
 * a channel is not shown): the update download's progress.
 */
public final class NotificationHelper {
    /**
     * Used both to create the channel and to build on it, so the two stay paired.
     */
    static final String CHANNEL_ID = "app_update";

    private NotificationHelper() {
    }

    public static final class NotificationBuilder {
        private final NotificationCompat.Builder builder;

        public NotificationBuilder(Context context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                // Android keeps a created channel's settings, so it is only created when missing.
                // A null manager skips creation, and the builder is still made.
                if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
                    manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                            context.getString(com.jallevio.login.R.string.up_grade), NotificationManager.IMPORTANCE_LOW));
                }
            }
            // The compat builder takes the channel id on every API level and ignores it before
            // Android 8.
            builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        }

        public NotificationBuilder setSmallIcon(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        public NotificationBuilder setProgress(int max, int progress, boolean indeterminate) {
            builder.setProgress(max, progress, indeterminate);
            return this;
        }

        public NotificationBuilder setContentTitle(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        public NotificationBuilder setContentText(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /**
         * Each call builds a fresh Notification from the builder's current settings, so a caller
         * can set a new progress and build again.
         */
        public Notification build() {
            return builder.build();
        }
    }
}
