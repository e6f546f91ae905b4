package app.shop;

import android.content.Context;
import android.text.TextUtils;

import com.android.vmalldata.bean.report.ReportInfo;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.xutils.http.RequestParams;

import java.util.List;

/**
 * Sends DAP reports, as one JSON list, to the chosen site's DAP address (dap_url, stored with the
 * site). Nothing is read back; without an address nothing is sent.
 */
public final class ReportTask extends BaseHttpTask {

    private final List<ReportInfo> reports;

    public ReportTask(Context context, List<ReportInfo> reports) {
        super(context, SharedPerformanceManager.newInstance().getString("dap_url", ""));
        this.reports = reports;
    }

    @Override
    public void getData() {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        try {
            RequestParams request = new RequestParams(url);
            request.setAsJsonContent(true);
            request.setBodyContent(gson.toJson(reports));
            HttpClient.post(request, String.class);
        } catch (Throwable e) {
            AppLog.getInstance().error("ReportTask", "report not sent");
        }
    }
}
