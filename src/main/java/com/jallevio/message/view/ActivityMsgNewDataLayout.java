/*
 * FrameLayout that shows one activity message from a string-keyed map: send time, title, content
 * and an optional banner picture. The constructor inflates the child layout and caches its views,
 * and setText then fills them from the map. When a picture URL is present, the picture is sized
 * from the screen width. It is dimmed under a cover once the end time in the map has passed.
 */
package com.jallevio.message.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.vmalldata.utils.DateUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.ixlavik.framework.utils.TimeUtil;
import com.jallevio.message.R;

import java.util.Date;
import java.util.HashMap;

import app.shop.AppLog;

import org.xutils.common.util.DensityUtil;

public class ActivityMsgNewDataLayout extends FrameLayout {

    private TextView timeView; //创建日期
    private TextView titleView;  //标题
    private TextView contentView;//内容
    private ImageView picView;//图片
    private TextView endCoverView; //过期显示
    private Context context;
    private HashMap<String, Object> data;

    public ActivityMsgNewDataLayout(Context context) {
        this(context, null);
    }

    public ActivityMsgNewDataLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActivityMsgNewDataLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        //inflate layout
        this.context = context;
        // Inflated without a parent and attached explicitly by addView below, so the layout root's
        // own layout_ attributes are not applied.
        View view = LayoutInflater.from(context).inflate(R.layout.jallevio_act_msg_new_data_layout, null);

        //find view
        timeView = view.findViewById(R.id.msg_time);
        titleView = view.findViewById(R.id.msg_title);
        contentView = view.findViewById(R.id.msg_content);
        picView = view.findViewById(R.id.msg_pic);
        endCoverView = view.findViewById(R.id.act_end_cover);

        addView(view);

    }

    public void setText(HashMap<String, Object> map) {

        // A null map leaves the previous content on screen and keeps the earlier data.
        if (map == null) return;

        data = map;

        // Map values are cast to String, so a non-string value under date, title, content, picurl
        // or ineffectTimeStr throws ClassCastException.
        timeView.setText(DateUtils.formatMessageSendTimeListAdapterTime(context, (String) data.get("date"), false));
        titleView.setText((String) data.get("title"));
        contentView.setText((String) data.get("content"));

        //if pic displayed...
        if (TextUtils.isEmpty((String) data.get("picurl"))) {
            picView.setVisibility(GONE);
            endCoverView.setVisibility(GONE);
        } else {
            picView.setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = picView.getLayoutParams();
            // Height is 0.277 of the screen width minus 32dp, truncated. On a 1080px-wide screen
            // at density 3, (1080 - 96) * 0.277 = 272.568, which gives 272px.
            layoutParams.height = (int) ((DensityUtil.getScreenWidth() - UIUtils.dpToPx(context, 32)) * 0.277);
            picView.setLayoutParams(layoutParams);

            ImageUtils.bindImageForBanner(picView, (String) data.get("picurl"),true);

            //如果过期了，图片上方显示灰色蒙布和（已结束）
            String endTimeStr = (String) map.get("ineffectTimeStr");
            if (TextUtils.isEmpty(endTimeStr)) {
                picView.setAlpha(1f);
                endCoverView.setVisibility(GONE);
            }
            // If the parsed end time is before now, the picture drops to half alpha and the ended
            // cover shows. Otherwise the picture has full alpha and the cover is hidden.
            try {
                Date endTime = TimeUtil.string2Date(endTimeStr);
                if (endTime.getTime() < System.currentTimeMillis()) {
                    picView.setAlpha(0.5f);
                    endCoverView.setVisibility(VISIBLE);
                } else {
                    picView.setAlpha(1f);
                    endCoverView.setVisibility(GONE);
                }
            } catch (NumberFormatException e) {
                String message = new StringBuilder("NumberFormatException:").append(e.getMessage()).toString();
                AppLog instance = AppLog.getInstance();
                instance.info("ActivityMsgNewDataLayout", message);
            }

        }
    }

}
