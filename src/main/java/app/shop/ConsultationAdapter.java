/*
 * Renders each ConsultationInfo in items as a question and answer row, with the asker's name and a
 * formatted time, and caches each row's child views in a ViewHolder kept as the row's tag. The
 * answer starts at up to 8 lines ending in an ellipsis. After layout, a posted check finds out
 * whether the text was cut off. If it was, the item is flagged and the list is rebound so the row
 * shows a show more or show less toggle. The item's expand flag holds the toggle state, so a
 * recycled row is redrawn the same way.
 */
package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.ConsultationInfo;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

public final class ConsultationAdapter extends BaseAdapter {
    /**
     * 上下文
     */
    Context context;

    /**
     * The list passed to the constructor, kept as the same reference. getCount reads its size and
     * getView reads rows from it by position.
     */
    List<ConsultationInfo> items;

    public ConsultationAdapter(Context context, List<ConsultationInfo> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // getView reads rows straight from items, so this returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id follows a slot in the list rather than a
        // particular consultation.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated and its child views looked up only for a new row. A recycled
        // convertView already carries its ViewHolder as its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.q_and_a_list_item, null);
            holder.questionContent = convertView.findViewById(R.id.tv_q_content);
            holder.answerContent = convertView.findViewById(R.id.tv_a_content);

            holder.attachInfo = convertView.findViewById(R.id.tv_a_attachinfo);
            holder.showMoreLayout = convertView.findViewById(R.id.item_showmore_layout);
            holder.showMoreText = convertView.findViewById(R.id.item_showmore_text);
            holder.showMoreImage = convertView.findViewById(R.id.item_showmore_img);
            holder.divideLine = convertView.findViewById(R.id.divide_line);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ConsultationInfo consultation = items.get(position);
        holder.questionContent.setText(consultation.getQuestion());
        holder.answerContent.setText(consultation.getAnswer());
        holder.attachInfo.setText(context.getResources()
                .getString(com.jallevio.login.R.string.q_and_a_question_time, consultation.getUserName(),
                        CommonUtils.getCustomizedTimeText(context, consultation.getCreateTime())));

        // These are copied into final locals so the posted Runnable and the click listener below
        // can capture them.
        final TextView answerContent = holder.answerContent;
        final ImageView showMoreImage = holder.showMoreImage;
        final TextView showMoreText = holder.showMoreText;
        LinearLayout showMoreLayout = holder.showMoreLayout;
        // The check is posted so it runs after the TextView has been laid out, when getLineCount
        // and getLayout have results. isPosted only becomes true once truncation is found, so an
        // item whose answer fits is checked again on each bind.
        if (!consultation.isPosted()) {
            answerContent.post(new Runnable() {
                @Override
                public void run() {
                    // This holds only when the answer fills all 8 allowed lines and its eighth
                    // line, index 7, has hidden characters. For example, a 12-line answer shows 8
                    // lines with an ellipsis on the last, so the item is flagged and
                    // notifyDataSetChanged rebinds it through the isEllipsize branch. An answer of
                    // exactly 8 lines has no hidden characters there and gets no toggle.
                    if (answerContent.getLineCount() == 8 && answerContent.getLayout().getEllipsisCount(7) > 0) {
                        consultation.setPosted(true);
                        consultation.setEllipsize(true);
                        notifyDataSetChanged();
                    }
                }
            });
        }
        // There are three states: not truncated (no toggle, 8 lines), truncated and collapsed
        // (down arrow, show more, 8 lines), and expanded (up arrow, show less, no line limit).
        // Every branch sets ellipsize and maxLines because a recycled row may still hold another
        // item's state.
        if (consultation.isEllipsize()) {
            showMoreLayout.setVisibility(View.VISIBLE);
            if (consultation.isExpand()) {
                showMoreImage.setImageResource(R.drawable.pdp_up_arrow);
                showMoreText.setText(context.getResources().getString(com.jallevio.login.R.string.q_and_a_item_showless));
                // Clearing the ellipsis and lifting the line limit together lets the whole answer
                // show.
                answerContent.setEllipsize(null);
                answerContent.setMaxLines(Integer.MAX_VALUE);
            } else {
                showMoreImage.setImageResource(R.drawable.pdp_down_arrow);
                showMoreText.setText(context.getResources().getString(com.jallevio.login.R.string.q_and_a_item_showmore));
                answerContent.setEllipsize(TextUtils.TruncateAt.END);
                answerContent.setMaxLines(8);
            }
        } else {
            showMoreLayout.setVisibility(View.GONE);
            answerContent.setEllipsize(TextUtils.TruncateAt.END);
            answerContent.setMaxLines(8);
        }
        // The listener is set again on each bind so it captures this row's position and views. It
        // checks the position still exists before reading items. It flips the stored expand flag
        // and updates the views in place, without a rebind. A later bind shows the same state
        // through the branch above.
        showMoreLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (BaseUtils.checkListPositionExistence(items, position)) {
                    ConsultationInfo info = items.get(position);
                    if (info != null) {
                        info.setExpand(!info.isExpand());
                        if (info.isExpand()) {
                            showMoreImage.setImageResource(R.drawable.pdp_up_arrow);
                            showMoreText.setText(context.getResources()
                                    .getString(com.jallevio.login.R.string.q_and_a_item_showless));
                            answerContent.setEllipsize(null);
                            answerContent.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            showMoreImage.setImageResource(R.drawable.pdp_down_arrow);
                            showMoreText.setText(context.getResources()
                                    .getString(com.jallevio.login.R.string.q_and_a_item_showmore));
                            answerContent.setEllipsize(TextUtils.TruncateAt.END);
                            answerContent.setMaxLines(8);
                        }
                    }
                }
            }
        });
        // The last row hides its divider with INVISIBLE, which keeps the space it takes in the
        // layout. Other rows set it back to VISIBLE because a recycled row may have been last
        // before.
        if (position == items.size() - 1) {
            holder.divideLine.setVisibility(View.INVISIBLE);
        } else {
            holder.divideLine.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    /**
     * Holds the child views found once at inflation, so later binds skip the findViewById lookups.
     */
    static final class ViewHolder {
        TextView questionContent;

        TextView answerContent;

        TextView attachInfo;

        LinearLayout showMoreLayout;

        TextView showMoreText;

        ImageView showMoreImage;

        View divideLine;
    }
}
