/*
 * Confirms a submitted RMA request. The message comes from the "applyType" extra, and the single
 * button replaces this page with the request list.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;

/**
 * Shown after an RMA request was submitted: says the return ("applyType" "1") or replacement was
 * requested and leads to the list of requests.
 */
public class RmaResultActivity extends BaseFragmentActivity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rma_result);
        Utils.setImmersionWhite(this);
        // Only "2" selects the replacement text. "1", any other value and a missing extra all show
        // the return text.
        String applyType = new SafeIntentEx(getIntent()).getStringExtra("applyType");
        ((TextView) findViewById(R.id.rma_result_tv)).setText(getString("2".equals(applyType)
                ? R.string.rma_result_replace_submitted : R.string.rma_result_return_submitted));
        findViewById(R.id.rma_result_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Calling finish() after starting the list removes this page from the back stack, so Back
        // from the list does not come back to the confirmation.
        startActivity(new Intent(this, RmaListActivity.class));
        finish();
    }
}
