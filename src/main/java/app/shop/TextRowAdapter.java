package app.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * A list of items shown one a row as a line of text (android's simple_list_item_1); a subclass
 * gives each row its text and may tag the row for the click its view handles.
 */
abstract class TextRowAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items;

    TextRowAdapter(Context context, List<T> items) {
        this.context = context;
        this.items = items;
    }

    /** The row's text for item; tags that the click reads go on row here. */
    abstract CharSequence bind(View row, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        ((TextView) row.findViewById(android.R.id.text1)).setText(bind(row, items.get(position)));
        return row;
    }
}
