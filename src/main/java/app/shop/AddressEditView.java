/*
 * A form field for one address item: a titled text input whose title floats up on focus or content
 * and drops when the field is left empty. refresh builds the field from the item's settings: type
 * 3 gets a country-code row, type 6 gets a zip tip, and type 2 is hidden when the parent page's
 * hasMail is "1". For type-6 items that support zip search, ZipCodeWatcher and setStrContent start
 * searches through parentPage.dataService. The callback registered in setupZipCodeTip passes the
 * results to the first after-id item when it is an AddressTypeFourItemView. Other items get a
 * CountWatcher that reports text length to lengthListener, and content set while the view is
 * hidden is held until onLayoutChanged.
 */
package app.shop;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.address.dynamicAddress.entities.RelyConfig;
import com.android.hw.address.R;
import com.android.vmalldata.bean.SearchByZipcodeResp;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class AddressEditView extends BaseAddressItemView {
    /**
     * Floating title label found under R.id.til; the focus listener and setStrContent move it up
     * or down.
     */
    TextView titleView2;
    /**
     * Content received while the layout was not visible; onLayoutChanged applies it when
     * contentPending is set.
     */
    private String pendingContent;
    private boolean contentPending;
    /**
     * Exact length that starts a zip search; refresh replaces this default with the item's
     * getTriggerZipCodeLength.
     */
    int triggerLength = 5;
    /**
     * Created only for zip-search items in setupZipCodeTip and unregistered from the data service
     * in onRelyClicked.
     */
    private AddressCallback<SearchByZipcodeResp> zipCodeCallback;

    final class CountWatcher implements TextWatcher {
        private CountWatcher() {
        }

        CountWatcher(byte b) {
            this();
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }

        /**
         * Reports the length of the whole current text after every change, so typing "abc" ends
         * with a report of 3; nothing happens without a listener.
         */
        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String charSequence2 = charSequence.toString();
            LengthListener addressLengthListener = AddressEditView.this.lengthListener;
            if (addressLengthListener != null) {
                addressLengthListener.onLengthChanged(charSequence2.length());
            }
        }
    }

    /**
     * Watcher for zip-search items: it searches once the input reaches triggerLength, and at any
     * other length it clears the item that depends on the zip code.
     */
    final class ZipCodeWatcher implements TextWatcher {
        private ZipCodeWatcher() {
        }

        ZipCodeWatcher(byte b) {
            this();
        }

        @Override
        public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public final void afterTextChanged(Editable editable) {
        }

        @Override
        public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            String charSequence2 = charSequence.toString();
            // Only edits made while the field has focus count, so text set in code on an unfocused
            // field neither searches nor resets here.
            if (AddressEditView.this.inputView.hasFocus()) {
                // Needs an exact match: with triggerLength 5, the fifth digit searches "12345",
                // and a sixth digit (length 6) takes the reset path below.
                if (charSequence2.length() == AddressEditView.this.triggerLength) {
                    AddressFormManager addressFormManager = AddressEditView.this.parentPage;
                    if (addressFormManager.dataService != null) {
                        // Passes true for typed input; setStrContent passes false for content set
                        // in code.
                        addressFormManager.dataService.searchByZipcode(charSequence2, true);
                    }
                    // Returning skips the reset, so the dependent item keeps its state while
                    // results are pending.
                    return;
                }
                // Zip code no longer complete: reset the dependent item
                AddressEditView addressEditView = AddressEditView.this;
                RelyConfig relyConfig = addressEditView.item.getRelyConfig();
                if (relyConfig != null && !BaseUtils.isListEmpty(relyConfig.getAfterIds())) {
                    // An empty after-id list is ignored here. Only the first after-id is
                    // reset.
                    Integer num = relyConfig.getAfterIds().get(0);
                    BaseAddressItemView itemView = addressEditView.parentPage.getItemView(num);
                    if (itemView instanceof AddressTypeFourItemView) {
                        AddressTypeFourItemView addressTypeFourItemView = (AddressTypeFourItemView) itemView;
                        // Clears the dependent item's text and id, empties its options and
                        // results, and redraws its adapter empty before hiding its list, progress
                        // and no-result views.
                        addressTypeFourItemView.setStrContent(null);
                        addressTypeFourItemView.setAddressIdContent(null);
                        addressTypeFourItemView.options.clear();
                        addressTypeFourItemView.results.clear();
                        addressTypeFourItemView.adapter.notifyDataSetChanged();
                        addressTypeFourItemView.listView.setVisibility(View.GONE);
                        addressTypeFourItemView.progressBar.setVisibility(View.GONE);
                        addressTypeFourItemView.noResultView.setVisibility(View.GONE);
                        // An item that auto-fills another item also has that item, found by
                        // fillStateId, cleared of id and text.
                        if (addressTypeFourItemView.item.isAutoFillState()) {
                            int fillStateId = addressTypeFourItemView.item.getFillStateId();
                            BaseAddressItemView itemView2 = addressTypeFourItemView.parentPage.getItemView(Integer.valueOf(fillStateId));
                            itemView2.setAddressIdContent(null);
                            itemView2.setStrContent(null);
                        }
                    }
                }
            }
        }
    }

    public AddressEditView(Context context, AddressItem addressItem, AddressFormManager addressFormManager) {
        super(context, addressItem, addressFormManager);
        refresh();
    }

    @Override
    public final void createView() {
        // With a root and attachToRoot true, inflate returns the root, so inputLayout is this
        // view; hiding inputLayout hides the whole field.
        this.inputLayout = LayoutInflater.from(this.context).inflate(R.layout.address_edit_item_view, this, true);
    }

    @Override
    public final void refresh() {
        super.refresh();
        // From here on the item's trigger length replaces the default of 5.
        this.triggerLength = this.item.getTriggerZipCodeLength();
        this.titleView2 = this.inputLayout.findViewById(R.id.til);
        this.titleView2.setText(this.item.getTitle());
        this.inputView = findViewById(R.id.et_content);
        // A zero input type keeps the one from the layout.
        if (this.item.getTextInputType() != 0) {
            this.inputView.setInputType(this.item.getTextInputType());
        }
        this.titleLayout = findViewById(R.id.tip_line);
        this.titleView = findViewById(R.id.error_message);
        // The views above must be looked up first, because the setup steps below use inputView,
        // inputLayout and titleView2.
        checkRelyInput();
        setupCountryCode();
        setupZipCodeTip();
        bindFocusListener();
        // Read-only items are disabled and preloaded with the item's text through setStrContent,
        // which also floats the title and, for zip-search items, starts a search.
        this.inputView.setEnabled(this.item.isEditable());
        if (!this.item.isEditable()) {
            setStrContent(this.item.getTextContent());
        }
    }

    private void checkRelyInput() {
        // TextUtils.equals returns false for a null hasMail, so the field stays visible in that
        // case.
        if (this.item.getType() == 2 && TextUtils.equals(this.parentPage.hasMail, "1")) {
            this.inputLayout.setVisibility(View.GONE);
        }
    }

    private void bindFocusListener() {
        this.inputView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public final void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    AddressEditView addressEditView = AddressEditView.this;
                    // Gaining focus always raises the title; a zip-search item also asks the
                    // scroll helper to bring its id into view.
                    addressEditView.animateTitleUp(addressEditView.titleView2);
                    if (AddressEditView.this.item.getType() == 6 && AddressEditView.this.item.isSupportSearchByZipcode()) {
                        AddressFormManager addressFormManager = AddressEditView.this.parentPage;
                        int id = AddressEditView.this.item.getId();
                        if (addressFormManager.scrollHelper != null) {
                            addressFormManager.scrollHelper.scrollSearchView(id);
                        }
                        return;
                    }
                } else {
                    // Losing focus lets the form scroll again for zip-search items; the title
                    // drops only when the input is empty, so a filled field keeps its raised
                    // title.
                    if (AddressEditView.this.item.getType() == 6 && AddressEditView.this.item.isSupportSearchByZipcode()) {
                        AddressFormManager addressFormManager = AddressEditView.this.parentPage;
                        if (addressFormManager.scrollHelper != null) {
                            addressFormManager.scrollHelper.setCanScroll();
                        }
                    }
                    if (AddressEditView.this.inputView.getText().length() == 0) {
                        AddressEditView addressEditView2 = AddressEditView.this;
                        addressEditView2.animateTitleDown(addressEditView2.titleView2);
                    }
                }
            }
        });
        // Each call adds a single watcher: zip-search items get ZipCodeWatcher instead of
        // CountWatcher, so they do not report length to lengthListener.
        if (this.item.getType() == 6 && this.item.isSupportSearchByZipcode()) {
            this.inputView.addTextChangedListener(new ZipCodeWatcher((byte) 0));
        } else {
            this.inputView.addTextChangedListener(new CountWatcher((byte) 0));
        }
    }

    private void setupZipCodeTip() {
        if (this.item.getType() == 6) {
            TextView textView = findViewById(R.id.gb_address_tip_tv);
            String zipTips = this.parentPage.zipTips;
            // The tip row is shown only when the page's zipTips is non-empty and is hidden
            // otherwise.
            if (!TextUtils.isEmpty(zipTips)) {
                textView.setVisibility(View.VISIBLE);
                textView.setText(zipTips);
            } else {
                textView.setVisibility(View.GONE);
            }
            if (isZipCodeSearchEnabled()) {
                this.zipCodeCallback = new AddressCallback<SearchByZipcodeResp>() {
                    @Override
                    public final void onResult(SearchByZipcodeResp searchByZipcodeResp) {
                        List list;
                        SearchByZipcodeResp searchByZipcodeResp2 = searchByZipcodeResp;
                        // A failed response passes a null list, so the dependent item still gets
                        // the call, but with no data.
                        if (searchByZipcodeResp2.isSuccess()) {
                            list = searchByZipcodeResp2.getRegionRelList();
                        } else {
                            list = null;
                        }
                        RelyConfig relyConfig = AddressEditView.this.item.getRelyConfig();
                        if (relyConfig != null) {
                            List afterIds = relyConfig.getAfterIds();
                            if (!BaseUtils.isListEmpty(afterIds)) {
                                // Only the first after-id item receives the results.
                                Integer num = (Integer) afterIds.get(0);
                                BaseAddressItemView itemView = AddressEditView.this.parentPage.getItemView(num);
                                if (itemView instanceof AddressTypeFourItemView) {
                                    ((AddressTypeFourItemView) itemView).setDataAndShowListView(list, searchByZipcodeResp2.isImmediate());
                                }
                            }
                        }
                    }
                };
                AddressFormManager addressFormManager = this.parentPage;
                AddressCallback<SearchByZipcodeResp> addressCallback = this.zipCodeCallback;
                if (addressFormManager.dataService != null) {
                    addressFormManager.dataService.addSearchByZipcodeCallback(addressCallback);
                }
            }
        }
    }

    private boolean isZipCodeSearchEnabled() {
        // True only for a non-null item of type 6 that supports zip search.
        return this.item != null && this.item.getType() == 6 && this.item.isSupportSearchByZipcode();
    }

    private void setupCountryCode() {
        if (this.item.getType() == 3) {
            View findViewById = findViewById(R.id.ll_country_code_layout);
            EditText editText = findViewById(R.id.tv_country_code);
            final TextView textView = findViewById(R.id.tv_country_code_hint);
            findViewById.setVisibility(View.VISIBLE);
            String phonePrefix = this.parentPage.countryNumPrefix;
            if (phonePrefix != null) {
                // Leading zeros are removed from the dialing prefix; for example, prefix "0044"
                // with country code "AB" builds "+44(AB)".
                String replaceFirst = phonePrefix.replaceFirst("^0*", "");
                String countryCode = this.parentPage.countryCode;
                StringBuilder sb = new StringBuilder("+");
                sb.append(replaceFirst != null ? replaceFirst : "");
                sb.append("(");
                sb.append(countryCode);
                sb.append(")");
                editText.setText(sb.toString());
                // Posting defers the hint's title animation until the view has been laid out.
                post(new Runnable() {
                    @Override
                    public final void run() {
                        AddressEditView.this.animateTitleUp(textView);
                    }
                });
            }
        }
    }

    /**
     * The result is the base check and, only when that passes, isRuleSatisfied.
     */
    @Override
    public final boolean validate() {
        if (super.validate()) {
            return isRuleSatisfied();
        }
        return super.validate();
    }

    @Override
    public final void onRelyClicked() {
        // Unregisters the zip callback, so later zip results no longer reach the dependent item.
        AddressFormManager addressFormManager = this.parentPage;
        AddressCallback<SearchByZipcodeResp> addressCallback = this.zipCodeCallback;
        if (addressFormManager.dataService != null) {
            addressFormManager.dataService.removeSearchByZipCodeCallback(addressCallback);
        }
    }

    @Override
    protected final void onLayoutChanged() {
        super.onLayoutChanged();
        // The flag is cleared before the replay, so setStrContent can store the content again if
        // the field is still hidden.
        if (this.contentPending) {
            this.contentPending = false;
            setStrContent(this.pendingContent);
        }
    }

    @Override
    public final void setStrContent(final String text) {
        // The base content is set first; for zip-search items the text is then also sent as a
        // search with false, which marks content set in code.
        super.setStrContent(text);
        if (this.item.getType() == 6 && isZipCodeSearchEnabled()) {
            AddressFormManager addressFormManager = this.parentPage;
            if (addressFormManager.dataService != null) {
                addressFormManager.dataService.searchByZipcode(text, false);
            }
        }
        // While hidden, keep the content and apply it once laid out again
        if (this.inputLayout.getVisibility() != View.VISIBLE) {
            this.contentPending = true;
            this.pendingContent = text;
            return;
        }
        // A visible field discards any held content, so an older deferred value cannot overwrite
        // this one later.
        this.contentPending = false;
        this.pendingContent = "";
        // Non-empty text floats the title and null or empty text drops it, both posted so the
        // animation runs after the text is laid out.
        if (!TextUtils.isEmpty(text) && text.length() > 0) {
            post(new Runnable() {
                @Override
                public final void run() {
                    AddressEditView.this.animateTitleUp(AddressEditView.this.titleView2);
                }
            });
            return;
        }
        post(new Runnable() {
            @Override
            public final void run() {
                AddressEditView.this.animateTitleDown(AddressEditView.this.titleView2);
            }
        });
    }
}
