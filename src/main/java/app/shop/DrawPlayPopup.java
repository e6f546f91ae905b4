/*
 * Builds a non-focusable prize-draw popup from an inflated layout, wires its four clickable views
 * and fills in draw details on request. The constructor inflates the layout, collects its views
 * into a ViewHolder and attaches listeners, then creates the PopupWindow. showPlayInfo later
 * switches to the draw-enabled layout and sets the icon, texts and plural count. Each listener
 * except the draw button's ends by finishing the hosting activity. The draw button instead sends a
 * reward query with sourceId and disables itself.
 */
package app.shop;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.ixlavik.framework.router.model.VMPostcard;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;

/**
 * 抽奖弹框
 */
public final class DrawPlayPopup {
    /** 弹窗父视图 */
    public View anchorView;
    /** 弹窗控件 */
    public PopupWindow popupWindow;
    /** Activity */
    public Activity activity;
    /** 抽奖资源id */
    final String sourceId;
    /** 弹窗视图 */
    public ViewHolder views;

    private final int popupHeight = 64;

    public DrawPlayPopup(Activity activity, View anchorTo, String sourceId) {
        this.sourceId = sourceId;
        this.activity = activity;
        // With a null or finishing activity nothing is built, so views, popupWindow and anchorView
        // stay null; showPlayInfo checks views for this case.
        if (this.activity != null && !this.activity.isFinishing()) {
            // 填充父视图
            View parentView = LayoutInflater.from(this.activity).inflate(R.layout.popwindow_draw, null);
            this.views = new ViewHolder(parentView);
            // This must run after views is assigned, because initListener reads views and attaches
            // nothing if it or any clickable view inside it is null.
            initListener();
            // The last argument makes the window focusable at creation, but the
            // setFocusable(false) call below overrides it.
            this.popupWindow = new PopupWindow(parentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            this.popupWindow.setOutsideTouchable(false); // 点击外部不关闭
            this.popupWindow.setFocusable(false); // 设置窗口不可获取焦点
            this.popupWindow.setBackgroundDrawable(this.activity.getResources().getDrawable(R.drawable.transparent_bg));
            this.anchorView = anchorTo;
        }
    }



    /**
     * 
     抽奖信息显示
     * 
     * @param icon 图标
     * @param title 标题
     * @param tip 提示
     * @param limit 次数
     * @param type 类型
     */
    public void showPlayInfo(int icon, int title, String tip, int limit, int type) {
        // This does nothing if the constructor skipped inflation; otherwise it always shows the
        // playable state, with the enabled layout and message visible and the run-out layout gone.
        if (this.views != null) {
            this.views.messageText.setVisibility(View.VISIBLE);
            this.views.enableLayout.setVisibility(View.VISIBLE);
            this.views.runOutLayout.setVisibility(View.GONE);
            applyTextColor(type);

            this.views.contentImage.setImageResource(icon);
            // title is a string resource id, while tip is passed in as ready text.
            this.views.tip0Text.setText(this.activity.getString(title));
            this.views.tip1Text.setText(tip);
            // limit both picks the plural form and fills the format argument, so with limit 3 the
            // form for quantity 3 is chosen and 3 is inserted; the result is parsed as HTML, so
            // the plural string may carry markup.
            String message = activity.getResources().getQuantityString(com.jallevio.login.R.plurals.draw_play_limit, limit, limit);
            this.views.messageText.setText(Html.fromHtml(message));
        }
    }

    /**
     * 
     应用文本颜色
     * 
     * @param type 类型
     */
    public void applyTextColor(int type) {
        // Only type 1 gets payment_success_text; type 0 and every other value, such as 2 or -1,
        // use font_color_1D. views is read without a null check, so the constructor must have
        // built the views.
        switch (type) {
            case 0:
                this.views.tip0Text.setTextColor(activity.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
                break;
            case 1:
                this.views.tip0Text.setTextColor(activity.getResources().getColor(com.jallevio.login.R.color.payment_success_text));
                break;
            default:
                this.views.tip0Text.setTextColor(activity.getResources().getColor(com.jallevio.login.R.color.font_color_1D));
                break;
        }
    }

    private void initListener() {
        // If any one view is null, no listener is attached at all, not even on the views that were
        // found.
        if (this.views == null || this.views.ignoreIcon == null || this.views.playDrawButton == null || this.views.orderButton == null
            || this.views.reviewButton == null) {
            return;
        }

        this.views.ignoreIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When the popup window exists, this clears the dim-behind flag on the activity
                // window and dismisses the popup, then finishes the activity unless it is already
                // finishing.
                if (DrawPlayPopup.this.popupWindow != null) {
                    DrawPlayPopup.this.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    DrawPlayPopup.this.popupWindow.dismiss();

                    if (!DrawPlayPopup.this.activity.isFinishing()) {
                        DrawPlayPopup.this.activity.finish();
                    }
                }

            }
        });

        // This is kept as a final local so the anonymous listener below can disable the draw
        // button.
        final ViewHolder vh = this.views;
        this.views.playDrawButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Without a connection, a toast is shown and no request is sent, so the button
                // stays enabled for another try.
                if (!BaseUtils.isConnectionAvailable(DrawPlayPopup.this.activity)) {
                    ToastUtils.getInstance().showImageToast(DrawPlayPopup.this.activity,
                        DrawPlayPopup.this.activity.getResources().getString(R.string.net_error_toast), null, 0);
                    return;
                }
                ProgressDialogUtil.showProgress(DrawPlayPopup.this.activity, com.jallevio.login.R.string.loading);
                ContextHolder contextHolder = new ContextHolder(DrawPlayPopup.this.activity);
                // The query carries the sourceId given to the constructor; the progress dialog
                // shown just before stays up until something dismisses it, such as
                // ProgressDismissTask.
                HttpClient.execute(new CommentRewardQuery(contextHolder.context, sourceId, 2, 2));
                // Disabling the button after sending stops repeated taps from sending further
                // queries.
                vh.playDrawButton.setEnabled(false);
            }

        });

        this.views.orderButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This routes to the personal subpage with mark set to all_order, then finishes
                // the current activity.
                VMPostcard postcard = new VMPostcard("/page/personalsubpage");
                postcard.bundle.putString("mark", "all_order");
                RouteNavigator.navigate(DrawPlayPopup.this.activity, postcard);
                DrawPlayPopup.this.activity.finish();
            }

        });

        this.views.reviewButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts DrawHomeActivity, then finishes the current activity.
                Intent intent = new Intent(DrawPlayPopup.this.activity, DrawHomeActivity.class);
                DrawPlayPopup.this.activity.startActivity(intent);
                DrawPlayPopup.this.activity.finish();
            }
            
            
        });
    }

    /**
     * 
     弹窗视图持有者
     *
     */
    public final class ViewHolder {
        /** 
         *
         忽略图标
         */
        public ImageView ignoreIcon;

        /** 
         *
         内容图片
         */
        public ImageView contentImage;

        /** 
         *
         标题0
         */
        public CustomFontTextView tip0Text;

        /** 
         *
         标题1
         */
        public TextView tip1Text;

        /** 
         *
         概要信息
         */
        public TextView messageText;

        /** 
         *
         使能抽奖的布局
         */
        public LinearLayout enableLayout;

        /** 
         *
         抽奖按钮
         */
        public Button playDrawButton;

        /** 
         *
         不满足抽奖条件的时候的布局
         */
        public LinearLayout runOutLayout;

        /** 
         *
         去下单的按钮
         */
        public Button orderButton;

        /** 
         *
         去晒单的按钮
         */
        public Button reviewButton;

        public ViewHolder(View parentView) {
            // A null parentView leaves every field null, which makes initListener return early; an
            // id missing from the layout leaves only that field null.
            if (parentView != null) {
                this.ignoreIcon = parentView.findViewById(R.id.ignore_icon);
                this.contentImage = parentView.findViewById(R.id.content_img);
                this.tip0Text = parentView.findViewById(R.id.tip_0);
                this.tip1Text = parentView.findViewById(R.id.tip_1);
                this.messageText = parentView.findViewById(R.id.draw_message);
                this.enableLayout = parentView.findViewById(R.id.draw_enable);
                this.playDrawButton = parentView.findViewById(R.id.draw_play_draw);
                this.runOutLayout = parentView.findViewById(R.id.draw_run_out);
                this.orderButton = parentView.findViewById(R.id.draw_btn_order);
                this.reviewButton = parentView.findViewById(R.id.draw_btn_review);
            }

        }

    }

}
