/*
 * Builds a pick-from-list address field: tapping the input opens a filter box over a list, typing
 * narrows the list by name prefix, and tapping a row stores its name and id. Type 7 items load a
 * top-level list with request code 0 on refresh and, once an id is set, request its children with
 * request code 1; type 8 items take those code-1 results as their own list. Results arrive through
 * an AddressCallback registered with the page's data service and are matched by activity hash code
 * and request flag. EventBus delivers ForbiddenScrollUIEvent, which toggles the error title.
 * onRelyClicked detaches both channels.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.address.dynamicAddress.entities.ForbiddenScrollUIEvent;
import com.android.address.dynamicAddress.entities.RelyConfig;
import com.android.hw.address.R;
import com.ixlavik.framework.entities.RegionEntity;
import com.ixlavik.framework.entities.RegionListEntity;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegionChooseView extends BaseAddressItemView {

    private TextView titleView3;

    EditText filterEdit;

    View filterLine;

    ListView listView;

    View listLayout;


    private TextView noResultView;

    /**
     * Full list for a type 7 item, replaced by request-code-0 results; it is what the keyword
     * filter searches for that type.
     */
    List<RegionEntity> regionList = new ArrayList<>();

    /**
     * Full list for a type 8 item, replaced by request-code-1 results, which are the children
     * fetched after a type 7 selection.
     */
    List<RegionEntity> cityList = new ArrayList<>();

    /**
     * Backing list handed to the adapter in refresh; it is only cleared and refilled, never
     * reassigned, so the adapter keeps seeing current contents.
     */
    private List<RegionEntity> filteredList = new ArrayList<>();

    private BaseAdapter regionAdapter;

    /**
     * True from an input click until the filter box loses focus; updateRegionList changes
     * visibility only while it is true.
     */
    boolean searchActive = false;

    public RegionChooseView(Context context, AddressItem item, AddressFormManager listener) {
        super(context, item, listener);
        // Needed for the @Subscribe ForbiddenScrollUIEvent handler; onRelyClicked holds the
        // matching unregister.
        EventBus.getDefault().register(this);
        refresh();
        // onEvent(RegionListEntity) has no @Subscribe, so address results reach it only through
        // this callback.
        regionCallback = new AddressCallback<RegionListEntity>() {
            @Override
            public void onResult(RegionListEntity regionListEntity) {
                onEvent(regionListEntity);
            }
        };
        // Without a data service no results arrive and both lists stay empty.
        if (parentPage.dataService != null) {
            parentPage.dataService.addGetChildAddressCallback(regionCallback);
        }
    }


    @Override
    public final void createView() {
        // With attachToRoot true the inflater returns this view itself, so inputLayout is this
        // view and the findViewById calls in refresh search the inflated children.
        inputLayout = LayoutInflater.from(context).inflate(R.layout.address_choose_item_view, this, true);
    }

    @Override
    public final void refresh() {
        super.refresh();
        titleView3 = inputLayout.findViewById(R.id.til);
        titleView3.setText(item.getTitle());
        titleLayout = findViewById(R.id.tip_line);
        titleView = findViewById(R.id.error_message);
        inputView = findViewById(R.id.et_content);
        filterEdit = findViewById(R.id.et_filter);
        filterLine = findViewById(R.id.filter_line);
        listView = findViewById(R.id.listview);
        listLayout = findViewById(R.id.ll_choose_list);
        noResultView = findViewById(R.id.tv_no_result);
        // The adapter wraps filteredList; with no adapterConstructor the list gets no adapter and
        // updates only toggle visibility.
        regionAdapter = parentPage.adapterConstructor != null
                ? parentPage.adapterConstructor.getAddressChooseAdapter(context, filteredList) : null;
        if (regionAdapter != null){
            listView.setAdapter(regionAdapter);
        }


        if (item.getType() == 7){
            filterEdit.setHint(context.getResources().getString(R.string.type_and_select_state));
        }else if (item.getType() == 8){
            filterEdit.setHint(context.getResources().getString(R.string.type_and_select_city));
        }

        // Stops the scrolling parent from taking the gesture so the embedded list can scroll;
        // returning false leaves normal ListView handling in place.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                listView.getParent().requestDisallowInterceptTouchEvent(true);
                return false;

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Id and name come from the tapped row's tags, not from the position or
                // filteredList.
                if (item.getType() == 7) {
                    String regionId = (String) view.getTag(R.id.address_region_id);
                    String regionName = (String) view.getTag(R.id.address_region_name);
                    setStrContent(regionName);
                    setAddressIdContent(regionId);
                    if (!TextUtils.isEmpty(regionId)) {
                        int requestCode = parentPage.requestCodeProvider != null
                                ? parentPage.requestCodeProvider.getAddressRequestCode(1) : 1;
                        if (parentPage.dataService != null) {
                            parentPage.dataService.getChildAddress(regionId, requestCode);
                        }
                        // A new type 7 choice makes earlier child selections stale, so every type
                        // 8 view is cleared, and those with a different id get their picker opened
                        // by performClick; the cast assumes they are RegionChooseView.
                        for (int i = 0; i < parentPage.itemViewArray.size(); i++) {
                            BaseAddressItemView itemView = parentPage.itemViewArray.valueAt(i);
                            if (itemView != null && itemView.item.getType() == 8) {
                                itemView.setAddressIdContent(null);
                                itemView.setStrContent(null);
                                if (item.getId() != (itemView.item != null ? itemView.item.getId() : -1)) {
                                    ((RegionChooseView) itemView).inputView.performClick();
                                }
                            }
                        }
                    }
                    // Losing focus runs the listener below, which closes the list and empties the
                    // filter.
                    filterEdit.clearFocus();
                }else if (item.getType() == 8){
                    String regionId = (String) view.getTag(R.id.address_region_id);
                    String regionName = (String) view.getTag(R.id.address_region_name);
                    setStrContent(regionName);
                    setAddressIdContent(regionId);
                    // A type 8 choice ends the flow: keyboard hidden, focus dropped and list
                    // closed.
                    if (parentPage.softInputHelper != null) {
                        parentPage.softInputHelper.hideSoft();
                    }
                    filterEdit.clearFocus();
                    listLayout.setVisibility(GONE);
                }
            }
        });


        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the list opens so updateRegionList will show either the list or the
                // no-result text.
                searchActive = true;
                // With ruleType 0 any type opens its list at once; otherwise only type 8
                // continues, and only when isRuleSatisfied() holds.
                if (ruleType == 0) {
                    listLayout.setVisibility(VISIBLE);
                    // Scroll target is the previous id when that item is type 8, else this id;
                    // e.g. id 5 with item 4 of type 8 scrolls to 4.
                    BaseAddressItemView regionView = parentPage.getItemView(item.getId() -1);
                    if (regionView != null && regionView.item.getType() == 8){
                        if (parentPage.scrollHelper != null) {
                            parentPage.scrollHelper.scrollSearchView(item.getId() -1);
                        }
                    }else {
                        if (parentPage.scrollHelper != null) {
                            parentPage.scrollHelper.scrollSearchView(item.getId());
                        }
                    }
                    filterEdit.setVisibility(VISIBLE);
                    filterLine.setVisibility(VISIBLE);
                    listView.setVisibility(VISIBLE);
                    // Focus and keyboard go to the filter box; its later loss of focus is what
                    // closes the list.
                    filterEdit.setFocusable(true);
                    filterEdit.setFocusableInTouchMode(true);
                    filterEdit.requestFocus();
                    if (parentPage.softInputHelper != null) {
                        parentPage.softInputHelper.showSoft(filterEdit);
                    }
                }else if (item.getType() == 8){
                    if (isRuleSatisfied()){
                        listLayout.setVisibility(VISIBLE);
                        // Same scrolling choice as above, keyed on the previous item being type 7.
                        BaseAddressItemView provinceView = parentPage.getItemView(item.getId() -1);
                        if (provinceView != null && provinceView.item.getType() == 7){
                            if (parentPage.scrollHelper != null) {
                                parentPage.scrollHelper.scrollSearchView(item.getId() -1);
                            }
                        }else {
                            if (parentPage.scrollHelper != null) {
                                parentPage.scrollHelper.scrollSearchView(item.getId());
                            }
                        }
                        filterEdit.setVisibility(VISIBLE);
                        filterLine.setVisibility(VISIBLE);
                        listView.setVisibility(VISIBLE);
                        filterEdit.setFocusable(true);
                        filterEdit.setFocusableInTouchMode(true);
                        filterEdit.requestFocus();
                        if (parentPage.softInputHelper != null) {
                            parentPage.softInputHelper.showSoft(filterEdit);
                        }
                    }else {
                        // Rule not met: the first id from getAfterIds names the item to open
                        // instead, e.g. ids [3] on item 4 clicks item 3's input; a same-id or
                        // non-RegionChooseView target is ignored.
                        RelyConfig config = item.getRelyConfig();
                        if (config != null){
                            List<Integer> befores = config.getAfterIds();
                            if (!BaseUtils.isListEmpty(befores)){
                                Integer beforeId = befores.get(0);
                                if (item.getId() != beforeId.intValue()){
                                    BaseAddressItemView beforeView = parentPage.getItemView(beforeId);
                                    if (beforeView instanceof RegionChooseView){
                                        ((RegionChooseView) beforeView).inputView.performClick();
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
        filterEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // searchActive is cleared before setText(null), whose text change refilters with
                // an empty keyword and restores the full list without reopening it.
                if (!hasFocus) {
                    searchActive = false;
                    listLayout.setVisibility(GONE);
                    filterEdit.setText(null);
                    filterEdit.setVisibility(GONE);
                    filterLine.setVisibility(GONE);
                    listView.setVisibility(GONE);
                    if (parentPage.scrollHelper != null) {
                        parentPage.scrollHelper.setCanScroll();
                    }
                }
            }
        });
        TextWatcher filterWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
               // Only types 7 and 8 filter, each over its own full list, so typing in other types
               // changes nothing.
               String keyword = s.toString();
               if (item.getType() == 7) {
                   filterRegionList(keyword, regionList);
               }else if (item.getType() == 8){
                   filterRegionList(keyword, cityList);
               }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        filterEdit.addTextChangedListener(filterWatcher);
        // Type 7 loads the top-level list (null parent id) with request code 0 on every refresh.
        if (item.getType() == 7) {
            int requestCode = parentPage.requestCodeProvider != null
                    ? parentPage.requestCodeProvider.getAddressRequestCode(0) : 0;
            if (parentPage.dataService != null) {
                parentPage.dataService.getChildAddress(null, requestCode);
            }
        }
    }

    private AddressCallback<RegionListEntity> regionCallback;

    public void onEvent(RegionListEntity event) {
        // A null result shows the system-busy toast and changes no list.
        if (event == null) {
            String message = context.getResources().getString(R.string.system_busy);
            if (parentPage.toastHelper != null) {
                parentPage.toastHelper.showImageToast(message, null);
            }
            return;
        }
        // Results for another activity, identified by context hash code, are ignored.
        if (context != null && event.getmActivityHashCode() == context.hashCode()) {
            int requestFlag = event.getRequestFlag();
            // Code 0 results feed only type 7 and code 1 only type 8; the fallbacks 0 and 1 match
            // those used when requesting without a requestCodeProvider. Null or empty lists keep
            // the current data.
            if (requestFlag == (parentPage.requestCodeProvider != null
                    ? parentPage.requestCodeProvider.getAddressRequestCode(0) : 0)) {
                if (item.getType() == 7) {
                    List<RegionEntity> regionInfos = event.getRegionInfos();
                    if (regionInfos != null && !regionInfos.isEmpty()) {
                        regionList.clear();
                        regionList.addAll(event.getRegionInfos());
                        // The new list is shown unfiltered; a keyword already in the filter box is
                        // not reapplied until the text changes.
                        updateRegionList(event.getRegionInfos());
                    }
                }
            } else if (requestFlag == (parentPage.requestCodeProvider != null
                    ? parentPage.requestCodeProvider.getAddressRequestCode(1) : 1)) {
                if (item.getType() == 8) {
                    List<RegionEntity> regionInfos = event.getRegionInfos();
                    if (regionInfos != null && !regionInfos.isEmpty()) {
                        cityList.clear();
                        cityList.addAll(event.getRegionInfos());
                        updateRegionList(event.getRegionInfos());
                    }
                }
            }
        }
    }

    /**
     * Runs on the main thread since it touches views; titleView is the view bound to error_message
     * in refresh.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ForbiddenScrollUIEvent event) {
        if (event.isForbidden()) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * After this the view receives neither address results nor scroll events; the constructor is
     * the only place either is attached.
     */
    @Override
    public final void onRelyClicked() {
        if (parentPage.dataService != null) {
            parentPage.dataService.removeGetChildAddressCallback(regionCallback);
        }
        EventBus.getDefault().unregister(this);
    }


    final void updateRegionList(List<RegionEntity> list) {
        // Copying into filteredList instead of swapping lists keeps the adapter's reference valid.
        filteredList.clear();
        filteredList.addAll(list);
        if (regionAdapter != null) {
            regionAdapter.notifyDataSetChanged();
        }
        // Example: a keyword matching nothing yields an empty list, so the list hides and the
        // no-result text shows; while not searching only the data changes.
        if (searchActive) {
            if (BaseUtils.isListEmpty(filteredList)) {
                listLayout.setVisibility(VISIBLE);
                listView.setVisibility(GONE);
                noResultView.setVisibility(VISIBLE);
            } else {
                listLayout.setVisibility(VISIBLE);
                listView.setVisibility(VISIBLE);
                noResultView.setVisibility(GONE);
            }
        }
    }

    // Shows the entries whose name starts with the keyword, ignoring diacritics and case
    private void filterRegionList(String keyword, List<RegionEntity> list) {
        // Both sides pass through removeDiacriticalMarks and default-locale lowercasing; e.g.
        // keyword "Ber" against name "berlin" compares "ber" with "berlin" and matches.
        String normalizedKeyword = BaseUtils.removeDiacriticalMarks(keyword);
        List<RegionEntity> result = new ArrayList<>();
        if (normalizedKeyword.length() > 0) {
            for (int i = 0; i < list.size(); i++) {
                RegionEntity entity = list.get(i);
                if (!TextUtils.isEmpty(list.get(i).getName())
                        && BaseUtils.removeDiacriticalMarks(list.get(i).getName())
                        .toLowerCase(Locale.getDefault()).startsWith(normalizedKeyword.toLowerCase(Locale.getDefault()))) {
                    result.add(entity);
                }
            }
        } else {
            // An empty keyword restores every entry, including ones with empty names that a
            // non-empty keyword would skip.
            result.addAll(list);
        }
        updateRegionList(result);
    }

    @Override
    public void setAddressIdContent(String addressId){
        super.setAddressIdContent(addressId);
        if (!TextUtils.isEmpty(addressId)) {
            if (item.getType() == 7) {
                int requestCode = parentPage.requestCodeProvider != null
                        ? parentPage.requestCodeProvider.getAddressRequestCode(1) : 1;
                if (parentPage.dataService != null) {
                    parentPage.dataService.getChildAddress(addressId, requestCode);
                }
            }
        }
    }

    @Override
    public void setStrContent(String content){
        super.setStrContent(content);
        if (!TextUtils.isEmpty(content) && content.length() > 0) {
            // Posting defers the animation to the view's message queue; non-empty text moves
            // titleView3 up, null or empty text moves it down.
            post(new Runnable() {
                @Override
                public void run() {
                    animateTitleUp(titleView3);
                }
            });
        }else {
            post(new Runnable() {
                @Override
                public void run() {
                    animateTitleDown(titleView3);
                }
            });
        }
    }
}
