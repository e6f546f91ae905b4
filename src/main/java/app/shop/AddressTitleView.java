/*
 * Shows a read-only title row in the address form. The base constructor calls createView, which
 * inflates the title layout into this view; the constructor then runs refresh, which fills the
 * title text and, if given, the title color from the AddressItem. When the item's rely config has
 * rule type 1, tapping the title calls onRelyClicked on the owning form manager.
 */
package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.address.dynamicAddress.entities.RelyConfig;
import com.android.hw.address.R;

public final class AddressTitleView extends BaseAddressItemView {
    private TextView titleView4;

    @Override
    public final void createView() {
        // With attachToRoot true, inflate returns this view itself, so hiding inputLayout in the
        // base refresh hides the whole row.
        View view = LayoutInflater.from(this.context).inflate(R.layout.address_title_item_view, this, true);
        this.inputLayout = view;
    }

    @Override
    public final void refresh() {
        super.refresh();
        this.titleView4 = inputLayout.findViewById(R.id.tv_title);
        this.titleView4.setText(this.item.getTitle());
        if (!TextUtils.isEmpty(this.item.getTitleColor())) {
            // The color string must be in a format Color.parseColor accepts, or it throws
            // IllegalArgumentException.
            this.titleView4.setTextColor(Color.parseColor(this.item.getTitleColor()));
        }

        RelyConfig relyConfig = this.item.getRelyConfig();
        if (relyConfig != null && relyConfig.getRuleType() == 1) {
            this.titleView4.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    AddressTitleView.this.parentPage.onRelyClicked();
                }
            });
        }

    }

    @Override
    public final void onRelyClicked() {
    }

    /**
     * Only usable after refresh has set titleView4, which the constructor does before returning.
     */
    public final void setTitleColor(int color) {
        this.titleView4.setTextColor(color);
    }

    public AddressTitleView(Context context, AddressItem addressItem, AddressFormManager addressFormManager) {
        super(context, addressItem, addressFormManager);
        this.refresh();
    }
}
