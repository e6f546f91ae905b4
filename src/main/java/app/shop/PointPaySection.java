package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.BuildOrderInfo;
import com.dorbebex.global.order.entities.ConfirmVO;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The checkout page's point pay switch: how many points the member has and what the order's
 * points would save. Turning it on or off asks the page to price the order again.
 */
public final class PointPaySection {
    private final Context context;
    private final View rootView;
    private LinearLayout pointPayLayout;
    private TextView pointDescText;
    private CheckBox pointSwitch;
    boolean pointEnabled = false;
    PointPayListener listener;

    public PointPaySection(Context context, View rootView) {
        this.context = context;
        this.rootView = rootView;
    }

    /** Points are offered only where the site turns them on: OVERSEA_POINT_ENABLED is "true". */
    public static boolean isPointPayOpen() {
        return TextUtils.equals(SharedPerformanceManager.newInstance().getString("OVERSEA_POINT_ENABLED", ""), "true");
    }

    /**
     * Shows the section when points are open, the member has points and the order can use them;
     * a deposit order (isDeposit) pays no points.
     */
    public final void bind(BuildOrderInfo buildOrderInfo, UserPointBalanceDetailEntity balance, boolean isDeposit) {
        ViewStub stub = rootView.findViewById(R.id.order_point_pay_view_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.layout_order_point_pay);
            stub.inflate();
            pointPayLayout = rootView.findViewById(R.id.order_point_pay_layout);
            pointDescText = rootView.findViewById(R.id.order_point_pay_desc_tv);
            pointSwitch = rootView.findViewById(R.id.order_point_pay_switch);
            pointSwitch.setOnClickListener(v -> {
                pointEnabled = pointSwitch.isChecked();
                if (listener != null) {
                    listener.onPointPayChanged();
                }
            });
        }
        ConfirmVO confirmVO = BaseUtils.isListEmpty(buildOrderInfo.getConfirmVOLists()) ? null
                : buildOrderInfo.getConfirmVOLists().get(0);
        boolean usable = isPointPayOpen() && !isDeposit && balance.getPointBlance() > 0 && confirmVO != null
                && confirmVO.isPointAndPetalUsable();
        pointPayLayout.setVisibility(usable ? View.VISIBLE : View.GONE);
        if (!usable) {
            return;
        }
        pointSwitch.setChecked(pointEnabled);
        pointDescText.setText(context.getString(R.string.order_point_pay_desc, balance.getPointBlance(),
                CoinUtils.getCoin(confirmVO.getPointPay(), "#,##0.00")));
    }

    /** Told when the member turns point pay on or off. */
    public interface PointPayListener {
        void onPointPayChanged();
    }
}
