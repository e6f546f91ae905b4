package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.vmalldata.bean.RegionRelVO;

import java.util.List;

/**
 * The cities a zip code lies in (AddressTypeFourItemView): "city, state" a row.
 */
final class CityChooseAdapter extends BaseAdapter {
    private final Context context;
    private final List<RegionRelVO> regions;

    CityChooseAdapter(Context context, List<RegionRelVO> regions) {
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
        RegionRelVO region = regions.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(region.getCityName() + ", " + region.getProvinceName());
        return row;
    }
}
