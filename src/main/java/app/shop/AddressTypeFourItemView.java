package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.hw.address.R;
import com.android.vmalldata.bean.RegionRelVO;

import java.util.ArrayList;
import java.util.List;

/**
 * Form item of view type 4: the city, picked from the regions the zip code item's search found
 * (AddressEditView hands them over through setDataAndShowListView). Picking one fills the city
 * and, for an item that auto-fills the state (fillStateId), that state item too.
 */
public class AddressTypeFourItemView extends BaseAddressItemView {
    private TextView titleView5;
    /** The regions the last zip code search found. */
    final List<RegionRelVO> results = new ArrayList<>();
    /** The rows the list shows (the adapter's list: cleared and refilled, never reassigned). */
    final List<RegionRelVO> options = new ArrayList<>();
    BaseAdapter adapter;
    ListView listView;
    View progressBar;
    View noResultView;

    public AddressTypeFourItemView(Context context, AddressItem addressItem, AddressFormManager addressFormManager) {
        super(context, addressItem, addressFormManager);
        refresh();
    }

    @Override
    protected void createView() {
        this.inputLayout = LayoutInflater.from(this.context).inflate(R.layout.address_choose_item_view, this, true);
    }

    @Override
    protected void refresh() {
        super.refresh();
        titleView5 = inputLayout.findViewById(R.id.til);
        titleView5.setText(item.getTitle());
        titleLayout = findViewById(R.id.tip_line);
        titleView = findViewById(R.id.error_message);
        inputView = findViewById(R.id.et_content);
        listView = findViewById(R.id.listview);
        progressBar = findViewById(R.id.rl_progressbar);
        noResultView = findViewById(R.id.tv_no_result);
        adapter = parentPage.adapterConstructor != null
                ? parentPage.adapterConstructor.getCityChooseAdapter(context, options) : null;
        if (adapter != null) {
            listView.setAdapter(adapter);
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                choose(options.get(position));
            }
        });
    }

    /**
     * The zip code search's regions (null when it failed). Typed zip codes (immediate) show them to
     * pick from, or fill the only one; a zip code filled in by the page keeps the city it has.
     */
    public void setDataAndShowListView(List<RegionRelVO> list, boolean immediate) {
        progressBar.setVisibility(View.GONE);
        results.clear();
        if (list != null) {
            results.addAll(list);
        }
        options.clear();
        options.addAll(results);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (!immediate) {
            return;
        }
        if (options.isEmpty()) {
            listView.setVisibility(View.GONE);
            noResultView.setVisibility(View.VISIBLE);
        } else if (options.size() == 1) {
            noResultView.setVisibility(View.GONE);
            choose(options.get(0));
        } else {
            noResultView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
    }

    private void choose(RegionRelVO region) {
        setStrContent(region.getCityName());
        setAddressIdContent(region.getCityId());
        if (item.isAutoFillState()) {
            BaseAddressItemView state = parentPage.getItemView(item.getFillStateId());
            if (state != null) {
                state.setStrContent(region.getProvinceName());
                state.setAddressIdContent(region.getProvinceId());
            }
        }
        listView.setVisibility(View.GONE);
    }

    @Override
    public void setStrContent(final String content) {
        super.setStrContent(content);
        // Posted so the title moves after layout, as the other items do.
        post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(content)) {
                    animateTitleUp(titleView5);
                } else {
                    animateTitleDown(titleView5);
                }
            }
        });
    }

    @Override
    public void onRelyClicked() {
    }
}
