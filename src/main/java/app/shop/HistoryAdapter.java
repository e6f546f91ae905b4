/*
 * The owner fills items directly and the adapter keeps no copy, so after changing or replacing the
 * list the owner must call notifyDataSetChanged for the rows to update.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * List adapter for the search page's history: one keyword a row. items may be null, which shows
 * as an empty list.
 */
public final class HistoryAdapter extends BaseAdapter {
    private final Context context;

    List<SearchHistoryItem> items;

    HistoryAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // An invalid position gives null, which getView shows as a blank row.
        return BaseUtils.checkListPositionExistence(this.items, position) ? this.items.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        // Ids are positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is; only its text is replaced below.
        View view = convertView != null ? convertView : View.inflate(this.context, R.layout.search_history_item, null);
        SearchHistoryItem item = (SearchHistoryItem) getItem(position);
        ((TextView) view.findViewById(R.id.search_history_itemtv)).setText(item != null ? item.keyword : "");
        return view;
    }
}
