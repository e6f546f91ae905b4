package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.bean.SearchByZipcodeResp;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Looks up the regions (province and city) of a zip code for the address form. A
 * SearchByZipcodeResp is always posted, an empty one after a network or parse failure; it carries
 * the caller's immediate flag (true when the user typed the code, false when it was filled in).
 */
public final class SearchByZicodeTask extends BaseHttpTask {
    private final String zipcode;
    private final boolean immediate;

    public SearchByZicodeTask(Context context, String zipcode, boolean immediate) {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/address/searchByZipcode");
        this.zipcode = zipcode;
        this.immediate = immediate;
    }

    @Override
    public final void getData() {
        SearchByZipcodeResp resp = null;
        Map<String, String> query = new HashMap<>();
        query.put("zipcode", zipcode == null ? "" : zipcode);
        String json = HttpClient.get(URLUtils.makeUrl(url, URLUtils.initRequestParams(query)),
                URLUtils.getCookiesWithAreaLocal(), String.class);
        if (json != null) {
            try {
                resp = gson.fromJson(json, SearchByZipcodeResp.class);
            } catch (Exception e) {
                AppLog.getInstance().error("SearchByZicodeTask", "exception");
            }
        }
        if (resp == null) {
            resp = new SearchByZipcodeResp();
        }
        resp.setImmediate(immediate);
        EventBus.getDefault().post(resp);
    }
}
