/*
 * Screen that shows the stored points template as HTML. onCreate sets the layout, calls
 * Utils.setImmersionWhite, reads OAPP_POINT_DESCRIPTION from TemplateShared and renders it into
 * points_rules_tv.
 */
package app.shop;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.constant.Constants;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;

/**
 * The points rules behind PointsDetailActivity's "learn more": the site's points template, which
 * the start-up template request stored.
 */
public class PointsLearnMoreActivity extends BaseFragmentActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_points_learn_more);
        Utils.setImmersionWhite(this);
        // An absent template falls back to an empty string, so the text view shows nothing.
        String rules = TemplateShared.newInstance(this).getTemplateContent(Constants.OAPP_POINT_DESCRIPTION, "");
        ((TextView) findViewById(R.id.points_rules_tv)).setText(Html.fromHtml(rules));
    }
}
