/*
 * Requests a random code from a fixed path on the CSRF token host and posts the result on the
 * default EventBus. getData always posts a RandomCodeResp. A network failure or empty body yields
 * an empty one, a JSON body is parsed into one, and a body that fails to parse as JSON is kept as
 * raw bytes in payload.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;
import android.util.ArrayMap;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;

import org.xutils.http.RequestParams;

public final class RandomCodeRequest extends BaseHttpTask {

    private static String TAG = "RandomCodeRunable";

    public RandomCodeRequest(Context context) {
        super(context, buildUrl());
    }

    /**
     * The host is read once, when the task is constructed, and becomes the task's url.
     */
    private static String buildUrl() {
        GlobalDomainManager.getInstance();
        return GlobalDomainManager.syncCsrfTokenHost() + "/mcp/message/getRandomCode";
    }

    @Override
    public final void getData() {
        // fetchRandomCode returns null when no body arrived or the body was empty; an empty
        // response is posted instead so subscribers always get an event.
        RandomCodeResp randomCodeResp = fetchRandomCode();
        if (randomCodeResp == null) {
            randomCodeResp = new RandomCodeResp();
        }
        EventBus.getDefault().post(randomCodeResp);
    }

    /**
     * Sends a GET with the common request params and cookies. The body is read as bytes, decoded
     * to a string and parsed with Gson.
     */
    private RandomCodeResp fetchRandomCode() {
        byte[] array = null;
        RandomCodeResp randomCodeResp = null;
        try {
            ArrayMap<String, String> arrayMap = URLUtils.initRequestParams();
            RequestParams requestparams = new RequestParams(URLUtils.makeUrl(this.url, arrayMap));
            URLUtils.initCookies(requestparams);
            // Any Throwable from building or sending the request only logs, leaving array null so
            // the empty-body path follows.
            array = HttpClient.get(requestparams, byte[].class);
        } catch (Throwable e) {
            AppLog.Companion.debug(TAG, "getHttpData()");
        }

        String str;
        if (array != null) {
            // Decoded with the platform default charset.
            str = new String(array);
        } else {
            AppLog.getInstance().info(!(TAG == null) ? TAG : "", "img== null");
            str = "";
        }

        if (!TextUtils.isEmpty(str)) {
            try {
                randomCodeResp = gson.fromJson(str, RandomCodeResp.class);
            } catch (JsonSyntaxException jsonsyntaxexception) {
                // the body is not JSON, so keep the raw bytes
                AppLog.getInstance().error(!(TAG == null) ? TAG : "", "exception");
                randomCodeResp = new RandomCodeResp();
                randomCodeResp.payload = array;
            }
        }

        return randomCodeResp;
    }
}
