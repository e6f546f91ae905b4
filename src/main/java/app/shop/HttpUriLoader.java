/*
 * Lets Glide load http and https Uris by converting each Uri to a GlideUrl and delegating to the
 * GlideUrl-to-InputStream loader that the multi-factory builds. handles checks the scheme against
 * a fixed set, so any other scheme is not handled here.
 */
package app.shop;

import android.net.Uri;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader.LoadData;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

public final class HttpUriLoader implements ModelLoader {
    private static final Set<String> SUPPORTED_SCHEMES;
    private final ModelLoader<GlideUrl, InputStream> loader;

    public static final class Factory implements ModelLoaderFactory<Uri, InputStream> {
        @Override
        public final ModelLoader<Uri, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUriLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public final void teardown() {
        }
    }

    @Override
    public final boolean handles(Object obj) {
        // Scheme matching is exact and case-sensitive; a Uri without a scheme gives null, which
        // the set does not contain.
        return SUPPORTED_SCHEMES.contains(((Uri) obj).getScheme());
    }

    @Override
    public final LoadData buildLoadData(Object modelObject, int width, int height, Options options) {
        Uri uri = (Uri) modelObject;
        // The full Uri string becomes the GlideUrl, and size and options pass through unchanged to
        // the delegate.
        return this.loader.buildLoadData(new GlideUrl(uri.toString()), width, height, options);
    }

    public HttpUriLoader(ModelLoader<GlideUrl, InputStream> loader) {
        this.loader = loader;
    }

    static {
        String[] strArr = new String[2];
        strArr[0] = "http";
        strArr[1] = "https";
        // Wrapped unmodifiable so the static set cannot be changed after the class loads.
        SUPPORTED_SCHEMES = Collections.unmodifiableSet(new HashSet(Arrays.asList(strArr)));
    }
}
