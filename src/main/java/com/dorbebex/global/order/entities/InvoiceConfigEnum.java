/*
 * Maps each invoice format configuration key to a short type id and back, using a fixed table of
 * eight constants. Both lookups scan the constants in declaration order, compare with
 * TextUtils.equals and return the first match, or an empty string when nothing matches.
 */
package com.dorbebex.global.order.entities;

import android.text.TextUtils;

import com.android.vmalldata.constant.InvoiceConstants;

public enum InvoiceConfigEnum implements InvoiceConstants {
    companyName("invoice.companyname.format","companyname"),
    companyAddress("invoice.companyaddress.format","companyaddress"),
    gstin("invoice.gstin.format","gstin"),
    pain("invoice.pain.format","pain"),
    phoneNumber("invoice.phonenumber.format","phonenumber"),
    emailid("invoice.emailID.format","emailID"),
    VATRegNO("invoice.VATRegNO.format","VATRegNO"),
    comRegNo("invoice.comRegNo.format","comRegNo");

    private String invoiceConfigKey;
    private String invoiceTypeId;

    InvoiceConfigEnum(String key, String typeId) {
        this.invoiceConfigKey = key;
        this.invoiceTypeId = typeId;
    }

    /**
     * 通过配置key获取对应id
     */
    public static String getConfigValue(String configKey) {
        for (InvoiceConfigEnum invoiceConfig : InvoiceConfigEnum.values()) {
            // Matching is exact and case-sensitive: "invoice.gstin.format" yields "gstin", while
            // "invoice.GSTIN.format" falls through to the empty string.
            if (TextUtils.equals(configKey, invoiceConfig.invoiceConfigKey)) {
                return invoiceConfig.invoiceTypeId;
            }
        }
        // A null key also ends up here, because no constant has a null key.
        return "";
    }

    /**
     * 通过value值获取对应 key值
     */
    public static String getConfigKey(String typeId) {
        for (InvoiceConfigEnum invoiceConfig : InvoiceConfigEnum.values()) {
            if (TextUtils.equals(typeId, invoiceConfig.invoiceTypeId)) {
                // For example, "emailID" returns "invoice.emailID.format", while "emailid" returns
                // "".
                return invoiceConfig.invoiceConfigKey;
            }
        }
        return "";
    }
}
