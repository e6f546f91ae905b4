/*
 * Turns a Bitmap holder into a BitmapDrawable holder for the given Resources. Code and clear pass
 * straight through to the wrapped holder, and getValue wraps whatever bitmap that holder returns
 * in a new drawable. Back-click notifications are forwarded only when the wrapped holder handles
 * them too.
 */
package app.shop;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

public final class BitmapBackedDrawableResource implements ValueHolder, OnBackClickListener {
    private final Resources resources;
    private final ValueHolder<Bitmap> bitmapResource;

    public BitmapBackedDrawableResource(Resources resources, ValueHolder<Bitmap> bitmapResource) {
        // Both arguments are required; either one being null makes the constructor throw
        // NullPointerException.
        if (resources == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.resources = resources;
        if (bitmapResource == null) {
            throw new NullPointerException("Argument must not be null");
        }
        this.bitmapResource = bitmapResource;
    }

    @Override
    public final Class<BitmapDrawable> getValueClass() {
        return BitmapDrawable.class;
    }

    @Override
    public final Object getValue() {
        // A new drawable is built on every call, around the bitmap the wrapped holder returns at
        // that moment.
        return new BitmapDrawable(this.resources, this.bitmapResource.getValue());
    }

    @Override
    public final int getCode() {
        return this.bitmapResource.getCode();
    }

    @Override
    public final void clear() {
        this.bitmapResource.clear();
    }

    @Override
    public final void onBackClicked() {
        ValueHolder<Bitmap> bitmapValueHolder = this.bitmapResource;
        // When the wrapped holder does not implement OnBackClickListener, this call does nothing.
        if (bitmapValueHolder instanceof OnBackClickListener) {
            ((OnBackClickListener) bitmapValueHolder).onBackClicked();
        }
    }
}
