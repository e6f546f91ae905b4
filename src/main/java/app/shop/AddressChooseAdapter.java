package app.shop;

import android.content.Context;
import android.view.View;

import com.android.hw.address.R;
import com.ixlavik.framework.entities.RegionEntity;

import java.util.List;

/**
 * The regions (states or cities) a RegionChooseView offers: one name a row. Each row carries the
 * region's id and name as tags (R.id.address_region_id, R.id.address_region_name), which the view
 * reads on a click.
 */
final class AddressChooseAdapter extends TextRowAdapter<RegionEntity> {
    AddressChooseAdapter(Context context, List<RegionEntity> regions) {
        super(context, regions);
    }

    @Override
    CharSequence bind(View row, RegionEntity region) {
        row.setTag(R.id.address_region_id, region.getId());
        row.setTag(R.id.address_region_name, region.getName());
        return region.getName();
    }
}
