/*
 * Binds a list of association words to rows of a list view and renders each word as HTML in one
 * TextView per row. Other code in the package assigns the words list directly, and the adapter
 * reads it on every call. getView reuses recycled rows through a ViewHolder stored as the row's
 * tag.
 */
package app.shop;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorbebex.global.R;
import com.dorbebex.global.search.entities.AssociationWordInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class AssociationWordAdapter extends BaseAdapter {
    private Context context;

    /**
     * Package-private and may be null, in which case getCount reports 0. After replacing the list,
     * callers must notify the adapter themselves, because nothing here does it.
     */
    List<AssociationWordInfo> words;

    AssociationWordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public final int getCount() {
        return this.words != null ? this.words.size() : 0;
    }

    @Override
    public final Object getItem(int position) {
        // An out-of-range position yields null instead of throwing.
        return BaseUtils.checkListPositionExistence(this.words, position) ? this.words.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        Object holder;
        View newView;
        // A null convertView means there is no row to recycle, so a new row is inflated and its
        // holder is cached in the tag. Otherwise the cached holder is read back and cast below.
        if (convertView == null) {
            ViewHolder holderNew = new ViewHolder();
            View rootView = View.inflate(this.context, R.layout.link_words_item, null);
            holderNew.wordView = rootView.findViewById(R.id.link_search_itemtv);
            rootView.setTag(holderNew);
            newView = rootView;
            holder = holderNew;
        } else {
            holder = convertView.getTag();
            newView = convertView;
        }

        if (BaseUtils.checkListPositionExistence(this.words, position)) {
            AssociationWordInfo info = this.words.get(position);
            if (info != null) {
                // The word is parsed as HTML, so markup inside it shows as styled text rather than
                // as literal tags.
                String word = info.getWord();
                // From API 24 the flagged overload is used. Earlier versions use the one-argument
                // form.
                if (Build.VERSION.SDK_INT >= 24) {
                    ((ViewHolder) holder).wordView.setText(Html.fromHtml(word, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    ((ViewHolder) holder).wordView.setText(Html.fromHtml(word));
                }
            }
        }

        return newView;
    }

    final class ViewHolder {
        TextView wordView;
    }
}
