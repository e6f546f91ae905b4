/*
 * Fetches data from the /mcp/querySbomByCodes endpoint on the CSRF token host, with the given
 * params in the URL. The parsed QueryTagPhotoResq is posted on the default EventBus, stamped with
 * the constructor's type, which is 0 with the two-argument constructor. A failed request or
 * unreadable body still posts an empty QueryTagPhotoResq, so each getData call posts one event.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.reviews.entities.QueryTagPhotoResq;

public final class ProductCodesTask extends BaseHttpTask<QueryTagPhotoResq> {
    private int type;

    public ProductCodesTask(Context context, ArrayMap<String, String> arrayMap) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySbomByCodes", arrayMap));
    }

    public ProductCodesTask(Context context, ArrayMap<String, String> arrayMap, int i) {
        super(context, URLUtils.makeUrl(GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/querySbomByCodes", arrayMap));
        this.type = i;
    }

    @Override
    public final void getData() {
        QueryTagPhotoResq fetchResult = fetchResult();
        if (fetchResult == null) {
            fetchResult = new QueryTagPhotoResq();
        }
        fetchResult.setType(this.type);
        EventBus.getDefault().post(fetchResult);
    }

    /**
     * Any Throwable from the GET is logged and leaves str null. A null, empty or malformed body
     * all make this return null.
     */
    private QueryTagPhotoResq fetchResult() {
        String str = null;
        try {
            str = HttpClient.get(URLUtils.getMcpRequest(this.url), String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error("QuerySbomByCodesRunnable", "UserCommentProductResp error");
        }
        QueryTagPhotoResq queryTagPhotoResq = null;
        if (!TextUtils.isEmpty(str)) {
            try {
                queryTagPhotoResq = this.gson.fromJson(str, QueryTagPhotoResq.class);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("QuerySbomByCodesRunnable", "exception");
            }
        }
        return queryTagPhotoResq;
    }
}
