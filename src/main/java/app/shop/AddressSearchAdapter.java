package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.hw.address.R;
import com.ixlavik.framework.entities.PlaceVO;

import java.util.List;

/**
 * The places an address keyword search found (PlaceSearchView): one address a row, carrying the
 * place's id as a tag (R.id.address_id) for the detail query a click starts.
 */
final class AddressSearchAdapter extends BaseAdapter {
    private final Context context;
    private final List<PlaceVO> places;

    AddressSearchAdapter(Context context, List<PlaceVO> places) {
        this.context = context;
        this.places = places;
    }

    @Override
    public int getCount() {
        return places.size();
    }

    @Override
    public Object getItem(int position) {
        return places.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        PlaceVO place = places.get(position);
        ((TextView) row.findViewById(android.R.id.text1)).setText(
                TextUtils.isEmpty(place.getFormattedAddress()) ? place.getName() : place.getFormattedAddress());
        row.setTag(R.id.address_id, place.getId());
        return row;
    }
}
