/*
 * Static helpers for the order invoice form. They load the configured invoice field definitions
 * from preferences, decide whether the Mexico invoice applies, and map a field name to its
 * localized label for the current country. They also package the user's invoice choice with the
 * order address into the carrier invoice list. Country-dependent choices use the code that
 * Constants.Country.getCountryCodeByBeCode returns for CommonUtils.getCountry().
 */
package app.shop;

import android.text.TextUtils;

import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.InvoiceConstants;
import com.ixlavik.framework.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorbebex.global.order.entities.BaseVatInvoice;
import com.dorbebex.global.order.entities.CarrierInvoice;
import com.dorbebex.global.order.entities.InvoiceConfigEnum;
import com.dorbebex.global.order.entities.InvoiceItemBean;
import com.dorbebex.global.order.entities.VatInvoiceDeliveryAddress;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 发票相关的工具方法
 */
public final class InvoiceUtils implements InvoiceConstants {
    /**
     * Builds the list with two lookups per field. Each comma-separated name stored under
     * invoice.fields is turned into a preferences key by InvoiceConfigEnum.getConfigKey, and the
     * JSON stored under that key is parsed into an InvoiceItemBean. Items keep the order of the
     * names. A name with no key, a key with no stored JSON, or JSON that parses to null is
     * skipped. An empty invoice.fields gives an empty list, never null.
     */
    public static List<InvoiceItemBean> getInvoiceItems() {
        List<InvoiceItemBean> list = new ArrayList<>();
        String rawString = SharedPerformanceManager.newInstance()
                .getString("invoice.fields", "");
        if (!TextUtils.isEmpty(rawString)) {
            // No trimming is done, so "a, b" yields the name " b" with a leading space;
            // String.split also drops trailing empty names, as in "a,b,".
            String[] fields = rawString.split(",");
            for (int i = 0; i < fields.length; i++) {
                String id = InvoiceConfigEnum.getConfigKey(fields[i]);
                if (!TextUtils.isEmpty(id)) {
                    // The variable is reused: from here on it holds the stored JSON, not the key.
                    id = SharedPerformanceManager.newInstance()
                            .getString(id, "");
                    if (!TextUtils.isEmpty(id)) {
                        try {
                            InvoiceItemBean item = new Gson().fromJson(id, InvoiceItemBean.class);
                            if (item != null) {
                                list.add(item);
                            }
                        } catch (JsonSyntaxException e) {
                            // Malformed JSON drops only that one field; the loop goes on with the
                            // next name.
                            AppLog.getInstance().info("InvoiceUtlis", "JsonSyntaxException");
                        }
                    }
                }

            }
        }
        return list;
    }

    //是否是墨西哥本地化发票
    public static boolean isMexicoInvoiceEnabled() {
        // True only when the current country maps to MX and invoice.useFields holds any non-empty
        // value; the value itself is not inspected.
        return TextUtils.equals("MX", Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry()))
                && !TextUtils.isEmpty(SharedPerformanceManager.newInstance().getString("invoice.useFields", ""));
    }

    /**
     * Matching is exact and case-sensitive; an empty name, or one not listed below, returns an
     * empty string.
     */
    public static String getFieldLabel(String fieldName) {
        if (TextUtils.isEmpty(fieldName)) {
            return "";
        }
        String fieldLabel = "";
        String countryCode = Constants.Country.getCountryCodeByBeCode(CommonUtils.getCountry());
        switch (fieldName) {
            case "gstin":
                fieldLabel = AppContext.getInstance2().getResources().getString(R.string.order_check_invoice_gstin);
                break;
            case "pain":
                fieldLabel = AppContext.getInstance2().getResources().getString(R.string.order_check_invoice_pan);
                break;
            case "companyname":
                if (TextUtils.equals("MX", countryCode)) {
                    fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.word_personal_company_name);
                } else {
                    fieldLabel = AppContext.getInstance2().getResources().getString(R.string.order_check_invoice_company_name);
                }
                break;
            case "companyaddress":
                fieldLabel = AppContext.getInstance2().getResources().getString(R.string.order_check_invoice_company_address);
                break;
            case "phonenumber":
                fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.personal_center_my_info_phone);
                break;
            case "emailID":
                fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.personal_center_my_info_email);
                break;
            // MX gets the RFC label; every other country, DE included, gets the tax number label.
            case "VATRegNO":
                if (TextUtils.equals("DE", countryCode)) {
                    fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.word_tax_number);
                } else if (TextUtils.equals("MX", countryCode)) {
                    fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.word_rfc);
                } else {
                    fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.word_tax_number);
                }
                break;
            case "comRegNo":
                fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.word_company_registeration_number);
                break;
            case "invoicePurpose":
                fieldLabel = AppContext.getInstance2().getResources().getString(com.dorbebex.global.R.string.word_CFDI);
                break;
        }
        return fieldLabel;
    }

    /**
     * Always returns a new list with exactly one CarrierInvoice, which holds the carrier code and
     * a delivery address. Types 1 and 50 get the personal title. Types 3 and 51 get the business
     * title plus the VAT data from reqVatInvoice, which is read only in that branch. Any other
     * type leaves the title, type and VAT data unset.
     */
    public static ArrayList<CarrierInvoice> buildCarrierInvoices(String carrierCode, BaseVatInvoice reqVatInvoice, OrderAddressInfo orderAddrInfo, String invoiceType) {
        ArrayList<CarrierInvoice> carrierInvoices = new ArrayList<>();
        CarrierInvoice carrierInvoice = new CarrierInvoice();

        carrierInvoice.setCarrierCode(carrierCode);

        if ("1".equals(invoiceType) || "50".equals(invoiceType)) { //个人发票
            carrierInvoice.setInvoiceTitle(AppContext.getInstance2().getResources().getString(R.string.invoice_type_personal));
            carrierInvoice.setInvoiceType(invoiceType);
        } else if ("3".equals(invoiceType) || "51".equals(invoiceType)) { //企业发票
            carrierInvoice.setInvoiceTitle(AppContext.getInstance2().getResources().getString(R.string.invoice_type_business));
            carrierInvoice.setInvoiceType(invoiceType);
            carrierInvoice.setVatInvoice(reqVatInvoice.getReqVatInvoice());
        }
        VatInvoiceDeliveryAddress deliveryAddress = new VatInvoiceDeliveryAddress();
        // With a null orderAddrInfo, an empty address object is still attached; province, city,
        // district and street values go into the id fields.
        if (orderAddrInfo != null) {
            deliveryAddress.setConsignee(orderAddrInfo.getConsignee());
            deliveryAddress.setProvinceId(orderAddrInfo.getProvince());
            deliveryAddress.setCityId(orderAddrInfo.getCity());
            deliveryAddress.setDistrictId(orderAddrInfo.getDistrict());
            deliveryAddress.setStreetId(orderAddrInfo.getStreet());
            deliveryAddress.setZipCode(orderAddrInfo.getZipCode());
            deliveryAddress.setAddress(orderAddrInfo.getAddress());
            deliveryAddress.setMobile(orderAddrInfo.getMobile());
        }
        carrierInvoice.setVatInvoiceDeliveryAddress(deliveryAddress);
        carrierInvoices.add(carrierInvoice);
        return carrierInvoices;
    }
}
