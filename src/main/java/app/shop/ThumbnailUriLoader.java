/*
 * Decides which URIs get a thumbnail stream and builds the load for them: only content URIs with
 * the media authority and no "video" path segment, at a requested size within 512 by 384.
 * ThumbnailOpener supplies the stream through the application's content resolver, and the nested
 * factory creates a new loader on each convert call.
 */
package app.shop;

import android.content.Context;
import android.net.Uri;

import java.io.InputStream;
import java.util.List;

public final class ThumbnailUriLoader implements DataModelLoader<Uri, InputStream> {
    private final Context appContext;

    public ThumbnailUriLoader(Context context) {
        // Keeps the application context so the loader does not hold on to the caller's context.
        this.appContext = context.getApplicationContext();
    }

    @Override
    public boolean handles(Uri uri) {
        return isMediaStoreUri(uri) && !isVideoUri(uri);
    }

    @Override
    public LoadResult<InputStream> buildLoadData(Uri uri, int width, int height, DecodeOptions options) {
        // Returns null for an unset size (Integer.MIN_VALUE) or for anything wider than 512 or
        // taller than 384; a request of 256 by 256 loads, while 600 by 300 does not.
        if (!((width == Integer.MIN_VALUE || height == Integer.MIN_VALUE || width > 512 || height > 384)?false:true)) {
            return null;
        }

        return new LoadResult<>(new UriFetcher(uri),
                ThumbnailOpener.open(appContext, uri,
                        new ThumbnailOpener.ResolverHolder(appContext.getContentResolver())));
    }

    /**
     * 媒体类型
     */
    private boolean isMediaStoreUri(Uri uri) {
        // handles checks this first, so isVideoUri never gets a null uri from there.
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * 是否是视频
     */
    private boolean isVideoUri(Uri uri) {
        List<String> path = uri.getPathSegments();
        return path.contains("video");
    }

    public static final class ThumbnailUriLoaderFactory implements Converter<Uri, InputStream> {
        private final Context context;

        public ThumbnailUriLoaderFactory(Context context) {
            this.context = context;
        }

        @Override
        public final DataModelLoader<Uri, InputStream> convert(ModelLoaderRegistry registry) {
            return new ThumbnailUriLoader(context);
        }
    }
}
