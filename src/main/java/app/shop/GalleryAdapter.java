/*
 * Feeds a Gallery with one ZoomImageView per URL and caches decoded bitmaps by position. Asset
 * URLs are decoded at once through AssetManager. Other URLs go through ImageUtils with a
 * per-position BitmapLoadCallback built around a GalleryBitmapCallback, which later stores the
 * bitmap and refreshes the adapter. The loaded array records which positions have already
 * triggered notifyDataSetChanged. A half-size no-picture drawable fills any position that still
 * has no bitmap.
 */
package app.shop;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.util.ArrayMap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import com.android.vmalldata.utils.image.ImageUtils;
import com.ixlavik.framework.utils.StringSplitUtils;
import com.jallevio.login.R;

import java.io.IOException;
import java.io.InputStream;

public final class GalleryAdapter extends BaseAdapter
{

    /**
     * Both per-position arrays are sized to urls, so positions run from 0 to urls.length - 1. A
     * null urls array throws NullPointerException here.
     */
    public GalleryAdapter(Context context, String urls[])
    {
        bitmaps = null;
        loaded = null;
        this.context = context;
        this.urls = urls;
        bitmaps = new Bitmap[urls.length];
        loaded = new boolean[urls.length];
        callbacks = new ArrayMap<>();
    }

    @Override
    public final int getCount()
    {
        return urls.length;
    }

    /**
     * Items are not exposed: getItem is always null and getItemId is always 0, so callers must
     * work by position.
     */
    @Override
    public final Object getItem(int i)
    {
        return null;
    }

    @Override
    public final long getItemId(int i)
    {
        return 0L;
    }

    @Override
    public final View getView(int pos, View view, ViewGroup viewgroup)
    {
        // Work is done only when no view is offered for reuse. A recycled view is returned as it
        // is and keeps whatever image it already shows.
        if(view == null)
        {
            view = new ZoomImageView(context);
            try
            {
                String url = StringSplitUtils.safeGet(urls, pos);
                if(url != null && url.startsWith("file:///android_asset/"))
                {
                    AssetManager assetmanager = context.getResources().getAssets();
                    InputStream inputstream = null;
                    try
                    {
                        inputstream = assetmanager.open(url.substring("file:///android_asset/".length()));
                        StringSplitUtils.safeSet(bitmaps, pos, BitmapFactory.decodeStream(inputstream));
                    }
                    catch(IOException ioexception)
                    {
                        AppLog.getInstance().error("GalleryAdapter", "open img err = ");
                    }
                    finally
                    {
                        // The stream is closed whether or not decoding succeeded. A failure while
                        // closing reaches the outer catch.
                        if(inputstream != null)
                            inputstream.close();
                    }
                    // The loaded flag limits this refresh to once per position until the flag is
                    // cleared again below.
                    if(bitmaps != null && !StringSplitUtils.safeGet(loaded, pos))
                    {
                        notifyDataSetChanged();
                        StringSplitUtils.safeSet(loaded, pos, true);
                    }
                } else
                {
                    BitmapLoadCallback callback;
                    // One callback is kept per position, so repeated getView calls for the same
                    // position reuse the same callback object.
                    if(callbacks.get(pos) == null)
                    {
                        GalleryBitmapCallback bitmapcallback = new GalleryBitmapCallback(this, pos);
                        callback = new BitmapLoadCallback(bitmapcallback, StringSplitUtils.safeGet(urls, pos));
                        callbacks.put(pos, callback);
                    } else
                    {
                        callback = callbacks.get(pos);
                    }
                    ImageUtils.getBitmapHighQualityy(callback.requestUrl(), callback);
                }
                // This is reached when decoding failed or the remote bitmap has not arrived yet.
                // Resetting loaded lets a bitmap that arrives later still trigger a refresh.
                if(StringSplitUtils.safeGet(bitmaps, pos) == null)
                {
                    // Fall back to a half-size "no picture" placeholder
                    StringSplitUtils.safeSet(loaded, pos, false);
                    Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon_no_pic);
                    if(bitmap != null)
                    {
                        int i = bitmap.getWidth();
                        int j = bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        // Both sides are halved, so a 200 by 120 drawable becomes 100 by 60. Only
                        // the scaled copy is kept, so the full-size source is recycled.
                        matrix.postScale(0.5F, 0.5F);
                        StringSplitUtils.safeSet(bitmaps, pos, Bitmap.createBitmap(bitmap, 0, 0, i, j, matrix, true));
                        if(!bitmap.isRecycled())
                            bitmap.recycle();
                    }
                }
                if(StringSplitUtils.safeGet(bitmaps, pos) != null)
                {
                    ((ZoomImageView)view).setImageBitmap(StringSplitUtils.safeGet(bitmaps, pos));
                    // The image fills the gallery cell.
                    view.setLayoutParams(new Gallery.LayoutParams(Gallery.LayoutParams.MATCH_PARENT, Gallery.LayoutParams.MATCH_PARENT));
                }
            }
            catch(Exception exception)
            {
                // Any failure is logged, and the view is still returned, possibly without an
                // image.
                AppLog.getInstance().info("GalleryAdapter", "Exception: ");
            }
        }
        return view;
    }

    private Context context;
    private String urls[];
    Bitmap bitmaps[];
    ArrayMap<Integer, BitmapLoadCallback> callbacks;
    boolean loaded[];

    /**
     * Writes a bitmap for one position into the adapter's cache and refreshes the adapter only the
     * first time that position gets a bitmap.
     */
    static final class GalleryBitmapCallback
        implements BitmapCallback
    {

        @Override
        public final void onBitmapLoaded(Bitmap bitmap)
        {
            GalleryAdapter galleryadapter = adapter;
            int i = position;
            if(galleryadapter.bitmaps == null)
                return;
            StringSplitUtils.safeSet(galleryadapter.bitmaps, i, bitmap);
            if(StringSplitUtils.safeGet(galleryadapter.bitmaps, i) != null && !StringSplitUtils.safeGet(galleryadapter.loaded, i))
            {
                galleryadapter.notifyDataSetChanged();
                StringSplitUtils.safeSet(galleryadapter.loaded, i, true);
            }
        }

        @Override
        public final void release()
        {
            // Drops the adapter reference so that this callback no longer keeps the adapter
            // reachable.
            adapter = null;
        }

        int position;
        GalleryAdapter adapter;

        public GalleryBitmapCallback(GalleryAdapter galleryadapter, int i)
        {
            position = i;
            adapter = galleryadapter;
        }
    }

}
