package app.shop;

import android.content.Context;

import org.xutils.common.util.LogUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;

/**
 * Gives the xUtils image requests the app's SSL socket factory.
 */
public final class ImageParamsBuilder implements ImageOptions.ParamsBuilder {
    private final Context context;

    public ImageParamsBuilder(Context context) {
        this.context = context;
    }

    @Override
    public RequestParams buildParams(RequestParams params, ImageOptions options) {
        // Without a factory the request keeps the default one.
        try {
            params.setSslSocketFactory(SslConfigProvider.createSSLSocketFactory(context));
        } catch (Exception e) {
            LogUtil.e("ImageParamsBuilder " + e.toString());
        }
        return params;
    }
}
