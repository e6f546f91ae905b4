package app.shop;

import android.content.Context;
import android.view.View;

import com.android.vmalldata.bean.RegionRelVO;

import java.util.List;

/**
 * The cities a zip code lies in (AddressTypeFourItemView): "city, state" a row.
 */
final class CityChooseAdapter extends TextRowAdapter<RegionRelVO> {
    CityChooseAdapter(Context context, List<RegionRelVO> regions) {
        super(context, regions);
    }

    @Override
    CharSequence bind(View row, RegionRelVO region) {
        return region.getCityName() + ", " + region.getProvinceName();
    }
}
