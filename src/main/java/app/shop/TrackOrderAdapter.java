/*
 * Merges order operator logs and logistics logs into one MixedLogs list and shows it as a vertical
 * timeline. buildMixedLogs turns each operator log into an entry, inserts the whole logistics
 * block after each entry with status 6 or 18, then reverses the list. The activity assigns
 * operateLogs and logisticsLogList directly, then calls buildMixedLogs and notifyDataSetChanged.
 * onBindViewHolder draws each row's connector lines from its position. For rows with status 6 or
 * 18 it also lists carrier rows whose tracking number copies to the clipboard on tap.
 */
package app.shop;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.MixedLogs;
import com.dorbebex.global.order.entities.OrderLogisticsLog;
import com.dorbebex.global.order.entities.OrderOperateLog;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TrackOrderAdapter extends RecyclerView.Adapter {
    Context context;
    /**
     * Package-private so the activity can swap in new lists; changes show only after
     * buildMixedLogs runs.
     */
    List<OrderOperateLog> operateLogs;
    private List<OrderLogisticsLog> logisticsLogs = new ArrayList<OrderLogisticsLog>();
    private List<MixedLogs> mixedLogs = new ArrayList<MixedLogs>();
    /**
     * Logistics logs converted to MixedLogs with time and message only; no status is set on them.
     */
    private List<MixedLogs> logisticsMixedLogs = new ArrayList<MixedLogs>();
    List<OrderLogisticsLog> logisticsLogList;
    private final LayoutInflater inflater;

    public TrackOrderAdapter(Context context, List<OrderOperateLog> operateLogs, List<OrderLogisticsLog> logisticsLogs) {
        this.context = context;
        this.operateLogs = operateLogs;
        this.logisticsLogList = logisticsLogs;
        inflater = LayoutInflater.from(context);
        buildMixedLogs();
    }

    final void buildMixedLogs() {
        // rebuild from scratch so repeated calls do not duplicate entries
        logisticsLogs.clear();
        logisticsMixedLogs.clear();
        mixedLogs.clear();
        if(!BaseUtils.isListEmpty(logisticsLogList)){
            logisticsLogs.addAll(logisticsLogList);
        }
        if (!BaseUtils.isListEmpty(logisticsLogs)) {
            for (OrderLogisticsLog log : logisticsLogs) {
                MixedLogs logsData = new MixedLogs();
                logsData.setTime(log.getLogTime());
                logsData.setMsg(log.getLogDescription());
                logisticsMixedLogs.add(logsData);
            }
        }
        if (!BaseUtils.isListEmpty(operateLogs)) {
            for (OrderOperateLog log : operateLogs) {
                MixedLogs logsData = new MixedLogs();
                logsData.setTime(log.getDisposeTime());
                logsData.setMsg(log.getDisposeInfo());
                logsData.setStatus(log.getDisposeStatus());
                mixedLogs.add(logsData);
                // Example: operator statuses [1, 6, 7] and logistics [L1, L2] give [1, 6, L1, L2,
                // 7] before the reverse. Each status 6 or 18 entry inserts the full block, so two
                // such entries add it twice.
                if(log.getDisposeStatus() == 6 || log.getDisposeStatus() == 18){
                    mixedLogs.addAll(logisticsMixedLogs);
                }
            }
        }
        // Reversing turns the example into [7, L2, L1, 6, 1], so the last operator log comes first
        // and takes position 0.
        Collections.reverse(mixedLogs);
    }

    @Override
    public int getItemCount() {
        if (BaseUtils.isListEmpty(mixedLogs)) {
            return 0;
        }
        return mixedLogs.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_track_order, parent, false);
        return new TrackOrderViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        TrackOrderViewHolder trackOrderViewHolder = (TrackOrderViewHolder) holder;
        // Holders are recycled, so every visibility is reset here; without this, a reused row
        // would keep the lines, label or carrier list of the row it showed before.
        trackOrderViewHolder.logisticsContainer.setVisibility(View.GONE);
        trackOrderViewHolder.statusText.setVisibility(View.GONE);
        trackOrderViewHolder.deliveredText.setVisibility(View.GONE);
        trackOrderViewHolder.verticalLineTop.setVisibility(View.VISIBLE);
        trackOrderViewHolder.verticalLineBottom.setVisibility(View.VISIBLE);
        MixedLogs logs = mixedLogs.get(pos);
        // Carrier rows come from logisticsLogList itself, not from the merged entries.
        // removeAllViews first keeps rows from piling up when a holder is bound again. With no
        // logistics logs, only an error is logged and the container stays hidden.
        if(logs.getStatus() == 6 || logs.getStatus() == 18) {
            if(BaseUtils.isListEmpty(logisticsLogList)){
                AppLog.getInstance().error("TrackOrderAdapter", "got msg error");
            } else {
                trackOrderViewHolder.logisticsContainer.setVisibility(View.VISIBLE);
                trackOrderViewHolder.logisticsContainer.removeAllViews();
                for(OrderLogisticsLog logisticsLog : logisticsLogList) {
                    View ItemView = inflater.inflate(R.layout.track_logistics_item, trackOrderViewHolder.logisticsContainer, false);
                    TextView orderNameTextView = ItemView.findViewById(R.id.tv_orderLogistics_name);
                    orderNameTextView.setText(context.getString(com.jallevio.login.R.string.track_id, logisticsLog.getLogisticsName()));
                    TextView orderNumberTextView = ItemView.findViewById(R.id.tv_orderLogistics_num);
                    orderNumberTextView.setText(logisticsLog.getLogisticsNumbers());
                    orderNumberTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the tapped tracking number, trimmed, as plain text; null text
                            // is copied as an empty string.
                            ClipboardManager cm = (ClipboardManager) context.
                                    getSystemService(Context.CLIPBOARD_SERVICE);
                            TextView clickedView = (TextView) v;
                            ClipData mClipData = ClipData.newPlainText("text",
                                    clickedView.getText() == null ? "" :
                                            clickedView.getText().toString().trim());
                            cm.setPrimaryClip(mClipData);
                            ToastUtils.getInstance().showImageToastSingle(context,
                                    context.getString(com.jallevio.login.R.string.copy_to_clipboard), null, Toast.LENGTH_SHORT);
                        }
                    });
                    trackOrderViewHolder.logisticsContainer.addView(ItemView);
                }
            }
        }
        // The first row hides the upper line because nothing comes before it, and it shows the
        // delivered label only when its status is 7.
        if (pos == 0) {
            trackOrderViewHolder.verticalLineTop.setVisibility(View.INVISIBLE);
            trackOrderViewHolder.verticalLineBottom.setVisibility(View.VISIBLE);
            if (logs.getStatus() == 7) {
                trackOrderViewHolder.deliveredText.setVisibility(View.VISIBLE);
            }
        } else {
            trackOrderViewHolder.deliveredText.setVisibility(View.GONE);
        }
        if (getItemCount() - 1 == pos) {
            trackOrderViewHolder.verticalLineTop.setVisibility(View.VISIBLE);
            trackOrderViewHolder.verticalLineBottom.setVisibility(View.INVISIBLE);
        }
        // Checked last so it overrides the first-row and last-row settings: with one item,
        // position 0 first gets top invisible, then bottom invisible, and ends with both hidden.
        if (getItemCount() == 1) {
            trackOrderViewHolder.verticalLineTop.setVisibility(View.INVISIBLE);
            trackOrderViewHolder.verticalLineBottom.setVisibility(View.INVISIBLE);
        }
        trackOrderViewHolder.infoText.setText(logs.getMsg());
        trackOrderViewHolder.timeText.setText(CommonUtils.getCustomizedTimeText(context, logs.getTime()));
    }

    public final class TrackOrderViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        View verticalLineTop;
        ImageView verticalCircle;
        View verticalLineBottom;
        TextView statusText;
        TextView infoText;
        TextView timeText;
        TextView deliveredText;
        LinearLayout logisticsContainer;

        public TrackOrderViewHolder(View ItemView) {
            super(ItemView);
            this.rootView = ItemView;
            verticalLineTop = ItemView.findViewById(R.id.vertical_line1);
            verticalCircle = ItemView.findViewById(R.id.vertical_c);
            verticalLineBottom = ItemView.findViewById(R.id.vertical_line2);
            statusText = ItemView.findViewById(R.id.tv_dispose_statue);
            infoText = ItemView.findViewById(R.id.tv_dispose_info);
            timeText = ItemView.findViewById(R.id.tv_operate_time);
            logisticsContainer = ItemView.findViewById(R.id.logistic_name_code);
            deliveredText = ItemView.findViewById(R.id.delivered_tv);
        }
    }
}
