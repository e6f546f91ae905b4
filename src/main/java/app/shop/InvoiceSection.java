package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.constant.OrderConstants;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.BaseVatInvoice;
import com.ixlavik.framework.utils.SharedPerformanceManager;

/**
 * The checkout page's invoice row. The invoice types the site supports come from the system
 * config (OVERSEA_INVOICE_SUPPORT, a comma list: 1 and 50 personal, 3 and 51 business; empty or
 * any "0" means no invoices). Tapping the row opens InvoiceSelectActivity (request code 5), whose
 * answer the page hands back through setInvoiceType / setBusinessInvoice.
 */
public final class InvoiceSection {
    private final Activity activity;
    private final boolean isTcs;
    private final InvoiceChangeListener listener;
    private LinearLayout invoiceLayout;
    private TextView invoiceTypeText;
    private BaseVatInvoice vatInvoice;
    /** The chosen invoice type, "" while the site offers none. */
    String invoiceType = "";
    /** Business invoices (3, 51) are offered. */
    boolean businessInvoiceEnabled;
    boolean newBusinessInvoiceEnabled;
    /**
     * A TCS order (a service for a device the shopper has) ships nothing: with invoices offered,
     * the invoice is all it delivers, so the page hides the delivery methods.
     */
    boolean invoiceOnly;
    boolean newInvoiceOnly;

    public InvoiceSection(Activity activity, View rootView, boolean isTcs, InvoiceChangeListener listener) {
        this.activity = activity;
        this.isTcs = isTcs;
        this.listener = listener;
        boolean personal = false;
        boolean newPersonal = false;
        String support = SharedPerformanceManager.newInstance().getString("OVERSEA_INVOICE_SUPPORT", "");
        for (String type : support.split(",")) {
            if ("0".equals(type)) {
                return;
            }
            personal |= "1".equals(type);
            newPersonal |= "50".equals(type);
            businessInvoiceEnabled |= "3".equals(type);
            newBusinessInvoiceEnabled |= "51".equals(type);
        }
        if (!personal && !newPersonal && !businessInvoiceEnabled && !newBusinessInvoiceEnabled) {
            return;
        }
        invoiceOnly = isTcs && (personal || businessInvoiceEnabled);
        newInvoiceOnly = isTcs && (newPersonal || newBusinessInvoiceEnabled);
        ViewStub stub = rootView.findViewById(R.id.order_invoice_view_stub);
        if (stub != null) {
            stub.setLayoutResource(R.layout.layout_order_invoice);
            stub.inflate();
        }
        invoiceLayout = rootView.findViewById(R.id.order_invoice_layout);
        invoiceTypeText = rootView.findViewById(R.id.order_invoice_type_tv);
        invoiceLayout.setOnClickListener(v -> {
            Intent intent = new Intent(activity, InvoiceSelectActivity.class);
            intent.putExtra("invoice_type", invoiceType);
            intent.putExtra("vat_invoice", vatInvoice);
            intent.putExtra("isTcs", isTcs);
            activity.startActivityForResult(intent, OrderConstants.INVOICE_SELECT_REQUESTCODE);
        });
        // A personal invoice is the default; the newer codes (50) where the site uses them.
        setInvoiceType(newPersonal || (!personal && newBusinessInvoiceEnabled) ? "50" : "1");
    }

    /** A personal invoice (1 or 50): no VAT data. */
    public final void setInvoiceType(String type) {
        invoiceType = type;
        vatInvoice = null;
        if (invoiceTypeText != null) {
            invoiceTypeText.setText(com.jallevio.login.R.string.invoice_type_personal);
        }
    }

    /** A business invoice (3 or 51) with its VAT data. */
    public final void setBusinessInvoice(String type, BaseVatInvoice vat) {
        invoiceType = type;
        vatInvoice = vat;
        if (invoiceTypeText != null) {
            String company = vat == null ? null : vat.getCompanyName();
            invoiceTypeText.setText(TextUtils.isEmpty(company)
                    ? activity.getString(com.jallevio.login.R.string.invoice_type_business) : company);
        }
        if (listener != null) {
            listener.onInvoiceChanged(vat, null);
        }
    }

    /** Told when business invoice data changes, with the VAT data and its area code. */
    public interface InvoiceChangeListener {
        void onInvoiceChanged(BaseVatInvoice vat, String areaCode);
    }
}
