/*
 * Supplies a Notification.Builder; @RestrictTo limits use to the same library group.
 */
package app.shop;

import android.app.Notification;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public interface NotificationBuilderProvider
{
    Notification.Builder createBuilder();
}
