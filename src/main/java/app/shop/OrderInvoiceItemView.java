package app.shop;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.order.entities.InvoiceItemBean;

/**
 * One read-only invoice row of the order detail: the field's name and the order's value. A row
 * built without a bean is the Mexico invoice-purpose row.
 */
public final class OrderInvoiceItemView extends LinearLayout {
    final InvoiceItemBean itemBean;
    private final TextView contentText;

    public OrderInvoiceItemView(Context context) {
        this(context, null);
    }

    public OrderInvoiceItemView(Context context, InvoiceItemBean itemBean) {
        super(context);
        this.itemBean = itemBean;
        setOrientation(LinearLayout.HORIZONTAL);
        TextView nameText = new TextView(context);
        nameText.setText(itemBean != null ? itemBean.getName()
            : context.getString(com.jallevio.login.R.string.invoice_purpose));
        contentText = new TextView(context);
        contentText.setPaddingRelative(UIUtils.dpToPx(context, 8.0f), 0, 0, 0);
        addView(nameText);
        addView(contentText);
    }

    public void setContentText(String content) {
        contentText.setText(content);
    }
}
