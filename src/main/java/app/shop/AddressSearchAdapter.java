package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.android.hw.address.R;
import com.ixlavik.framework.entities.PlaceVO;

import java.util.List;

/**
 * The places an address keyword search found (PlaceSearchView): one address a row, carrying the
 * place's id as a tag (R.id.address_id) for the detail query a click starts.
 */
final class AddressSearchAdapter extends TextRowAdapter<PlaceVO> {
    AddressSearchAdapter(Context context, List<PlaceVO> places) {
        super(context, places);
    }

    @Override
    CharSequence bind(View row, PlaceVO place) {
        row.setTag(R.id.address_id, place.getId());
        return TextUtils.isEmpty(place.getFormattedAddress()) ? place.getName() : place.getFormattedAddress();
    }
}
