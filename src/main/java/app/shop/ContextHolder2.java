package app.shop;

import android.content.Context;

/**
 * Holds a Context in a public field that any caller may reassign.
 */
public final class ContextHolder2 {
  public Context context;

  public ContextHolder2(Context context) {
    this.context = context;
  }
}
