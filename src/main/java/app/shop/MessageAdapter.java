package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.messageCenter.ActMessage;
import com.dorbebex.global.R;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

/**
 * 活动消息适配器类: the rows of the activity-message page. createTime already holds its display
 * text; a message whose receiveStatus is not "1" shows the unread mark.
 */
public final class MessageAdapter extends BaseAdapter {
    /**
     * May be null or empty, in which case getCount reports 0. The page swaps it after each load.
     */
    List<ActMessage> data;

    private Context context;

    OnItemClickListener onItemClickListener;

    public MessageAdapter(List<ActMessage> data, Context context) {
        this.data = data;
        this.context = context;
    }

    @Override
    public final int getCount() {
        if (BaseUtils.isListEmpty(data)) {
            return 0;
        }
        return data.size();
    }

    @Override
    public final Object getItem(int position) {
        return BaseUtils.checkListPositionExistence(data, position) ? data.get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View itemView;
        if (convertView == null) {
            holder = new ViewHolder();
            itemView = View.inflate(context, R.layout.message_system_item, null);
            holder.timeView = (TextView) itemView.findViewById(R.id.msg_time_line);
            holder.titleView = (TextView) itemView.findViewById(R.id.msg_title);
            holder.contentView = (TextView) itemView.findViewById(R.id.msg_luction_content);
            holder.readIcon = (ImageView) itemView.findViewById(R.id.msg_is_read);
            holder.container = (LinearLayout) itemView.findViewById(R.id.msg_item_layout);
            itemView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            itemView = convertView;
        }
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
        if (BaseUtils.checkListPositionExistence(data, position)) {
            ActMessage message = data.get(position);
            if (message != null) {
                holder.timeView.setText(message.getCreateTime());
                holder.titleView.setText(message.getTitle());
                holder.contentView.setText(message.getContent());
                holder.readIcon.setVisibility(TextUtils.equals(message.getReceiveStatus(), "1") ? View.GONE : View.VISIBLE);
            }
        }
        return itemView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    final class ViewHolder {
        TextView timeView;
        TextView titleView;
        TextView contentView;
        ImageView readIcon;
        LinearLayout container;
    }
}
