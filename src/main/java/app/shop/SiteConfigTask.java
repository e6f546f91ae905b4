/*
 * Sends one GET built from the caller's parameters and parses the body as an
 * OpenScreenInfosEntity. The result goes on the default EventBus, so subscribers get an event even
 * when the request fails.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.splash.entities.OpenScreenInfosEntity;
import com.google.gson.JsonSyntaxException;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the site's start-up ads (the positions SplashPresenter.buildParams names) and posts them
 * as an OpenScreenInfosEntity; an empty one when the request fails.
 */
public final class SiteConfigTask extends BaseHttpTask {
    private final ArrayMap<String, String> params;

    public SiteConfigTask(Context context, ArrayMap<String, String> params) {
        super(context, GlobalDomainManager.syncCsrfTokenHost() + "/mcp/queryAdvertisement");
        // The map is stored as given and only read in getData, so changes the caller makes before
        // then still reach the request URL.
        this.params = params;
    }

    @Override
    public void getData() {
        OpenScreenInfosEntity entity = null;
        String json = HttpClient.get(URLUtils.makeUrl(url, params), String.class);
        // An empty body and a JsonSyntaxException both leave entity null, and the next check
        // replaces a null entity with an empty one.
        if (!TextUtils.isEmpty(json)) {
            try {
                entity = gson.fromJson(json, OpenScreenInfosEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("SiteConfigTask", "exception");
            }
        }
        if (entity == null) {
            entity = new OpenScreenInfosEntity();
        }
        EventBus.getDefault().post(entity);
    }
}
