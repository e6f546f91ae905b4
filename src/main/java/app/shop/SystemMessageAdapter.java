/*
 * Feeds a list of system messages to an AdapterView, one row per message showing send time, title,
 * text and an unread marker. Rows are reused through a ViewHolder kept in the view tag, and a tap
 * on a row's container reports that row's position to the OnMessageActionListener.
 */
package app.shop;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.messageCenter.SysMessage;
import com.ixlavik.framework.utils.CommonUtils;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * 系统消息适配器类
 *
 */

public final class SystemMessageAdapter extends BaseAdapter {
    List<SysMessage> messages;

    private Context context = null;

    /**
     * Must be assigned before any row is tapped, because the click handler calls it without a null
     * check.
     */
    OnMessageActionListener listener;

    public SystemMessageAdapter(List<SysMessage> messages, Context context) {
        this.context = context;
        this.messages = messages;
    }

    @Override
    public final int getCount() {
        // A list that BaseUtils.isListEmpty reports as empty gives zero rows.
        if (BaseUtils.isListEmpty(messages)) {
            return 0;
        }
        return messages.size();
    }

    @Override
    public final Object getItem(int position) {
        // Items are not returned through the adapter; callers work with the position, which also
        // serves as the id.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View itemView = null;
        // A fresh row is inflated without a parent and its child views are looked up once and
        // stored in the tag; a recycled row reuses that holder.
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = View.inflate(context, R.layout.message_system_item, null);
            holder.timeView = itemView
                    .findViewById(R.id.msg_time_line);
            holder.titleView = itemView.findViewById(R.id.msg_title);
            holder.contentView = itemView.findViewById(R.id.msg_luction_content);
            holder.readIcon = itemView.findViewById(R.id.msg_is_read);
            holder.container = itemView.findViewById(R.id.msg_item_layout);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        // Reattached on every bind so a recycled row reports its current position rather than the
        // one it was first built for.
        holder.container.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View v) {
                listener.onMessageAction(position);
            }
        });
        // Rows whose position is out of range or whose message is null keep whatever text their
        // views already hold.
        if (BaseUtils.checkListPositionExistence(messages, position)) {
            SysMessage sysMessage = messages.get(position);
            if (sysMessage != null) {
                holder.timeView
                        .setText(CommonUtils.getCustomizedTimeText(context, sysMessage.getSendTime()));
                holder.titleView.setText(sysMessage.getTitle());
                holder.contentView.setText(sysMessage.getMessage());
                try {
                    // An isRead of "0" shows the unread icon and any other number hides it, so "1"
                    // gives GONE; a non-numeric value is logged and the icon's visibility is left
                    // unchanged.
                    holder.readIcon.setVisibility(Integer.parseInt(sysMessage.getIsRead()) == 0 ? View.VISIBLE : View.GONE);
                } catch (NumberFormatException e) {
                    AppLog.getInstance().error("SystemMessageAdapter", "exception");
                }
            }
        }
        return itemView;
    }

    public interface OnMessageActionListener {
        void onMessageAction(int position);
    }

    final class ViewHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        ImageView readIcon;
        LinearLayout container;
    }
}
