/*
 * Lists the configuration keys that switch checks on invoice fields on or off, and the field names
 * used as invoice options. Fields in an interface are implicitly public, static and final, so
 * these strings are constants without those modifiers.
 */
package com.android.vmalldata.constant;

/**
 * Each format key is "invoice." plus a field name below plus ".format", with case kept. For
 * example, INVOICE_TYPE_gstin "gstin" gives "invoice.gstin.format", and all eight checked fields
 * follow the same rule.
 */
public interface InvoiceConstants {

    /**
     * 1电子票/2纸质票 用户设置时 发票可单独选择/只能全选 可选
     */
    String INVOICE_PAIN_FORMAT = "invoice.pain.format";

    /**
     * 单独配置是否需要验证email 1需要验证/ 0不需要验证
     */
    String INVOICE_EMAILID_FORMAT = "invoice.emailID.format";

    /**
     * 单独配置是否需要验证phonenumber 1需要验证/ 0不需要验证
     */
    String INVOICE_PHONENUMBER_FORMAT = "invoice.phonenumber.format";

    /**
     * 单独配置是否需要验证GSTIN 1需要验证/ 0不需要验证
     */
    String INVOICE_GSTIN_FORMAT = "invoice.gstin.format";

    /**
     * 单独配置是否需要验证VATRegNO 1需要验证/ 0不需要验证
     */
    String INVOICE_VATREGNO_FORMAT = "invoice.VATRegNO.format";

    /**
     * 单独配置是否需要验证comRegNo 1需要验证/ 0不需要验证
     */
    String INVOICE_COMREGNO_FORMAT = "invoice.comRegNo.format";

    /**
     * 单独配置是否需要验证companyname 1需要验证/ 0不需要验证
     */
    String INVOICE_COMPANYNAME_FORMAT = "invoice.companyname.format";

    /**
     * 单独配置是否需要验证companyaddress 1需要验证/ 0不需要验证
     */
    String INVOICE_COMPANYADDRESS_FORMAT = "invoice.companyaddress.format";

    /**
     * Unlike the eight field keys, this key holds "use" in place of a field name, and
     * INVOICE_TYPE_purpose has no format key.
     */
    String INVOICE_USE_FORMAT = "invoice.use.format";

    /**
     * 发票抬头选项：个人
     */
    String INVOICE_TYPE_pain = "pain";

    /**
     * 发票抬头选项：单位
     */
    String INVOICE_TYPE_companyname = "companyname";

    /**
     * 发票内容选项：VATRegNO
     */
    String INVOICE_TYPE_VATRegNO = "VATRegNO";

    /**
     * 发票内容选项：电子邮件地址
     */
    String INVOICE_TYPE_emailID = "emailID";

    /**
     * 发票内容选项：手机号码
     */
    String INVOICE_TYPE_phonenumber = "phonenumber";

    /**
     * 发票内容选项：gstin
     */
    String INVOICE_TYPE_gstin = "gstin";

    /**
     * 发票内容选项：comRegNo
     */
    String INVOICE_TYPE_comRegNo = "comRegNo";

    /**
     * 发票内容选项：companyaddress
     */
    String INVOICE_TYPE_companyaddress = "companyaddress";


    /**
     * 单位备注
     */
    String INVOICE_TYPE_purpose = "invoicePurpose";

    /**
     * 是否需要发票
     */
    String INVOICE_USEFIELDS = "invoice.useFields";

    /**
     * 发票类型
     */
    String INVOICE_FIELDS = "invoice.fields";


}
