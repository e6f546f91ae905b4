/*
 * Feeds a list of plain strings to a popup, one text row per string. getView reads each row
 * through getItem, so a missing or out-of-range entry shows as empty text rather than throwing.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * The text options of a SpinnerPopupWindow (feedback types, RMA package states and reasons), one
 * line each. The popup reports the picked position through OnOptionSelectedListener.
 */
public final class OptionAdapter extends BaseAdapter {

    public interface OnOptionSelectedListener {
        void onOptionSelected(int position);
    }

    private Context context;
    List<String> items;

    public OptionAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Swaps the list reference instead of copying it. A null list is allowed and shows no rows.
     */
    public void setData(List<String> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Returns 0 for a null list, so the popup draws nothing instead of failing.
        return this.items == null ? 0 : this.items.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a position outside the list, for example 5 in a 3-item list.
        return BaseUtils.checkListPositionExistence(this.items, position) ? this.items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rootView = convertView;
        // Inflates a row only when no recycled view is offered, and reuses it otherwise.
        if (rootView == null) {
            rootView = View.inflate(this.context, R.layout.activity_feedback_spinner_item_layout, null);
        }
        TextView optionText = rootView.findViewById(R.id.option_text);
        optionText.setText((String) getItem(position));
        return rootView;
    }
}
