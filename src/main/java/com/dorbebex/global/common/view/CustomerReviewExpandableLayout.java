/*
 * Shows a product review: its text, a list of seller replies and a show more/show less toggle. The
 * expanded state is kept on the CommentsEntity, so it survives view reuse. Expected call order
 * after inflation: setData binds the comment and text and flags a re-measure, then setReplies
 * builds the reply rows and applies the expanded or collapsed look; onClick toggles it later.
 * onMeasure measures the full text and shows the toggle when there are replies or the text exceeds
 * maxLines. ImageLoadCallback resizes each review image after it loads, using a square size
 * derived from layoutWidth.
 */
package com.dorbebex.global.common.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.Reply;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.ixlavik.framework.utils.BaseUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.shop.DrawableFallback;

import org.xutils.common.Callback;

/**
 * 产品评价的 下拉折叠 控件
 */

public class CustomerReviewExpandableLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Read from XML (default 5) and used only to decide whether the text overflows. The collapsed
     * clamp itself is the literal 5 in onClick, onMeasure and setReplies.
     */
    private int maxLines;
    /**
     * Set to the negation of comment.isExpend() in setData. It only chooses the icon and label in
     * updateShowMoreState.
     */
    private boolean collapsed = true;
    private String showLessText;
    private String showMoreText;
    private int contentTextColor;
    private float contentTextSize;
    private int replyTextColor;
    private float replyTextSize;
    /**
     * Must be bound by setData before onClick, setReplies, or an onMeasure that follows setText,
     * because all of them read it.
     */
    private CommentsEntity comment;
    private int position;
    private boolean needsMeasure;

    protected TextView contentText;
    private View greyLine;
    private LinearLayout replyLayout;
    private RelativeLayout showMoreLayout;
    protected TextView showMoreView;
    private ImageView showMoreIcon;
    public ViewGroup imageLayout;

    /**
     * A private copy of the replies, refilled by setReplies. onMeasure and onClick check whether
     * it is empty.
     */
    private List<Reply> replies = new ArrayList<>();
    /**
     * Set by the caller. While it is 0, getImageSize returns the last computed size, which starts
     * at 0.
     */
    public int layoutWidth = 0;
    private int imageSize = 0;
    public Context context;

    public CustomerReviewExpandableLayout(Context context) {
        super(context);
        this.context = context;
    }

    public CustomerReviewExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttributes(attrs);
    }

    public CustomerReviewExpandableLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttributes(attrs);
    }

    /**
     * Defaults are 5 lines and 12dp text.
     */
    private void initAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableReviewLayout);
        maxLines = a.getInt(R.styleable.ExpandableReviewLayout_erl_max_collapsed_lines, 5);
        showLessText = a.getString(R.styleable.ExpandableReviewLayout_erl_show_less_text);
        showMoreText = a.getString(R.styleable.ExpandableReviewLayout_erl_show_more_text);
        if (TextUtils.isEmpty(showLessText)) {
            showLessText = getContext().getString(R.string.product_detail_show_less);
        }
        if (TextUtils.isEmpty(showMoreText)) {
            showMoreText = getContext().getString(R.string.product_detail_show_more);
        }
        contentTextColor = a.getColor(R.styleable.ExpandableReviewLayout_erl_content_text_color, DrawableFallback.getColor(getContext(), R.color.font_color_858383));
        // Dimensions come back in pixels. The 12dp fallback is converted to pixels the same way,
        // so both sizes are later applied to the paint as pixels.
        contentTextSize = a.getDimension(R.styleable.ExpandableReviewLayout_erl_content_text_size, UIUtils.dpToPx(getContext(), 12));
        replyTextColor = a.getColor(R.styleable.ExpandableReviewLayout_erl_show_more_text_color, DrawableFallback.getColor(getContext(), R.color.font_color_858383));
        replyTextSize = a.getDimension(R.styleable.ExpandableReviewLayout_erl_show_more_text_size, UIUtils.dpToPx(getContext(), 12));
        a.recycle();
        setOrientation(VERTICAL);
        //默认是不可见的 setText的时候 , visibility=visible
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Adds the layout's children to this view. Every findViewById below depends on it.
        inflater.inflate(R.layout.view_customer_review_expandable, this);
        contentText = findViewById(R.id.expandable_text);
        showMoreView = findViewById(R.id.show_more_tv);
        imageLayout = findViewById(R.id.four_images_layout);
        replyLayout = findViewById(R.id.evaluation_reply_layout);
        showMoreIcon = findViewById(R.id.show_more_icon);
        greyLine = findViewById(R.id.evaluation_grey_line);
        showMoreLayout = findViewById(R.id.show_more_layout);
        // collapsed is still true here, so the initial icon and label come from the collapsed
        // case.
        updateShowMoreState();
        showMoreLayout.setOnClickListener(this);
        contentText.setTextColor(contentTextColor);
        // The size goes straight onto the paint in pixels, skipping TextView's unit conversion.
        contentText.getPaint().setTextSize(contentTextSize);
        showMoreView.setTextColor(replyTextColor);
        showMoreView.getPaint().setTextSize(replyTextSize);
    }

    @Override
    public void onClick(View v) {
        // Expanding shows the reply list only if there are replies; collapsing always hides it.
        // The flag on the entity is updated so a rebound view restores the same state.
        if(!comment.isExpend()) {
            if (!BaseUtils.isListEmpty(replies)) {
                replyLayout.setVisibility(VISIBLE);
            }
            comment.setExpend(true);
            greyLine.setVisibility(GONE);
            contentText.setMaxLines(Integer.MAX_VALUE);
            showMoreIcon.setImageResource(R.drawable.pdp_review_minus);
            showMoreView.setText(getResources().getString(R.string.product_detail_show_less));
        }else{
            comment.setExpend(false);
            replyLayout.setVisibility(GONE);
            greyLine.setVisibility(GONE);
            contentText.setMaxLines(5);
            showMoreIcon.setImageResource(R.drawable.pdp_review_plus);
            showMoreView.setText(getResources().getString(R.string.product_detail_show_more));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Full re-evaluation happens only once after each setText. Other passes, and a hidden
        // view, measure normally.
        if (!needsMeasure || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        needsMeasure = false;

        // Reset maxLines to MAX_VALUE for correct measurement.
        contentText.setMaxLines(Integer.MAX_VALUE);
        if(BaseUtils.isListEmpty(replies)){
            showMoreView.setVisibility(GONE);
            showMoreIcon.setVisibility(GONE);
            // With no replies, the toggle row is made INVISIBLE rather than GONE, so its space is
            // still reserved.
            showMoreLayout.setVisibility(INVISIBLE);
        }else{
            showMoreView.setVisibility(VISIBLE);
            showMoreIcon.setVisibility(VISIBLE);
            showMoreLayout.setVisibility(VISIBLE);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // If the text fits within maxLines, the toggle stays as chosen above. For example, 7 lines
        // with maxLines 5 continue on: they are clamped to 5 unless the comment is expanded, and
        // the toggle is shown even with no replies.
        if (contentText.getLineCount() <= maxLines) {
            return;
        }
        if(!comment.isExpend()) {
            contentText.setMaxLines(5);
        }else{
            contentText.setMaxLines(Integer.MAX_VALUE);
        }
        showMoreView.setVisibility(VISIBLE);
        showMoreIcon.setVisibility(VISIBLE);
        showMoreLayout.setVisibility(VISIBLE);
        // Measure again so the height reflects the clamp.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    private void updateShowMoreState() {
        showMoreIcon.setImageResource(collapsed ? R.drawable.pdp_review_minus : R.drawable.pdp_review_plus);
        showMoreView.setText(collapsed ? getResources().getString(R.string.product_detail_show_more): getResources().getString(R.string.product_detail_show_less));
    }

    public void setText(CharSequence text) {
        needsMeasure = true;
        contentText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    public void setData(CommentsEntity comments, int position) {
        this.comment = comments;
        this.position = position;
        // The entity's flag is the source of truth. collapsed is derived from it each time the
        // view is bound.
        collapsed = !this.comment.isExpend();
        clearAnimation();
        updateShowMoreState();
        showMoreView.setText(collapsed ? getResources().getString(R.string.product_detail_show_more): getResources().getString(R.string.product_detail_show_less));
        setText(this.comment.getContent());
        // Forces wrap-content height so a reused view resizes to the new text.
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public final void setReplies(final List<Reply> replies) {
        // The copy is cleared first, so an empty input leaves no replies in the list. The reply
        // rows are rebuilt only when the input is non-empty.
        this.replies.clear();
        if(!BaseUtils.isListEmpty(replies)){
            this.replies.addAll(replies);
            replyLayout.removeAllViews();
            for (int i = 0; i < replies.size(); i++) {
                // One inflated row per reply, in list order.
                replyLayout.addView(addEvaluationReplyLayout(context, replies.get(i)));
            }
            replyLayout.setVisibility(VISIBLE);
            if (comment.isExpend()) {
                greyLine.setVisibility(GONE);
                replyLayout.setVisibility(VISIBLE);
            } else {
                greyLine.setVisibility(GONE);
                replyLayout.setVisibility(GONE);
            }
        }else{
            greyLine.setVisibility(GONE);
            replyLayout.setVisibility(GONE);
        }
        // This final pass sets the visibility of the reply list and grey line again, along with
        // the line clamp, icon and label, from the comment's expanded flag.
        if(!comment.isExpend()) {
            replyLayout.setVisibility(GONE);
            greyLine.setVisibility(GONE);
            contentText.setMaxLines(5);
            showMoreIcon.setImageResource(R.drawable.pdp_review_plus);
            showMoreView.setText(getResources().getString(R.string.product_detail_show_more));
        }else{
            if(!BaseUtils.isListEmpty(this.replies)) replyLayout.setVisibility(VISIBLE);
            greyLine.setVisibility(GONE);
            contentText.setMaxLines(Integer.MAX_VALUE);
            showMoreIcon.setImageResource(R.drawable.pdp_review_minus);
            showMoreView.setText(getResources().getString(R.string.product_detail_show_less));
        }
    }

    private View addEvaluationReplyLayout(Context context, Reply reply) {
        // Inflating with a null parent drops the row's XML root layout params, so addView gives
        // the row the container's default params.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_evaluation_reply_review, null);
        TextView nickName = rootView.findViewById(R.id.replier_name_tv);
        nickName.setText(reply.getReplyerName());
        TextView replyContent = rootView.findViewById(R.id.reply_content_tv);
        replyContent.setText(reply.getReplyContent());
        TextView replyTime = rootView.findViewById(R.id.evaluation_reply_time_tv);
        // The reply time is turned into display text by CommonUtils.getCustomizedTimeText.
        replyTime.setText(CommonUtils.getCustomizedTimeText(context, reply.getReplyTime()));
        return rootView;
    }

    // Side of one of the four review images; recomputed once layoutWidth is known.
    private int getImageSize() {
        if (layoutWidth != 0) {
            // Four images with three 10dp gaps between them. For example, with layoutWidth 1000px
            // at density 3: (1000 - 3*30) / 4 = 227px.
            imageSize = (layoutWidth - UIUtils.dpToPx(context, 10) * 3) / 4;
        }
        return imageSize;
    }

    /**
     * Holds the context weakly to avoid leaking it.
     */
    public final class ImageLoadCallback implements Callback.CommonCallback<Drawable> {

        /**
         * A weak reference, so a pending load does not keep the context alive. If it has been
         * collected, onSuccess skips the resize.
         */
        private final WeakReference<Context> contextRef;
        private ImageView imageView;
        private int hasLeftMargin;

        public ImageLoadCallback(Context context, ImageView imageView, int hasLeftMargin) {
            this.contextRef = new WeakReference<>(context);
            this.imageView = imageView;
            this.hasLeftMargin = hasLeftMargin;
        }

        @Override
        public void onSuccess(Drawable result) {
            // The context must be an Activity, or this cast throws ClassCastException.
            Activity activity = (Activity) contextRef.get();
            if(activity != null) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                // Width and height use the same value, so every image is square.
                params.width = getImageSize();
                params.height = getImageSize();
                // A nonzero flag adds a 10dp left margin, which makes the gap between neighbouring
                // images.
                if(hasLeftMargin != 0){
                    params.leftMargin = UIUtils.dpToPx(CustomerReviewExpandableLayout.this.context, 10);
                }
                imageView.setLayoutParams(params);
            }
        }

        /**
         * Failures, cancellations and completion are ignored, so the image keeps its existing
         * layout params.
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        @Override
        public void onFinished() {

        }
    }
}
