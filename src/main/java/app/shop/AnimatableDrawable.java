/*
 * Android's Animatable under a local name, adding no methods of its own.
 */
package app.shop;

import android.graphics.drawable.Animatable;

public interface AnimatableDrawable extends Animatable {

}
