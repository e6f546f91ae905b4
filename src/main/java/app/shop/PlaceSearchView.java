/*
 * A form field that searches places by keyword and fills other address fields from the chosen
 * result. Edits go through AddressTextWatcher, which debounces them into SearchRunnable, and
 * SearchRunnable queries parentPage.dataService and hands the reply to onEvent(AddressSearchResp)
 * to fill the results list. Tapping a row asks for the place detail by the id tagged on that row,
 * and onEvent(PlaceDetailRespone) copies the detail into the form's other item views by their
 * type. The results list is shared with the adapter, while handler, searchRunnable and keyword are
 * fields that the watcher and runnable read and write. Focus shows or hides the result panel and
 * controls the form's scroll helper.
 */
package app.shop;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.hw.address.R;
import com.ixlavik.framework.entities.AddressSearchResp;
import com.ixlavik.framework.entities.PlaceDetailRespone;
import com.ixlavik.framework.entities.PlaceDetailVO;
import com.ixlavik.framework.entities.PlaceVO;

import java.util.ArrayList;
import java.util.List;

public class PlaceSearchView extends BaseAddressItemView {
    private EditText searchInput;
    private TextView tipView;
    /**
     * This same list instance is handed to the adapter, so results are changed in place and then
     * followed by notifyDataSetChanged.
     */
    List<PlaceVO> results = new ArrayList<>();
    /**
     * Null when the form manager has no adapterConstructor; checkRelyInput and onEvent call
     * notifyDataSetChanged on it directly, so they expect an adapter.
     */
    BaseAdapter adapter;
    private ListView listView;
    private TextView noResultView;
    View progressBar;
    Handler handler;
    Runnable searchRunnable;
    /**
     * Latest search text, written by AddressTextWatcher and read by SearchRunnable.
     */
    String keyword;

    public PlaceSearchView(Context context, AddressItem addressItem, AddressFormManager addressFormManager) {
        super(context, addressItem, addressFormManager);
        refresh();
    }

    @Override
    public final void createView() {
        this.inputLayout = LayoutInflater.from(this.context).inflate(R.layout.address_search_item_view, this, true);
    }

    @Override
    public final void refresh() {
        super.refresh();
        TextView textView = this.inputLayout.findViewById(R.id.til);
        textView.setText(this.item.getTitle());
        this.searchInput = findViewById(R.id.et_search_address);
        this.tipView = findViewById(R.id.tv_tip);
        this.listView = findViewById(R.id.listview);
        // The footer is added as not selectable, so item clicks never fire for it.
        this.listView.addFooterView(LayoutInflater.from(this.context).inflate(R.layout.google_find_address, null), null, false);
        this.progressBar = findViewById(R.id.rl_progressbar);
        this.noResultView = findViewById(R.id.tv_no_result);
        View findViewById = findViewById(R.id.ll_search_result);
        this.searchInput.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    PlaceSearchView.this.animateTitleUp(textView);
                    findViewById.setVisibility(View.VISIBLE);
                    PlaceSearchView.this.tipView.setVisibility(View.GONE);
                    AddressFormManager addressFormManager = PlaceSearchView.this.parentPage;
                    // The scroll helper gets the item id minus one; for example, an item with id 3
                    // scrolls to position 2.
                    int position = PlaceSearchView.this.item.getId() - 1;
                    if (addressFormManager.scrollHelper != null) {
                        addressFormManager.scrollHelper.scrollSearchView(position);
                    }
                    return;
                }
                // Leaving the field drops the title only when it is empty; it then hides the
                // result panel, shows the tip again and lets the form scroll.
                if (PlaceSearchView.this.searchInput.getText().length() == 0) {
                    PlaceSearchView.this.animateTitleDown(textView);
                }
                findViewById.setVisibility(View.GONE);
                PlaceSearchView.this.tipView.setVisibility(View.VISIBLE);
                AddressFormManager addressFormManager = PlaceSearchView.this.parentPage;
                if (addressFormManager.scrollHelper != null) {
                    addressFormManager.scrollHelper.setCanScroll();
                }
            }
        });
        this.searchInput.addTextChangedListener(new AddressTextWatcher(this));
        AddressFormManager addressFormManager = this.parentPage;
        Context context1 = getContext();
        List<PlaceVO> list = this.results;
        this.adapter = addressFormManager.adapterConstructor != null ? addressFormManager.adapterConstructor.getAddressSearchAdapter(context1, list) : null;
        BaseAdapter baseAdapter = this.adapter;
        if (baseAdapter != null) {
            this.listView.setAdapter(baseAdapter);
        }
        this.listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent motionEvent) {
                // Stops the parent from taking touch events, so the result list scrolls on its own
                // inside the scrolling form; returning false keeps normal list handling.
                PlaceSearchView.this.listView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                PlaceSearchView.this.progressBar.setVisibility(View.VISIBLE);
                // The place id is read from the row view's tag under R.id.address_id.
                String addressId = (String) view.getTag(R.id.address_id);
                // One-shot callback: it hands the detail to onEvent and then unregisters itself,
                // and it is registered before the query is sent.
                AddressCallback<PlaceDetailRespone> callback = new AddressCallback<PlaceDetailRespone>() {
                    @Override
                    public final void onResult(PlaceDetailRespone respone) {
                        PlaceSearchView.this.onEvent(respone);
                        AddressFormManager addressFormManager = parentPage;
                        if (addressFormManager.dataService != null) {
                            addressFormManager.dataService.removeQueryDetailByIdCallback(this);
                        }
                    }
                };
                AddressFormManager addressFormManager = PlaceSearchView.this.parentPage;
                if (addressFormManager.dataService != null) {
                    addressFormManager.dataService.addQueryDetailByIdCallback(callback);
                }
                AddressFormManager addressFormManager2 = PlaceSearchView.this.parentPage;
                if (addressFormManager2.dataService != null) {
                    addressFormManager2.dataService.queryDetailById(addressId);
                }
            }
        });
    }

    /**
     * Resets only the result panel by emptying results, refreshing the adapter and hiding the
     * list, no-result text and progress bar; the typed text is left as it is.
     */
    final void checkRelyInput() {
        this.results.clear();
        this.adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.GONE);
        this.noResultView.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    /**
     * Each response replaces the earlier results. A success with data shows the list, a success
     * with no data shows the no-result text, and a failure resets the panel and shows the
     * system_busy toast.
     */
    public void onEvent(AddressSearchResp searchResp) {
        this.progressBar.setVisibility(View.GONE);
        this.results.clear();
        if (searchResp.isSuccess()) {
            List<PlaceVO> list = searchResp.getData();
            if (list != null && !list.isEmpty()) {
                this.results.addAll(searchResp.getData());
                this.listView.setVisibility(View.VISIBLE);
                this.noResultView.setVisibility(View.GONE);
                this.progressBar.setVisibility(View.GONE);
            } else {
                this.results.clear();
                this.adapter.notifyDataSetChanged();
                this.listView.setVisibility(View.GONE);
                this.noResultView.setVisibility(View.VISIBLE);
            }
        } else {
            checkRelyInput();
            AddressFormManager addressFormManager = this.parentPage;
            String string = this.context.getResources().getString(R.string.system_busy);
            if (addressFormManager.toastHelper != null) {
                addressFormManager.toastHelper.showImageToast(string, null);
            }
        }
        // The adapter is refreshed on every path so the list matches results.
        this.adapter.notifyDataSetChanged();
    }

    /**
     * On success this clears focus and walks every item view, filling each by type: 7 gets
     * province name and id, 8 gets city name and id, 4 gets address1, 5 gets address2 and 6 gets
     * the zip code. Missing values become "".
     */
    public void onEvent(PlaceDetailRespone placeDetailRespone) {
        this.progressBar.setVisibility(View.GONE);
        if (placeDetailRespone.isSuccess()) {
            this.parentPage.clearInputFocus();
            AddressFormManager addressFormManager = this.parentPage;
            PlaceDetailVO placeDetailVO = placeDetailRespone.getPlaceDetail();
            for (int i = 0; i < addressFormManager.itemViewArray.size(); i++) {
                BaseAddressItemView valueAt = addressFormManager.itemViewArray.valueAt(i);
                if (valueAt.item.getType() == 7) {
                    String str = "";
                    valueAt.setStrContent(TextUtils.isEmpty(placeDetailVO.getProvinceName()) ? str : placeDetailVO.getProvinceName());
                    valueAt.setAddressIdContent(TextUtils.isEmpty(placeDetailVO.getProvinceId()) ? str : placeDetailVO.getProvinceId());
                }
                if (valueAt.item.getType() == 8) {
                    String str2 = "";
                    valueAt.setStrContent(TextUtils.isEmpty(placeDetailVO.getCityName()) ? str2 : placeDetailVO.getCityName());
                    valueAt.setAddressIdContent(TextUtils.isEmpty(placeDetailVO.getCityId()) ? str2 : placeDetailVO.getCityId());
                }
                if (valueAt.item.getType() == 4) {
                    String str3 = "";
                    valueAt.setStrContent(TextUtils.isEmpty(placeDetailVO.getAddress1()) ? str3 : placeDetailVO.getAddress1());
                }
                if (valueAt.item.getType() == 5) {
                    String str4 = "";
                    valueAt.setStrContent(TextUtils.isEmpty(placeDetailVO.getAddress2()) ? str4 : placeDetailVO.getAddress2());
                }
                if (valueAt.item.getType() == 6) {
                    String zipCode = "";
                    if (!TextUtils.isEmpty(placeDetailVO.getZipCode())) {
                        zipCode = placeDetailVO.getZipCode();
                    }
                    // A type-6 field that is an AddressEditView with zip search also starts a zip
                    // search from this content.
                    valueAt.setStrContent(zipCode);
                }
            }
            com.android.address.dynamicAddress.interfaces.IInputSoft keyboardHelper = addressFormManager.softInputHelper;
            if (keyboardHelper != null) {
                keyboardHelper.hideSoft();
            }
            // Clearing the input fires the watcher with an empty keyword, so 300 ms later
            // SearchRunnable empties and hides the results.
            this.searchInput.setText(null);
            return;
        }
        // A failed detail only shows a toast; the progress bar was already hidden above.
        AddressFormManager addressFormManager2 = this.parentPage;
        String string2 = this.context.getResources().getString(R.string.system_busy);
        if (addressFormManager2.toastHelper != null) {
            addressFormManager2.toastHelper.showImageToast(string2, null);
        }
    }

    @Override
    public final void onRelyClicked() {
    }
}
