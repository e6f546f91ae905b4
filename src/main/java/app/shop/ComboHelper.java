package app.shop;

import android.view.View;

import com.dorbebex.global.product.entities.ProductShowPopEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The product page's "combinations" row: a tap opens the purchase popup at its combinations.
 */
public final class ComboHelper implements Performable {
    View comboLayout;

    @Override
    public void perform() {
        if (comboLayout != null) {
            comboLayout.setOnClickListener(null);
        }
    }

    /** Asks the page (the activity holding rootView) to show the popup for the combinations. */
    static final class ComboClickListener implements View.OnClickListener {
        private final ComboHelper helper;
        private final View rootView;

        ComboClickListener(ComboHelper helper, View rootView) {
            this.helper = helper;
            this.rootView = rootView;
        }

        @Override
        public void onClick(View v) {
            EventBus.getDefault().post(ProductShowPopEvent.obtainByFrom(rootView.getContext().hashCode(), true));
        }
    }
}
