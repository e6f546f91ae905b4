/*
 * Lets the user choose an invoice type for an order and returns the choice to the caller: a
 * personal code ("1" or "50") or a business code ("3" or "51"), with codes "1"/"3" tied to the
 * paperInvoiceTv option and "50"/"51" to the electronicInvoiceTv option. onCreate reads the
 * incoming type and any existing VAT invoice from the intent, reads the supported codes from a
 * stored comma-separated setting, builds the business field views, prefills them and wires the
 * click handlers. The handlers and the select methods share selectedInvoiceType, isGroupOne,
 * isPersonalSelected and businessSelected, and submit reads selectedInvoiceType to decide whether
 * to validate and package the business fields. A global layout listener sizes the root view to the
 * visible window frame and hides the submit button while the visible area is smaller than its
 * first measured size and business is selected.
 */
package app.shop;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.InvoiceConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.BaseVatInvoice;
import com.dorbebex.global.order.entities.InvoiceItemBean;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout comes from the ContentView annotation, and the ViewInject fields are filled by the
 * x.view().inject call in onCreate, so none of them may be read before that call.
 */
@ContentView(R.layout.activity_invoice_select)
public class InvoiceSelectActivity extends BaseFragmentActivity implements InvoiceConstants {
    /**
     * Layout params of the root view, resized to the visible window frame
     */
    ViewGroup.LayoutParams rootLayoutParams;
    /**
     * The top-level view of the layout element–root_view
     */
    @ViewInject(R.id.root_view)
    RelativeLayout rootView;
    /**
     * Layout element–personal invoice icon
     */
    @ViewInject(R.id.iv_personal)
    private ImageView personalIcon;
    /**
     * Layout element–personal invoice type
     */
    @ViewInject(R.id.tv_personal)
    private TextView personaltv;
    /**
     * Layout element–personal invoice desc
     */
    @ViewInject(R.id.personal_invoice_desc)
    private TextView personalInvoiceDesc;
    /**
     * Layout element–business invoice icon
     */
    @ViewInject(R.id.iv_business)
    private ImageView businessIcon;
    /**
     * Layout element–business invoice type
     */
    @ViewInject(R.id.tv_business)
    private TextView business;
    /**
     * Layout element–Select the page ScrollView
     */
    @ViewInject(R.id.invoice_sv)
    private ScrollView invoiceSv;
    /**
     * Layout element–personal_show_layout
     */
    @ViewInject(R.id.ll_personal_show)
    ViewGroup personalShowLayout;
    /**
     * Layout element–business_show_layout
     */
    @ViewInject(R.id.ll_business_show)
    private ViewGroup businessShowLayout;

    /**
     * Layout element–submit button
     */
    @ViewInject(R.id.tv_submit)
    TextView submitStr;

    /**
     * Layout elements–put the personal layer in the container
     */
    @ViewInject(R.id.ll_personal)
    private ViewGroup personalView;

    /**
     *
     * Layout elements–put the business layer in the container
     */
    @ViewInject(R.id.ll_business)
    private ViewGroup businessView;

    /**
     * Bottom of the window's visible frame that was last applied as the root height. It starts at
     * 0, so the first layout pass with a non-zero bottom always applies a height.
     */
    int lastWindowBottom;
    /**
     * MIN_VALUE means no baseline yet. The first layout pass stores the root's visible bottom
     * here, and later passes compare against that first value, because it is not updated again.
     */
    int lastVisibleBottom = Integer.MIN_VALUE;

    /**
     * Set when the layout listener has hidden the submit button, so that the listener restores the
     * button once the visible area grows back.
     */
    boolean submitShown = false;

    /**
     * True after selectBusinessInvoice and false after selectPersonalInvoice or a personal paper
     * click. Only while it is true does a shrinking visible area hide the submit button.
     */
    boolean businessSelected = false;

    /**
     * Field to refocus when business is selected. It starts as the first field built by
     * initBusinessLayout, and fieldSelectionListener replaces it whenever a field reports a
     * selection.
     */
    private InvoiceFieldView selectedField;

    private String countryCode;
    /**
     * Paper invoice option container
     */
    @ViewInject(R.id.paper_invoice_ll)
    private LinearLayout paperInvoiceLl;

    /**
     * Electronic Invoice text
     */
    @ViewInject(R.id.electronic_invoice_tv)
    private TextView electronicInvoiceTv;
    /**
     * Paper Invoice text
     */
    @ViewInject(R.id.paper_invoice_tv)
    private TextView paperInvoiceTv;


    /**
     * Code returned on submit. Both select methods, both group click handlers and onCreate keep it
     * consistent with isGroupOne and isPersonalSelected.
     */
    String selectedInvoiceType;
    /**
     * isGroupOne picks between "1"/"3" (true) and "50"/"51" (false). The select methods read it,
     * so it must be set before they are called.
     */
    boolean isGroupOne = false,isPersonalSelected = false;
    /**
     * Filled from the stored support list in onCreate. They decide which group options and which
     * personal/business options are offered.
     */
    boolean supportsGroupOne=false,supportsGroupTwo=false,supportsType3=false,supportsType51=false;
    private String invoiceType;
    private BaseVatInvoice vatInvoice;
    /**
     * LinkedHashMap keeps insertion order, so findFirstField returns the first field built. Keys
     * are item ids, plus "invoicePurpose" for the chooser.
     */
    LinkedHashMap<String, InvoiceFieldView> fieldViews = new LinkedHashMap<>();
    private boolean isTcs = false;
    /**
     * remembers the last selected business field
     */
    private FieldSelectionListener fieldSelectionListener = new FieldSelectionListener() {
        // Called by each InvoiceItemView built in initBusinessLayout.
        @Override
        public void onFieldSelected(InvoiceFieldView invoiceFieldView) {
            selectedField = invoiceFieldView;
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before any use of the injected views below, or they are still null.
        x.view().inject(this);
        Utils.setImmersionWhite(this);
        countryCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());

        SafeIntentEx intent = new SafeIntentEx(getIntent());
        // invoiceType stays as passed in, while selectedInvoiceType starts equal to it and then
        // follows the user's choices.
        invoiceType = intent.getStringExtra("invoice_type");
        selectedInvoiceType = invoiceType;
        vatInvoice = intent.getParcelableExtra("vat_invoice");
        isTcs = intent.getBooleanExtra("isTcs", false);
        // Each comma-separated entry sets one flag, and unknown entries are ignored. For example,
        // "1,51" sets supportsGroupOne and supportsType51.
        String[] supportArr = SharedPerformanceManager.newInstance().getString("OVERSEA_INVOICE_SUPPORT", "").split(",");
        for(String oneStr : supportArr){
            if ("1".equals(oneStr)){
                supportsGroupOne = true;
            } else if ("50".equals(oneStr)){
                supportsGroupTwo = true;
            } else if ("3".equals(oneStr)) {
                supportsType3 = true;
            } else if ("51".equals(oneStr)) {
                supportsType51 = true;
            }
        }
        // With isTcs, any support for "50" or "51" removes "1" and "3", so only the
        // electronicInvoiceTv group can remain.
        if (isTcs && (supportsGroupTwo || supportsType51)) {
            supportsGroupOne = false;
            supportsType3 = false;
        }
        // Default group before the incoming type is applied. For example, support for "3" alone
        // gives !false && (false || (true && true)) = true. Support for "1,50" gives false,
        // because supportsGroupTwo wins.
        isGroupOne = !supportsGroupTwo && (supportsGroupOne || (!supportsType51 && supportsType3));
        // Personal starts selected only when a personal code ("1" or "50") is supported.
        isPersonalSelected = supportsGroupOne || supportsGroupTwo;

        // Labels change when the mapped country code is "MX". Selection logic is the same in both
        // cases.
        if(TextUtils.equals(Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()), "MX")) {
            personaltv.setText(getResources().getString(R.string.word_general));
            personalInvoiceDesc.setText(getResources().getString(R.string.invoice_click));
            business.setText(getResources().getString(R.string.word_individual_legal_entity));
        }else{
            personaltv.setText(getResources().getString(com.jallevio.login.R.string.invoice_type_personal));
            personalInvoiceDesc.setText(getResources().getString(com.jallevio.login.R.string.invoice_select_personal_desc));
            business.setText(getResources().getString(com.jallevio.login.R.string.invoice_type_business));
        }

        // Must run before the prefill below, because it fills fieldViews and the prefill looks
        // fields up by key.
        initBusinessLayout();

        // An incoming type sets the radio icons and overrides the default isPersonalSelected. A
        // null or unknown type leaves the icons as laid out and keeps the defaults from the
        // support flags.
        if ("1".equals(invoiceType) || "50".equals(invoiceType)) {
            selectedInvoiceType = invoiceType;
            personalIcon.setBackgroundResource(R.drawable.order_redio_filled);
            businessIcon.setBackgroundResource(R.drawable.cod_default);
            isPersonalSelected = true;
        } else if ("3".equals(invoiceType) || "51".equals(invoiceType)) {
            selectedInvoiceType = invoiceType;
            personalIcon.setBackgroundResource(R.drawable.cod_default);
            businessIcon.setBackgroundResource(R.drawable.order_redio_filled);
            isPersonalSelected = false;
        }

        // The incoming type also overrides the default isGroupOne. highlightGroupTwoOption is the
        // one that colors paperInvoiceTv, which matches the "1"/"3" group.
        if ("1".equals(invoiceType) || "3".equals(invoiceType)) {
            highlightGroupTwoOption();
            isGroupOne = true;
        }else if ("50".equals(invoiceType) || "51".equals(invoiceType)) {
            highlightGroupOneOption();
            isGroupOne = false;
        }

        // Only the business codes show the field list. Any other value, including null, shows the
        // personal layout.
        if ("3".equals(selectedInvoiceType) || "51".equals(selectedInvoiceType)) {
            personalShowLayout.setVisibility(View.GONE);
            businessShowLayout.setVisibility(View.VISIBLE);
        } else {
            personalShowLayout.setVisibility(View.VISIBLE);
            businessShowLayout.setVisibility(View.GONE);
        }

        // Prefills from the invoice passed in. Each value goes to the field with the matching key,
        // and keys absent from fieldViews are skipped.
        if (vatInvoice != null) {
            InvoiceFieldView gstinField = fieldViews.get("gstin");
            if (gstinField != null) {
                gstinField.setTextContent(vatInvoice.getGstn());
            }

            InvoiceFieldView panField = fieldViews.get("pain");
            if (panField != null) {
                panField.setTextContent(vatInvoice.getPan());
            }

            InvoiceFieldView companyNameField = fieldViews.get("companyname");
            if (companyNameField != null) {
                companyNameField.setTextContent(vatInvoice.getCompanyName());
            }

            InvoiceFieldView companyAddrField = fieldViews.get("companyaddress");
            if (companyAddrField != null) {
                companyAddrField.setTextContent(vatInvoice.getRegisteredAddress());
            }

            InvoiceFieldView phoneField = fieldViews.get("phonenumber");
            if (phoneField != null) {
                phoneField.setTextContent(vatInvoice.getMobile());
            }

            InvoiceFieldView emailField = fieldViews.get("emailID");
            if (emailField != null) {
                emailField.setTextContent(vatInvoice.getEmail());
            }

            InvoiceFieldView vatRegNoField = fieldViews.get("VATRegNO");
            if (vatRegNoField != null) {
                vatRegNoField.setTextContent(vatInvoice.getTaxpayerIdentityNum());
            }

            InvoiceFieldView comRegNoField = fieldViews.get("comRegNo");
            if (comRegNoField != null) {
                comRegNoField.setTextContent(vatInvoice.getRegNumber());
            }

            InvoiceFieldView purposeField = fieldViews.get("invoicePurpose");
            // The purpose is copied only when it is non-empty, so an empty stored purpose leaves
            // the chooser's own initial state.
            if (purposeField != null && !TextUtils.isEmpty(vatInvoice.getInvoicePurpose())) {
                purposeField.setTextContent(vatInvoice.getInvoicePurpose());
            }

            // Focus goes to the first field in insertion order, which is the same field
            // initBusinessLayout stored in selectedField.
            InvoiceFieldView firstField = findFirstField(fieldViews);
            if (firstField != null) {
                firstField.setFouces();
            }
        }

        // Decides which group options exist. Without "1" or "3", the paper row is hidden and the
        // electronic text is shown black, as the only option.
        boolean show1or3 = supportsGroupOne || supportsType3;
        boolean show50or51= supportsGroupTwo || supportsType51;
        if(!show1or3){
            paperInvoiceLl.setVisibility(View.GONE);
            electronicInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
        } else {
            // Personal/business availability is applied only for the group that is current. The
            // other group's branch below handles the opposite case, so it runs once.
            if (isGroupOne){
                updatePersonalBusinessViews(supportsGroupOne, supportsType3);
            }
            paperInvoiceLl.setVisibility(View.VISIBLE);
            // Switching to the paper group recomputes availability first.
            // updatePersonalBusinessViews may auto-select and change isPersonalSelected before the
            // next lines read it. For example, if "1" is unsupported and "3" is supported,
            // selectBusinessInvoice runs and the code becomes "3".
            paperInvoiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isGroupOne = true;
                    highlightGroupTwoOption();
                    updatePersonalBusinessViews(supportsGroupOne, supportsType3);
                    selectedInvoiceType = isPersonalSelected ? "1" : "3";
                    // Back on personal, the business editing state is also cleared: the keyboard
                    // is hidden and the field focus listeners are removed.
                    if (isPersonalSelected) {
                        businessSelected = false;
                        hideKeyboard(personalShowLayout);
                        clearFieldFocusListeners();
                    }
                }
            });
        }
        // Without "50" or "51", the electronic option and its divider line are hidden and the
        // paper text is shown black.
        if(!show50or51){
            paperInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
            electronicInvoiceTv.setVisibility(View.GONE);
            lineImage.setVisibility(View.GONE);
        } else {
            if (!isGroupOne){
                updatePersonalBusinessViews(supportsGroupTwo, supportsType51);
            }
            electronicInvoiceTv.setVisibility(View.VISIBLE);
            // Mirrors the paper handler for the "50"/"51" group, but hides no keyboard and clears
            // no listeners.
            electronicInvoiceTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    isGroupOne = false;
                    highlightGroupOneOption();
                    updatePersonalBusinessViews(supportsGroupTwo, supportsType51);
                    selectedInvoiceType = isPersonalSelected ? "50" : "51";
                }
            });
        }
        personalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               selectPersonalInvoice();
            }
        });

        businessView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectBusinessInvoice();
            }
        });

        submitStr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();

                // Personal codes return only the type. Any other code, including null, goes
                // through field validation.
                if (TextUtils.equals(selectedInvoiceType, "1") || TextUtils.equals(selectedInvoiceType, "50")){
                    AppLog.getInstance().info("InvoiceSelectActivity","rbPersonal.isChecked()");
                    returnIntent.putExtra("return_invoice_type", selectedInvoiceType);
                } else {
                    AppLog.getInstance().info("InvoiceSelectActivity","rb_business.isChecked()");
                    boolean isAllValid = true;

                    if (fieldViews != null && fieldViews.size() > 0) {
                        for (InvoiceFieldView field : fieldViews.values()) {
                            // The non-short-circuit & calls isValid on every field even after one
                            // has failed.
                            isAllValid = isAllValid & field.isValid();
                        }
                    }

                    // If any field fails, the screen stays open and no result is set.
                    if (!isAllValid) {
                        return;
                    }
                    // Builds a new invoice from the current field values. Any field not present in
                    // fieldViews contributes an empty string.
                    BaseVatInvoice vatInvoice = new BaseVatInvoice();
                    InvoiceFieldView gstinField = fieldViews.get("gstin");
                    String gstin = gstinField != null ? gstinField.getValue() : "";
                    InvoiceFieldView panField = fieldViews.get("pain");
                    String pan = panField != null ? panField.getValue() : "";
                    InvoiceFieldView companyNameField = fieldViews.get("companyname");
                    String companyName = companyNameField != null ? companyNameField.getValue() : "";
                    InvoiceFieldView companyAddrField = fieldViews.get("companyaddress");
                    String companyAddr = companyAddrField != null ? companyAddrField.getValue() : "";
                    InvoiceFieldView phoneField = fieldViews.get("phonenumber");
                    String phoneNumber = phoneField != null ? phoneField.getValue() : "";
                    InvoiceFieldView emailField = fieldViews.get("emailID");
                    String email = emailField != null ? emailField.getValue() : "";
                    InvoiceFieldView comRegNoField = fieldViews.get("comRegNo");
                    String comRegNo = comRegNoField != null ? comRegNoField.getValue() : "";
                    InvoiceFieldView vatRegNoField = fieldViews.get("VATRegNO");
                    String vatRegNo = vatRegNoField != null ? vatRegNoField.getValue() : "";
                    InvoiceFieldView purposeField = fieldViews.get("invoicePurpose");
                    String purpose = purposeField != null ? purposeField.getValue() : "";
                    vatInvoice.setBusinessInvoiceData(gstin, pan,
                            companyName, companyAddr, phoneNumber, email, comRegNo, vatRegNo,purpose);
                    returnIntent.putExtra("return_vat_invoice", vatInvoice);
                    returnIntent.putExtra("return_invoice_type", selectedInvoiceType);
                }

                // RESULT_CODE_SELECT_INVOICE is returned with the chosen code and, for business types,
                // the built invoice.
                setResult(OrderConstants.RESULT_CODE_SELECT_INVOICE, returnIntent);

                // Closes the screen so the caller receives the result set above.
                finish();
            }
        });

        // Resizes the root to the visible frame and hides the submit button while the keyboard is up
        final View rootView = this.rootView;
        // Runs on every global layout of the root, including the one it triggers itself with
        // requestLayout.
        layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                InvoiceSelectActivity.this.rootView.getWindowVisibleDisplayFrame(rect);
                // The visible display frame's bottom moves up when something such as the soft
                // keyboard covers part of the window.
                int requiredHeight = rect.bottom;
                // Requesting layout only on a change stops the pass started by requestLayout from
                // requesting another one forever. rootLayoutParams is assigned at the end of
                // onCreate, before any layout pass runs this listener.
                if (requiredHeight != lastWindowBottom) {
                    rootLayoutParams.height = requiredHeight;
                    InvoiceSelectActivity.this.rootView.requestLayout();
                    lastWindowBottom = requiredHeight;
                }

                Rect r = new Rect();
                rootView.getGlobalVisibleRect(r);

                // The first pass only records the baseline, with no hiding or showing.
                if (lastVisibleBottom == Integer.MIN_VALUE) {
                    lastVisibleBottom = r.bottom;
                } else {
                    // A bottom above the baseline means the visible area shrank, for example from
                    // 2000 to 1200 px. The button is hidden only while business fields are being
                    // edited.
                    if (r.bottom < lastVisibleBottom) {
                        if (businessSelected) {
                            submitShown = true;
                            if (submitStr != null) {
                                ObjectAnimator animator;
                                // A zero-duration fade to alpha 0 ends at the same alpha as the
                                // later fade-in starts from. The button is then made unclickable
                                // and GONE.
                                animator = ObjectAnimator.ofFloat(submitStr, "alpha", new float[]{1.0f, 0.0f});
                                animator.setDuration(0);
                                animator.start();
                            }
                            submitStr.setClickable(false);
                            submitStr.setVisibility(View.GONE);
                        }
                    } else {
                        // Once the bottom is back at or below the baseline, a button hidden here
                        // is shown again and fades in over 400 ms.
                        if (submitShown) {
                            submitShown = false;
                            submitStr.setVisibility(View.VISIBLE);
                            submitStr.setClickable(true);
                            if (submitStr == null) {
                                return;
                            }
                            ObjectAnimator animator;
                            animator = ObjectAnimator.ofFloat(submitStr, "alpha", new float[]{0.0f, 1.0f});
                            animator.setDuration(400);
                            animator.start();
                        }
                    }
                }
            }
        };
        // Removed again in onDestroy.
        rootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(layoutListener);

        rootLayoutParams =  rootView.getLayoutParams();
    }

    /**
     * Returns the first non-null value in key iteration order, which for fieldViews is insertion
     * order. Returns null for an empty map.
     */
    private static InvoiceFieldView findFirstField(HashMap<String, InvoiceFieldView> fieldViews) {
        InvoiceFieldView targetField;
        for (String key : fieldViews.keySet()) {
            targetField = fieldViews.get(key);
            if (targetField != null) {
                return targetField;
            }
        }
        return null;
    }

    /**
     * Divider hidden together with the electronic option when "50" and "51" are unsupported.
     */
    @ViewInject(R.id.line_iv)
    private ImageView lineImage;

    /**
     * Hides and disables any unsupported option and selects the other one when it is supported.
     * With (false, true), personal is hidden and selectBusinessInvoice picks "3" or "51" from
     * isGroupOne. With (true, true), both are shown and the selection is unchanged. With (false,
     * false), both are hidden and nothing is selected.
     */
    final void updatePersonalBusinessViews(boolean showPersonal, boolean showBusiness) {
        if (!showPersonal) {
            personalView.setEnabled(false);
            personaltv.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_9));
            personalView.setVisibility(View.GONE);
            if (showBusiness) {
                selectBusinessInvoice();
            }
        } else {
            personalView.setEnabled(true);
            personaltv.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_3));
            personalView.setVisibility(View.VISIBLE);
        }
        if (!showBusiness) {
            businessView.setEnabled(false);
            business.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_9));
            businessView.setVisibility(View.GONE);
            if (showPersonal) {
                selectPersonalInvoice();
            }
        } else {
            businessView.setEnabled(true);
            business.setTextColor(getResources().getColor(com.jallevio.login.R.color.font_color_3));
            businessView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * highlight the paper invoice option
     */
    final void highlightGroupTwoOption(){
        // With an electronic option present, the paper text becomes blue and the electronic text
        // black. Otherwise the paper text, as the only option, is set black.
        if (supportsGroupTwo || supportsType51) {
            electronicInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
            paperInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.blue_button_normal));
        } else {
            paperInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
        }
    }

    /**
     * highlight the electronic invoice option
     */
    final void highlightGroupOneOption(){
        // With a paper option present, the electronic text becomes blue and the paper text black.
        // Otherwise the electronic text is set black.
        if (supportsGroupOne || supportsType3) {
            paperInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
            electronicInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.blue_button_normal));
        } else {
            electronicInvoiceTv.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
        }
    }

    /**
     * select personal invoice
     */
    final void selectPersonalInvoice(){
        // The code comes from isGroupOne, so callers switching groups must update isGroupOne
        // first. Hiding the keyboard and clearing the focus listeners ends any business field
        // editing.
        selectedInvoiceType = isGroupOne ? "1" : "50";
        personalIcon.setBackgroundResource(R.drawable.order_redio_filled);
        businessIcon.setBackgroundResource(R.drawable.cod_default);
        businessSelected = false;
        personalShowLayout.setVisibility(View.VISIBLE);
        businessShowLayout.setVisibility(View.GONE);
        hideKeyboard(personalShowLayout);
        clearFieldFocusListeners();
        isPersonalSelected = true;
    }

    /**
     * select business invoice
     */
    final void selectBusinessInvoice(){
        // Focus listeners are attached before refocusing selectedField, so the listener from
        // initBusinessLayout can keep selectedField current.
        selectedInvoiceType = isGroupOne ? "3" : "51";
        personalIcon.setBackgroundResource(R.drawable.cod_default);
        businessIcon.setBackgroundResource(R.drawable.order_redio_filled);
        businessSelected = true;
        personalShowLayout.setVisibility(View.GONE);
        businessShowLayout.setVisibility(View.VISIBLE);
        setFieldFocusListeners();
        if (selectedField != null) {
            selectedField.setFouces();
        }
        isPersonalSelected = false;
    }

    /**
     * Kept so onDestroy can detach the same instance it registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;

    @Override
    public void onDestroy() {
        // Detaches the listener, which holds this activity, from the root's view tree before
        // destruction.
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
        super.onDestroy();
    }

    /**
     * Clears the map and the layout first, so a repeated call rebuilds the fields instead of
     * adding them twice. Fields are added in the order InvoiceUtils.getInvoiceItems returns them.
     */
    private void initBusinessLayout() {
        fieldViews.clear();
        businessShowLayout.removeAllViews();

        List<InvoiceItemBean> itemInfos = InvoiceUtils.getInvoiceItems();
        if (!BaseUtils.isListEmpty(itemInfos)) {
            InvoiceItemView invoiceItemView;
            for (InvoiceItemBean itemInfo : itemInfos) {
                invoiceItemView = new InvoiceItemView(
                        this,
                        itemInfo,
                        fieldSelectionListener);
                // The item id is the key that the prefill and submit code use to look fields up.
                fieldViews.put(itemInfo.getId(), invoiceItemView);
                businessShowLayout.addView(invoiceItemView);
            }
        }

        // When enabled, the purpose chooser is added last. Its options come from the
        // "invoice.useFields" setting split on "|", which is escaped because split takes a regex,
        // so "a|b" gives two options.
        if (InvoiceUtils.isMexicoInvoiceEnabled()) {
            List<String> productNames = new ArrayList<>();
            if (InvoiceUtils.isMexicoInvoiceEnabled()) {
                String[] useFields = SharedPerformanceManager.newInstance().getString("invoice.useFields", "").split("\\|");
                for (int i = 0; i < useFields.length; i++) {
                    productNames.add(useFields[i]);
                }
            }
            InvoiceChooseView invoiceChooseView = new InvoiceChooseView(this, productNames, invoiceSv);
            // Stored as an InvoiceFieldView, so the chooser takes part in validation, prefill and
            // submit like the other fields.
            fieldViews.put("invoicePurpose", invoiceChooseView);
            businessShowLayout.addView(invoiceChooseView);
        }

        // Default focus on the first attribute view
        if (fieldViews.values().size() > 0) {
            // Becomes the field focused on the first switch to business.
            selectedField = findFirstField(fieldViews);
        }
    }

    /**
     * Hides the soft keyboard for the window of the given view, and only when the input method
     * manager reports it is active.
     */
    public static void hideKeyboard(View viewClicked) {
        InputMethodManager imm = (InputMethodManager) viewClicked.getContext().getSystemService(INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(viewClicked.getApplicationWindowToken(), 0);
        }
    }
    /**
     * Called when business is selected, so every field gets its focus listener.
     * clearFieldFocusListeners undoes this.
     */
    private void setFieldFocusListeners() {
        if (fieldViews != null) {
            Collection<InvoiceFieldView> fieldViewArr = fieldViews.values();
            if (fieldViewArr != null) {
                for (InvoiceFieldView fieldView : fieldViewArr) {
                    fieldView.setOnFoucusListener();
                }
            }
        }
    }

    /**
     * Called on every switch to personal, so the business fields' focus listeners are removed.
     */
    final void clearFieldFocusListeners() {
        if (fieldViews != null) {
            Collection<InvoiceFieldView> fieldViewArr = fieldViews.values();
            if (fieldViewArr != null) {
                for (InvoiceFieldView fieldView : fieldViewArr) {
                    fieldView.setOnFoucusListenerNull();
                }
            }
        }
    }
}
