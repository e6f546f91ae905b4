package app.shop;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorbebex.global.product.entities.DepositActivityInfo;

/**
 * The product page's deposit (pre-sale) block: shown while the SKU is in a deposit activity, with
 * whether the activity is still to come or has ended.
 */
public final class DepositHelper implements Performable {
    private final Fragment fragment;
    View depositRoot;
    TextView titleText;
    TextView msgText;
    TextView secondTitleText;
    TextView secondMsgText;

    DepositHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void bindDeposit(DepositActivityInfo info) {
        if (depositRoot == null) {
            return;
        }
        if (info == null || !info.isActivity()) {
            depositRoot.setVisibility(View.GONE);
            return;
        }
        depositRoot.setVisibility(View.VISIBLE);
        if (fragment.getActivity() == null) {
            return;
        }
        if (info.isComing()) {
            titleText.setText(com.jallevio.login.R.string.deposit_prd_detail_button_coming);
        } else if (info.isEnd()) {
            titleText.setText(com.jallevio.login.R.string.deposit_prd_detail_button_end);
        }
    }

    @Override
    public void perform() {
        depositRoot = null;
    }
}
