/*
 * Lists TcsExtendInfo entries as check boxes labelled with their SBOM codes. The selected state
 * lives on the entries themselves, not in the adapter. getView draws each row from that state. A
 * tap goes through select, which rewrites every entry's flag, redraws the list and then tells the
 * listener.
 */
package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.dorbebex.global.R;
import com.dorbebex.global.personalCenter.entities.TcsExtendInfo;

import java.util.List;

/**
 * The care plans offered for a serial number, one to choose: tapping a row selects it alone (or
 * clears it), and selectListener hears whether one is chosen.
 */
public final class CareProductAdapter extends BaseAdapter {
    public interface OnSelectListener {
        void onConfirmStateChanged(boolean isConfirm);
    }

    /**
     * Optional: select calls it only when it is set, after the list has been redrawn.
     */
    public OnSelectListener selectListener;
    private final Context context;
    /**
     * The caller's list is kept by reference, so the flags written by select show up in that list
     * too.
     */
    private final List<TcsExtendInfo> products;

    public CareProductAdapter(Context context, List<TcsExtendInfo> products) {
        this.context = context;
        this.products = products;
    }

    @Override
    public int getCount() {
        return products.size();
    }

    @Override
    public Object getItem(int position) {
        return products.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflated only when no recycled row is handed in.
            view = LayoutInflater.from(context).inflate(R.layout.honor_care_product_item, parent, false);
        }
        TcsExtendInfo info = products.get(position);
        CheckBox checkBox = view.findViewById(R.id.care_product_cb);
        checkBox.setText(info.getSbomCode());
        // Set on every bind, because a recycled row still shows the box state of its previous
        // entry.
        checkBox.setChecked(info.isSelected());
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(position);
            }
        });
        return view;
    }

    private void select(int position) {
        // Example: with three entries and row 1 clear, chosen is true and the flags become false,
        // true, false; tapping row 1 again makes chosen false and clears all three.
        boolean chosen = !products.get(position).isSelected();
        for (int i = 0; i < products.size(); i++) {
            products.get(i).setSelected(chosen && i == position);
        }
        // The whole list is redrawn because rows other than the tapped one may change too.
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onConfirmStateChanged(chosen);
        }
    }
}
