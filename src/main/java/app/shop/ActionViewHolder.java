/*
 * Lets callers add and remove child views on this holder's inherited overlay, which each override
 * forwards to; create reuses the base factory and casts its result to this type.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ActionViewHolder extends BaseViewHolder
  implements ViewOverlay
{
  ActionViewHolder(Context context, ViewGroup parent, View itemView)
  {
    super(context, parent, itemView);
  }
  
  public static ActionViewHolder create(ViewGroup parent)
  {
    return (ActionViewHolder)BaseViewHolder.create(parent);
  }
  
  @Override
  public void addView(View child)
  {
    this.overlay.addView(child);
  }
  
  @Override
  public void removeView(View drawable)
  {
    this.overlay.removeView(drawable);
  }
}
