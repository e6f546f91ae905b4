package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.home.entities.TagPhotoEntity;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the tag photos of the products in params ("productIDs", a JSON array of ids). Always
 * posts a TagPhotoEntity, empty when the call or the parse fails, since the results page draws
 * its list on that event.
 */
public final class ProductTagRequest extends BaseHttpTask<TagPhotoEntity> {
    ProductTagRequest(Context context, ArrayMap<String, String> params) {
        super(context, URLUtils.makeUrl(mcpHost() + "/mcp/queryPrdTagPhoto", params));
    }

    private static String mcpHost() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost();
    }

    @Override
    public final void getData() {
        TagPhotoEntity entity = null;
        String content = "";
        try {
            content = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (Throwable throwable) {
            AppLog.getInstance().error("ProductTagRequest", "getHttpData throwable:");
        }
        if (!TextUtils.isEmpty(content)) {
            try {
                entity = this.gson.fromJson(content, TagPhotoEntity.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("ProductTagRequest", "exception");
            }
        }
        if (entity == null) {
            entity = new TagPhotoEntity();
        }
        EventBus.getDefault().post(entity);
    }
}
