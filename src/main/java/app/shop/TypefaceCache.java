/*
 * Loads typefaces through a loader chosen once by API level and caches each successful result
 * under a package-id-style key, so later lookups for the same resource and style skip loading.
 * fetchTypeface and loadFromResource fill the cache, getCachedTypeface only reads it, and
 * createFromFiles bypasses it.
 */
package app.shop;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CancellationSignal;
import android.os.Handler;

import androidx.annotation.RestrictTo;

/**
 * 加载字体的内存缓存管理类
 * Helper for loading and caching typefaces.
 */
public class TypefaceCache {
    /**
     * Shared by all callers; created with a size of 16.
     */
    private static final LruMemoryCache<String, Typeface> typefaceCache;
    //加载器
    private static TypefaceLoader2 impl;

    static {
        //根据安卓的版本创建不同的字体加载器
        if (Build.VERSION.SDK_INT >= 28) {
            // Checks run from the newest API down so each device gets the most specific loader;
            // the API 24 loader also needs isSupported, otherwise API 24 and 25 fall to the API 21
            // loader.
            impl = new TypefaceLoader();
        } else if (Build.VERSION.SDK_INT >= 26) {
            impl = new FontLoaderBase();
        } else if (Build.VERSION.SDK_INT >= 24 && TypefaceLoaderApi24.isSupported()) {
            impl = new TypefaceLoaderApi24();
        } else if (Build.VERSION.SDK_INT >= 21) {
            impl = new TypefaceLoaderApi21();
        } else {
            impl = new TypefaceLoader2();
        }
        //创建字体缓存
        typefaceCache = new LruMemoryCache<>(16);
    }

    /**
     * 从缓存中加载字体
     * Returns the cached typeface for the given font.
     *
     * @param resources {@link Resources} object to query for font details.
     * @param id        Resource id of the font in the given resources.
     * @param style     Android style attribute. Expected values are
     *                  {@link Typeface#NORMAL}, {@link Typeface#BOLD} etc.
     * @return The cached typeface, or null if none is cached.
     */
    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public static Typeface getCachedTypeface(Resources resources, int id, int style) {
        //根据资源包名、id和样式生成缓存key并查询缓存
        return typefaceCache.get(createCacheKey(resources, id, style));
    }

    /**
     * Builds keys like demo-42-1 for package demo, id 42, style 1; getResourcePackageName throws
     * if the id is unknown to these resources.
     */
    private static String createCacheKey(Resources resources, int id, int style) {
        //包名加字体的resourceId字体样式
        StringBuilder idBuilder = new StringBuilder();
        idBuilder.append(resources.getResourcePackageName(id));
        idBuilder.append("-");
        idBuilder.append(id);
        idBuilder.append("-");
        idBuilder.append(style);
        return idBuilder.toString();
    }

    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public static Typeface fetchTypeface(Context context, FontEntries.Request request, Resources resources, int id, int style, FontCallbackHolder.FontCallback fontCallback, Handler handler, boolean isRequestFont) {
        Typeface typeface;
        if (request instanceof FontEntries.ProviderRequest) {
            //通过字体提供方动态加载
            boolean useDefault;
            // -1 is passed as the retry count whenever isRequestFont is false.
            int retryCount = -1;
            //强转为ProviderRequest
            FontEntries.ProviderRequest request2 = (FontEntries.ProviderRequest) request;
            // For a font request, a zero timeout selects the default path; otherwise the default
            // is used only when no callback is given.
            if (isRequestFont) {
                if (request2.getTimeout() == 0) {
                    useDefault = true;
                } else {
                    useDefault = false;
                }
                retryCount = request2.getRetryCount();
            } else {
                useDefault = fontCallback == null;
            }
            //动态加载字体
            typeface = FontProviderLoader.fetchFont(context, request2.getQuery(), fontCallback, handler, useDefault, retryCount, style);
        } else {
            //加载资源包中的字体
            typeface = impl.createFromResult(context, (FontEntries.ResultRequest) request, resources, style);
            if (fontCallback != null) {
                if (typeface != null) {
                    //成功回调
                    fontCallback.callbackSuccessAsync(typeface, handler);
                } else {
                    //失败回调
                    fontCallback.callbackFailAsync(-3, handler);
                }
            }
        }
        //是否存在Typeface对象
        if (typeface != null) {
            //根据资源包名、id、style生成缓存key
            String cacheKey = createCacheKey(resources, id, style);
            //将字体添加进缓存
            typefaceCache.put(cacheKey, typeface);
        }
        return typeface;
    }

    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public static Typeface loadFromResource(Context context, Resources resources, int id, String path, int style) {
        // Same caching rule as fetchTypeface: a null result leaves the cache untouched.
        Typeface createFromResource = impl.createFromResource(context, resources, id, path, style);
        if (createFromResource != null) {
            typefaceCache.put(createCacheKey(resources, id, style), createFromResource);
        }
        return createFromResource;
    }

    @RestrictTo(value = RestrictTo.Scope.LIBRARY_GROUP)
    public static Typeface createFromFiles(Context context, CancellationSignal cancellationSignal, FontProviderLoader.FontFile[] fontFileArr, int style) {
        // The result is not cached here.
        return impl.createFromFiles(context, cancellationSignal, fontFileArr, style);
    }

}
