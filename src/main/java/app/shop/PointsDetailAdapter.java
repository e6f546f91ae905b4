/*
 * List adapter that renders points history entries, one row per element of the public details
 * list. getView reuses recycled rows through a ViewHolder kept in the view tag. It then fills the
 * description and time, an optional order id and an optional signed points value. Visibility of
 * the optional views is set in both branches, because a recycled row may still carry the state of
 * an earlier entry.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.points.entities.PointHisDetail;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 积分详情Adapter
 *
 */
public final class PointsDetailAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    private Context context;

    /**
     * 积分详情列表
     */
    public List<PointHisDetail> details = new ArrayList<>();

    /**
     * Only the context is taken here; details starts as an empty list, so getCount is 0 until the
     * owner fills it.
     */
    public PointsDetailAdapter(Context ctx) {
        this.context = ctx;
    }

    @Override
    public final int getCount() {
        return this.details.size();
    }

    @Override
    public final Object getItem(int i) {
        return null;
    }

    @Override
    public final long getItemId(int i) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its four text views are looked up once; recycled rows get them
        // back from the tag instead.
        if (view == null) {
            viewHolder = new ViewHolder();
            view = View.inflate(this.context, R.layout.item_points_detail, null);
            viewHolder.useDetailView = view.findViewById(R.id.use_detail_tv);
            viewHolder.pointsUsedView = view.findViewById(R.id.points_used_tv);
            viewHolder.usedTimeView = view.findViewById(R.id.used_time_tv);
            viewHolder.orderIdView = view.findViewById(R.id.order_id_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // A position past the end or a null entry returns the row without rebinding it, so a
        // recycled row then keeps its earlier text.
        if (!BaseUtils.isListEmpty(this.details) && position < this.details.size()) {
            PointHisDetail pointHisDetail = this.details.get(position);
            if (pointHisDetail != null) {
                viewHolder.useDetailView.setText(pointHisDetail.getActionDesc());
                viewHolder.usedTimeView.setText(pointHisDetail.getCreateTime());

                // The order line is shown only for a non-empty order code, formatted into the
                // order-id string resource.
                if (!TextUtils.isEmpty(pointHisDetail.getOrderCode())) {
                    viewHolder.orderIdView.setVisibility(View.VISIBLE);
                    viewHolder.orderIdView.setText(this.context.getResources()
                            .getString(com.jallevio.login.R.string.personal_center_points_detail_order_id,
                                    pointHisDetail.getOrderCode()));
                } else {
                    viewHolder.orderIdView.setVisibility(View.GONE);
                }

                String sign = pointHisDetail.getSign();
                // Points are shown only when a sign is present and the value is non-zero. "+"
                // selects the plus color and string, and any other sign selects the minus ones.
                // Example: sign "+" with value 20 shows the plus string filled with
                // getPointValueStr(); value 0 hides the view whatever the sign.
                if (!TextUtils.isEmpty(sign) && pointHisDetail.getPointValue() != 0) {
                    viewHolder.pointsUsedView.setVisibility(View.VISIBLE);
                    if (TextUtils.equals(sign, "+")) {
                        viewHolder.pointsUsedView.setTextColor(
                                this.context.getResources().getColor(com.jallevio.login.R.color.huawei_green));
                        viewHolder.pointsUsedView.setText(String.format(
                                this.context.getResources()
                                        .getString(com.jallevio.login.R.string.personal_center_reward_points_plus),
                                pointHisDetail.getPointValueStr()));
                    } else {
                        viewHolder.pointsUsedView.setTextColor(
                                this.context.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
                        viewHolder.pointsUsedView.setText(String.format(
                                this.context.getResources()
                                        .getString(R.string.personal_center_reward_points_minus),
                                pointHisDetail.getPointValueStr()));
                    }
                } else {
                    viewHolder.pointsUsedView.setVisibility(View.GONE);
                }
            }
        }
        return view;
    }


    /**
     * Caches the row's four views so rebinding a recycled row needs no further lookups.
     */
    final class ViewHolder {
        TextView useDetailView;
        TextView pointsUsedView;
        TextView usedTimeView;
        TextView orderIdView;
    }
}
