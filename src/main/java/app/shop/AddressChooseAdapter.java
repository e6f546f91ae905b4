package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.hw.address.R;
import com.ixlavik.framework.entities.RegionEntity;

import java.util.List;

/**
 * The regions (states or cities) a RegionChooseView offers: one name a row. Each row carries the
 * region's id and name as tags (R.id.address_region_id, R.id.address_region_name), which the view
 * reads on a click.
 */
final class AddressChooseAdapter extends BaseAdapter {
    private final Context context;
    private final List<RegionEntity> regions;

    AddressChooseAdapter(Context context, List<RegionEntity> regions) {
        this.context = context;
        this.regions = regions;
    }

    @Override
    public int getCount() {
        return regions.size();
    }

    @Override
    public Object getItem(int position) {
        return regions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        RegionEntity region = regions.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(region.getName());
        row.setTag(R.id.address_region_id, region.getId());
        row.setTag(R.id.address_region_name, region.getName());
        return row;
    }
}
