/*
 * Wraps an Android Context in a public, reassignable field.
 */
package app.shop;

import android.content.Context;

public final class EmailSubscribeContextHolder {
  public Context context;

  public EmailSubscribeContextHolder(Context context) {
    this.context = context;
  }
}
