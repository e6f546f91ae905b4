package app.shop;

import com.huawei.jallevio.data.bean.uikit.PageInfoData;
import com.huawei.jallevio.data.bean.uikit.TemplateInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * GET endpoints of the content service; each returns a UIKitObservable of the parsed body. Map
 * arguments send every entry as a query parameter.
 */
public interface ContentApi {
    @ApiRequest(method = "GET", path = "mcp/content/getProdInfo")
    UIKitObservable<JSONObject> getProdInfo(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getTemplateInfo")
    UIKitObservable<TemplateInfo> getTemplateInfo();

    @ApiRequest(method = "GET", path = "mcp/content/getArticleInfo")
    UIKitObservable<JSONObject> getArticleInfo(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getAdsInfo")
    UIKitObservable<JSONObject> getAdsInfo(@QueryParams Map<String, String> params);

    /**
     * Page ids go as the single query parameter pageIdList; getTemplateInfo sends none.
     */
    @ApiRequest(method = "GET", path = "mcp/content/getPageInfoList")
    UIKitObservable<PageInfoData> getPageInfoList(@QueryParam(name = "pageIdList") List<Integer> pageIdList);

    @ApiRequest(method = "GET", path = "mcp/content/getSubscriberInfoList")
    UIKitObservable<JSONObject> getSubscriberInfoList(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getIconInfoList")
    UIKitObservable<JSONObject> getIconInfoList(@QueryParams Map<String, String> params);

    @ApiRequest(method = "GET", path = "mcp/content/getCouponInfoList")
    UIKitObservable<JSONObject> getCouponInfoList(@QueryParams Map<String, String> params);
}
