/*
 * Declares how to post work to a disk I/O thread or to the main thread, and how to tell whether
 * the caller is on the main thread.
 */
package app.shop;

import androidx.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public abstract class ThreadExecutor {

  public abstract void executeOnDiskIO(Runnable command);

  public abstract void executeOnMainThread(Runnable command);

  public abstract boolean isMainThread();
}
