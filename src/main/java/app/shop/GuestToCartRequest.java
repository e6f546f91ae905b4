/*
 * Sends a guest-to-cart request to the /mcp/v1/guestToCart endpoint on the CSRF-token host and
 * reports the outcome. getData runs the request and posts the parsed response on the EventBus only
 * when its code is "0". It then asks for the cart count whatever the outcome. requestGuestToCart
 * turns network and JSON failures into a null result after logging them.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.cart.entities.GuestToCart;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;

import org.xutils.http.RequestParams;

public final class GuestToCartRequest extends BaseHttpTask<BaseHttpResp>
{
    private final ArrayMap<String, String> requestParams;
    
    public GuestToCartRequest(Context context, ArrayMap<String, String> requestParams)
    {
        super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/guestToCart");
        this.requestParams = requestParams;
    }
    
    @Override
    public final void getData()
    {
        BaseHttpResp baseHttpResp = requestGuestToCart();
        if ((baseHttpResp != null) && ("0".equals(baseHttpResp.getCode())))
        {
            EventBus.getDefault().post(baseHttpResp);
        }
        // Runs even after a failed or null response, so the cart count is requested on every call.
        CartNumberManager.getInstance().getShopCartNumber(context);
    }
    
    private GuestToCart requestGuestToCart()
    {
        String result = null;
        try
        {
            BaseUtils.getCallerClazzName("GuestToCartRunnable");
            CSRFConextHolder.setNeedCsrfToken(Boolean.valueOf(true));
            RequestParams params = new RequestParams(url);
            // The whole parameter map, after URLUtils.initRequestParams, is serialized to one JSON
            // string and added under an empty name, with the request marked as JSON content.
            params.addParameter("", gson.toJson(URLUtils.initRequestParams(requestParams)));
            params.setAsJsonContent(true);
            URLUtils.initCookies(params);
            result = HttpClient.request(params, false, false, String.class);
        }
        catch (Throwable e)
        {
            AppLog.getInstance().error("GuestToCartRunnable", "GuestToCartRunnable error");
        }
        // Stays null when the request threw, returned empty text or returned malformed JSON;
        // getData then posts nothing.
        GuestToCart guest = null;
        if (!TextUtils.isEmpty(result)) {
            try
            {
                guest = gson.fromJson(result, GuestToCart.class);
            }
            catch (JsonSyntaxException e)
            {
                AppLog.getInstance().error("GuestToCartRunnable", "exception");
            }
        }
        return guest;
    }
}
