/*
 * List adapter that shows each string of the given list as one text row. Rows are inflated once
 * and recycled through a ViewHolder kept as the view's tag, so getView only rebinds the text.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class InvoiceUseFieldAdapter extends BaseAdapter {
    private Context context;
    private List<String> items;

    final class ViewHolder {
        CustomFontTextView useFieldText;

        ViewHolder() {
        }
    }

    @Override
    public final long getItemId(int i) {
        // Every row reports id 0, so ids do not tell rows apart.
        return 0;
    }

    public InvoiceUseFieldAdapter(Context context2, List<String> list) {
        this.context = context2;
        this.items = list;
    }

    @Override
    public final int getCount() {
        // A null or empty list shows zero rows instead of failing.
        if (BaseUtils.isListEmpty(this.items)) {
            return 0;
        }
        return this.items.size();
    }

    @Override
    public final Object getItem(int i) {
        // Returns null for every position; getView reads each row's string straight from the list.
        return null;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view2 = View.inflate(this.context, R.layout.invoice_use_field_list_item, null);
            viewHolder.useFieldText = view2.findViewById(R.id.use_field);
            view2.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            view2 = view;
        }
        viewHolder.useFieldText.setText(this.items.get(i));
        return view2;
    }
}
