package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.utils.URLUtils;
import com.google.gson.JsonSyntaxException;

import org.xutils.http.RequestParams;

/**
 * Base for the tasks that GET one URL with the user's cookies and post the reply parsed as type. A
 * failed request or an unparsable body is logged under logTag and posts an empty entity, so the
 * screen still hears back.
 */
public abstract class JsonGetTask<T> extends BaseHttpTask<T> {
    private final Class<T> type;
    private final String logTag;

    public JsonGetTask(Context context, String url, Class<T> type, String logTag) {
        super(context, url);
        this.type = type;
        this.logTag = logTag;
    }

    @Override
    public void getData() {
        EventBus.getDefault().post(fetch());
    }

    /** The reply parsed as type, or an empty entity (its no-argument constructor's). */
    protected final T fetch() {
        String responseString = null;
        try {
            RequestParams requestParams = new RequestParams(this.url);
            URLUtils.initCookies(requestParams);
            responseString = HttpClient.request(requestParams, String.class);
        } catch (Throwable th) {
            AppLog.getInstance().error(logTag, "Throwable");
        }
        T result = null;
        if (!TextUtils.isEmpty(responseString)) {
            try {
                result = gson.fromJson(responseString, type);
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error(logTag, "exception");
            }
        }
        return result != null ? result : gson.fromJson("{}", type);
    }
}
