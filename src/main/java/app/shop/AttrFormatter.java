/*
 * Builds the attribute line shown for a product and runs the cancel of an RMA request. format is
 * static and needs no instance. cancelRmaOrder shows a two-button dialog whose confirm button
 * hands a CancelRmaOrderTask to HttpClient. That task's getData posts its result on the default
 * EventBus for whichever screen subscribes. The context field is used only by the cancel path.
 */
package app.shop;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.CancelRmaOrderResp;
import com.dorbebex.global.utils.common.Utils;
import com.google.gson.JsonSyntaxException;
import com.ixlavik.framework.entities.GbomAttr;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.ProgressDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;

import java.util.List;

/**
 * The RMA screens' helper: the attribute line of a product ("Black 8GB+128GB") and the cancel of
 * a request, asked first in a dialog; the cancel's result is posted as a CancelRmaOrderResp.
 */
public final class AttrFormatter {

    /**
     * Used for the dialog, its strings, the loading progress and the task.
     */
    private final Context context;

    public AttrFormatter(Context context) {
        this.context = context;
    }

    /**
     * The values of the attributes that are shown, in their order, separated by spaces; "" for
     * none.
     */
    public static String format(List<GbomAttr> attrs) {
        StringBuilder sb = new StringBuilder();
        if (!BaseUtils.isListEmpty(attrs)) {
            for (GbomAttr attr : attrs) {
                // A null entry, an attribute whose name Utils.isNonDisPlay flags, or one with an
                // empty value adds nothing. For example, [Black, (empty value), 8GB+128GB] gives
                // "Black 8GB+128GB".
                if (attr == null || Utils.isNonDisPlay(attr.getAttrName()) || BaseUtils.isEmpty(attr.getAttrValue())) {
                    continue;
                }
                // The space goes only before the second and later shown values, so no leading or
                // trailing space appears even when the first entries are skipped.
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(attr.getAttrValue());
            }
        }
        return sb.toString();
    }

    /**
     * Asks whether to cancel the return (isReturn) or replacement request rmaCode, and cancels it
     * on yes.
     */
    public void cancelRmaOrder(boolean isReturn, final String rmaCode) {
        // A one-element array lets the anonymous listeners reach the dialog, which is assigned
        // only after they are created; a plain local variable could not be captured and assigned
        // later.
        final Dialog[] dialog = new Dialog[1];
        dialog[0] = DialogUtils.createTwoButtonDialog(context,
                context.getString(isReturn ? R.string.rma_cancel_return_confirm : R.string.rma_cancel_replace_confirm),
                context.getString(com.jallevio.login.R.string.word_cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cancel button only closes the dialog; nothing is requested.
                        dialog[0].dismiss();
                    }
                },
                context.getString(R.string.rma_cancel_confirm_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog[0].dismiss();
                        // The dialog closes first, then the progress shows, and only then does the
                        // request start.
                        ProgressDialogUtil.showProgress(context, R.string.loading);
                        HttpClient.execute(new CancelRmaOrderTask(context, rmaCode));
                    }
                });
    }

    static final class CancelRmaOrderTask extends BaseHttpTask<CancelRmaOrderResp> {
        private final String rmaCode;

        CancelRmaOrderTask(Context context, String rmaCode) {
            // The host is read from GlobalDomainManager when the task is built, not when it runs.
            super(context, GlobalDomainManager.getInstance().syncCsrfTokenHost() + "/mcp/v1/cancelRmaOrder");
            this.rmaCode = rmaCode;
        }

        @Override
        public void getData() {
            CancelRmaOrderResp resp = null;
            // Sets CSRFConextHolder's need-token flag to TRUE before the request is built; it is
            // not cleared here.
            CSRFConextHolder.setNeedCsrfToken(Boolean.TRUE);
            try {
                RequestParams params = URLUtils.getMcpPostRequest(this.url);
                params.addParameter("rmaCode", rmaCode);
                // rmaCode goes into a JSON body of the POST request that
                // URLUtils.getMcpPostRequest builds.
                params.setAsJsonContent(true);
                String json = HttpClient.request(params, String.class);
                // An empty body leaves resp null, which is handled the same as a failure below.
                if (!BaseUtils.isEmpty(json)) {
                    resp = this.gson.fromJson(json, CancelRmaOrderResp.class);
                }
            } catch (JsonSyntaxException e) {
                AppLog.getInstance().error("CancelRmaOrderTask", "JsonSyntaxException");
            } catch (Throwable th) {
                AppLog.getInstance().error("CancelRmaOrderTask", "Throwable");
            }
            // Posted on every path, including parse errors and any other throwable. A failure
            // gives an empty CancelRmaOrderResp, so subscribers must tell it from a real reply by
            // its fields.
            EventBus.getDefault().post(resp == null ? new CancelRmaOrderResp() : resp);
        }
    }
}
