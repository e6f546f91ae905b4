/*
 * Supplies country rows to an Android list view. The count and item lookups treat a null or empty
 * list as zero rows. getView inflates the row layout once per new row, caches its child views in a
 * holder stored as the view's tag, and refills the name and icon visibility each time a row is
 * reused. The countries field has no setter here and is assigned from outside the class.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class CountryListAdapter extends BaseAdapter {
    /**
     * Null until assigned; getCount and getItem treat null as empty.
     */
    List<CountryInfo> countries;
    private Context context;

    @Override // android.widget.Adapter
    public final long getItemId(int i) {
        // The position doubles as the id, so ids follow list order rather than the country.
        return i;
    }

    CountryListAdapter(Context context) {
        this.context = context;
    }

    @Override // android.widget.Adapter
    public final int getCount() {
        return BaseUtils.isListEmpty(this.countries) ? 0 : this.countries.size();
    }

    @Override // android.widget.Adapter
    public final Object getItem(int i) {
        // An empty list or an out-of-range index yields null instead of throwing.
        if (BaseUtils.isListEmpty(this.countries) || i < 0 || i >= this.countries.size()) {
            return null;
        }
        return this.countries.get(i);
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    final class CountryViewHolder {
        TextView langView;
        ImageView iconView;
        TextView nameView;

        private CountryViewHolder() {
        }
    }

    @Override // android.widget.Adapter
    public final View getView(int i, View view, ViewGroup viewGroup) {
        CountryViewHolder countryViewHolder;
        // A null view means no recycled row is available; otherwise the tag set at inflation holds
        // the holder.
        if (view == null) {
            view = View.inflate(this.context, R.layout.country_list_item_view, null);
            countryViewHolder = new CountryViewHolder();
            countryViewHolder.langView = view.findViewById(R.id.country_lang_tv);
            countryViewHolder.nameView = view.findViewById(R.id.country_name_tv);
            countryViewHolder.iconView = view.findViewById(R.id.cart_icon);
            view.setTag(countryViewHolder);
        } else {
            countryViewHolder = (CountryViewHolder) view.getTag();
        }
        // Reads the list directly without getItem's bounds checks, so it relies on i being below
        // getCount.
        CountryInfo countryInfo = this.countries.get(i);
        // A null entry leaves a recycled row's previous name and icon state unchanged.
        if (countryInfo != null) {
            countryViewHolder.nameView.setText(countryInfo.getCountry_name());
            // Hiding the icon as INVISIBLE keeps its space, so names stay aligned.
            countryViewHolder.iconView.setVisibility(TextUtils.isEmpty(countryInfo.getCart_image()) ? View.INVISIBLE : View.VISIBLE);
        }
        return view;
    }
}
