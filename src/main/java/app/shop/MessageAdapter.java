package app.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.android.vmalldata.bean.messageCenter.ActMessage;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;

import java.util.List;

/**
 * 活动消息适配器类: the rows of the activity-message page. createTime holds the server's time,
 * shown in the site's format; a message whose receiveStatus is not "1" shows the unread mark.
 */
public final class MessageAdapter extends BaseAdapter {
    /**
     * May be null or empty, in which case getCount reports 0. The page swaps it after each load.
     */
    List<ActMessage> data;

    OnItemClickListener onItemClickListener;

    /**
     * Makes the rows (the system messages' message_system_item) and reports their clicks; it holds
     * no messages, so it leaves each row's texts to getView here.
     */
    private final SystemMessageAdapter rows;

    public MessageAdapter(List<ActMessage> data, Context context) {
        this.data = data;
        rows = new SystemMessageAdapter(null, context);
        rows.listener = position -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(position);
            }
        };
    }

    @Override
    public final int getCount() {
        return BaseUtils.isListEmpty(data) ? 0 : data.size();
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
        View itemView = rows.getView(position, convertView, parent);
        ActMessage message = (ActMessage) getItem(position);
        if (message != null) {
            SystemMessageAdapter.ViewHolder holder = (SystemMessageAdapter.ViewHolder) itemView.getTag();
            holder.timeView.setText(CommonUtils.getCustomizedTimeText(parent.getContext(), message.getCreateTime()));
            holder.titleView.setText(message.getTitle());
            holder.contentView.setText(message.getContent());
            holder.readIcon.setVisibility(TextUtils.equals(message.getReceiveStatus(), "1") ? View.GONE : View.VISIBLE);
        }
        return itemView;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
