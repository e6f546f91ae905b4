/*
 * Describes something that reports its size through a SizeReadyCallback and takes a Drawable when
 * a load starts, fails or is cleared. It also takes the finished resource with a Resultable and
 * holds a Glide Request.
 */
package app.shop;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.Request;

public interface ImageTarget<R>
    extends PageLifecycle
{

    public abstract void getSize(SizeReadyCallback sizereadycallback);

    public abstract void onLoadCleared(Drawable drawable);

    public abstract void onLoadFailed(Drawable drawable);

    public abstract void onLoadStarted(Drawable drawable);

    public abstract void onResourceReady(R resource, Resultable<? super R> resultable);

    public abstract void removeCallback(SizeReadyCallback sizereadycallback);

    public abstract void setRequest(Request imagerequest);

    public abstract Request getRequest();
}
