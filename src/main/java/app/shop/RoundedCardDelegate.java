/*
 * Declares what a rounded card background implementation provides for a ViewDrawableHost:
 * background color, corner radius, elevation and maximum elevation, shadow size, minimum height,
 * overlap prevention and padding updates. Nearly every call takes the host it acts on.
 * initializeStatics takes no host. initialize sets a host's starting color, radius and elevations.
 */
package app.shop;

import android.content.Context;
import android.content.res.ColorStateList;

public interface RoundedCardDelegate {

    ColorStateList getBackgroundColor(ViewDrawableHost viewDrawableHost);

    void setBackgroundColor(ViewDrawableHost viewDrawableHost, ColorStateList color);

    float getMinHeight(ViewDrawableHost viewDrawableHost);

    float getRadius(ViewDrawableHost viewDrawableHost);

    void setRadius(ViewDrawableHost viewDrawableHost, float radius);

    void setElevation(ViewDrawableHost viewDrawableHost, float elevation);

    float getElevation(ViewDrawableHost viewDrawableHost);

    float getMaxElevation(ViewDrawableHost viewDrawableHost);

    void updatePadding(ViewDrawableHost viewDrawableHost);

    void setPreventOverlap(ViewDrawableHost viewDrawableHost);

    void setShadowSize(ViewDrawableHost viewDrawableHost, float size);

    float getShadowSize(ViewDrawableHost viewDrawableHost);

    void initializeStatics();

    void initialize(ViewDrawableHost viewDrawableHost, Context context, ColorStateList backgroundColor,
            float radius, float elevation, float maxElevation);

    void refreshPadding(ViewDrawableHost viewDrawableHost);
}
