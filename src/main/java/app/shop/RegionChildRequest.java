/*
 * Loads the child regions of an address level from the getAddressChildren endpoint and posts a
 * RegionListEntity on EventBus. getData stamps the result with the calling context's hashCode and
 * the requestFlag, and gives every region that flag as its type. This lets subscribers match a
 * reply to the screen and level that asked for it. If the request or the parse fails, an empty
 * entity is posted that still carries these stamps.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.ixlavik.framework.entities.RegionEntity;
import com.ixlavik.framework.entities.RegionListEntity;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;
import java.util.Map;

/**
 * 获取子地址
 */
public final class RegionChildRequest extends BaseHttpTask {
    private Map<String, String> params;
    /**
     * Copied to the posted entity and to each of its regions, so replies for different levels can
     * be told apart.
     */
    private int requestFlag = 0;

    /**
     * 构造器
     *
     * @param context    context
     * @param requestFlag requestFlag
     * @param params     参数
     */
    public RegionChildRequest(Context context, int requestFlag, Map<String, String> params) {
        // buildUrl is static because it runs inside the super call. It joins the host from
        // syncCsrfTokenHost with the endpoint path.
        super(context, buildUrl());
        this.requestFlag = requestFlag;
        this.params = params;
    }

    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/address/getAddressChildren";
    }

    @Override
    public final void getData() {
        RegionListEntity regionListEntity = fetchRegionList();
        if (regionListEntity == null) {
            regionListEntity = new RegionListEntity();
        }
        if (context != null) {
            // The hashCode identifies the requesting context. With a null context this stamp is
            // not set.
            regionListEntity.setmActivityHashCode(context.hashCode());
        }
        regionListEntity.setRequestFlag(requestFlag);

        List<RegionEntity> listRegion = regionListEntity.getRegionInfos();

        // The guard covers a null or empty list, such as the one from the empty fallback entity.
        if (!BaseUtils.isListEmpty(listRegion)) {
            for (RegionEntity regionEntity : listRegion) {
                regionEntity.setType(requestFlag);
            }
        }

        EventBus.getDefault().post(regionListEntity);
    }

    private RegionListEntity fetchRegionList() {
        BaseUtils.getCallerClazzName("DeliveryGetChildRegionRunnable");
        // The caller's map goes through initRequestParams and is then encoded into the GET URL.
        // This local variable shadows the field of the same name.
        Map<String, String> params = URLUtils.initRequestParams(this.params);
        String urlStr = URLUtils.makeUrl(this.url, params);
        Map<String, String> cookies = URLUtils.getCookiesWithAreaLocal();
        String json = HttpClient.get(urlStr, cookies, String.class);

        RegionListEntity bean = null;
        if (json != null) {
            try {
                bean = gson.fromJson(json, RegionListEntity.class);
            } catch (Exception e) {
                AppLog.getInstance().error("DeliveryGetChildRegionRunnable", "exception");
            }
        }
        return bean;
    }

}
