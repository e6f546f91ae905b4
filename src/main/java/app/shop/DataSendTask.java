/*
 * Posts one batch of serialized events to a URL with identifying headers, and on any response
 * other than HTTP 200 schedules a RetryTask for the same events on the shared thread pool. The
 * constructor copies the payload array, so later changes by the caller do not affect what is sent;
 * the events list is kept as passed.
 */
package app.shop;

import android.os.Build;
import android.text.TextUtils;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.RejectedExecutionException;

/**
 * events send task
 */
public final class DataSendTask implements TaskRunnable {
    private byte[] payload;
    private String url;
    private String tag;
    private String eventType;
    private String requestId;
    private List<Event> events;

    /**
     * A null payload throws here from clone().
     */
    public DataSendTask(byte[] payload, String url, String servTag, String eventType, String reqID, List<Event> events) {
        this.payload = payload.clone();
        this.url = url;
        this.tag = servTag;
        this.eventType = eventType;
        this.requestId = reqID;
        this.events = events;
    }

    @Override
    public final void run() {
        Logger.info("DataSendTask", "send data running");
        String servTag = tag;
        String eventType = this.eventType;
        String reqID = requestId;
        Map<String, String> extra = new HashMap<>();
        AppInfo appInfo = ServiceRegistry.getInstance().tracker;
        // Falls back to defaultAppId when appId is null or empty.
        extra.put("App-Id", TextUtils.isEmpty(appInfo.appId) ? appInfo.defaultAppId : appInfo.appId);
        extra.put("App-Ver", ServiceRegistry.getInstance().tracker.version);
        extra.put("Sdk-Name", "hianalytics");
        extra.put("Sdk-Ver", "2.2.0.305");
        extra.put("Device-Type", Build.MODEL);
        extra.put("servicetag", servTag);

        Logger.debug("hmsSdk", "sendData RequestId : %s", reqID);

        extra.put("Request-Id", reqID);

        // Cached headers for this tag and event type are merged last, so they replace any built-in
        // header with the same name.
        CachedResponse cacheBean = CacheStore.lookup(servTag, eventType);

        Map<String, String> result = (cacheBean != null) ? cacheBean.headers : null;
        if (result != null) {
            extra.putAll(result);
        }
        int resultCode = com.huawei.a.a.b.f.b.send(url, payload, extra, "POST").code;
        // If the data fails to be sent, add a retry task to the thread pool.
        if (resultCode != HttpURLConnection.HTTP_OK) {
            RetryTask retryTask = new RetryTask(events, tag, requestId, eventType);
            ThreadPoolManager pool = ThreadPoolManager.getInstance();
            try {
                // If the pool rejects the retry, the failure is only logged and no further attempt
                // is made here.
                pool.executor.execute(new ThreadPoolManager.TaskWrapper(retryTask));
            } catch (RejectedExecutionException e) {
                Logger.error("TaskThread", "addToQueue() Exception has happened!Form rejected execution");
            }

        } else {
            Logger.debug("DataSendTask", "events PostRequest sendevent TYPE : %s, TAG : %s, resultCode: %d ,reqID:" + requestId, eventType, tag, resultCode);
        }
    }
}
