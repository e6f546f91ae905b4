/*
 * Shows one review's text cut to a few lines, with a show-more toggle, plus a reply area whose
 * extra replies can be hidden or shown. The expanded state for both the text and the replies lives
 * on the Comment passed to setCommentEntity, so a reused view can restore it. That call must come
 * before any click, setShowMoreStatus or setText(text, sequence), because these read the comment.
 * setText marks the text for a fresh check, and the next visible onMeasure counts its full lines;
 * the show-more controls appear only when the count passes collapsedLines.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.reviews.entities.Comment;

import app.shop.DrawableFallback;

public class ExpandableReviewLayout extends LinearLayout implements View.OnClickListener {
    protected TextView expandableText;
    protected TextView showMoreText;
    public ViewGroup imagesLayout;
    ImageView showMoreReplyIcon;
    TextView showMoreReplyText;
    private ImageView showMoreIcon;
    private int showMoreTextColor;
    private float showMoreTextSize;
    private RelativeLayout showMoreLayout;
    private int collapsedLines;
    private String showMoreLabel;
    private String showLessLabel;
    public Context context;
    public LinearLayout replyLayout;

    public RelativeLayout showMoreReplyLayout;
    public LinearLayout allReplyLayout;
    /**
     * Local copy of the comment's content flag. It is copied in setText(text, sequence) and
     * flipped on each accepted click, and only updateShowMoreState reads it.
     */
    private boolean contentExpanded = false;

    public void setCommentEntity(Comment comment) {
        this.comment = comment;
    }

    Comment comment;

    /**
     * Thumbnail side in pixels, shared with ImageLoadCallback. It stays zero until the first
     * successful image load computes it, and every later load reuses that value.
     */
    int imageSize;
    private int startGravity;
    private int endGravity;
    private int textColor;
    private float textSize;
    /**
     * Set by setText and cleared by the next onMeasure that runs while the view is visible, so
     * lines are counted once per new text rather than on every measure.
     */
    private boolean needsLayoutRefresh;

    public ExpandableReviewLayout(Context context) {
        super(context);
    }

    public ExpandableReviewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Constructor for inflating with XML.
     */
    public ExpandableReviewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Each value read below falls back to a default when its attribute is absent; the
        // one-argument constructor skips all of this and leaves the fields at zero or null.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableReviewLayout);
        // collapsedLines defaults to 5 when the attribute is absent.
        collapsedLines = typedArray.getInt(R.styleable.ExpandableReviewLayout_erl_max_collapsed_lines, 5);

        showLessLabel = typedArray.getString(R.styleable.ExpandableReviewLayout_erl_show_less_text);

        showMoreLabel = typedArray.getString(R.styleable.ExpandableReviewLayout_erl_show_more_text);

        // A missing or empty label in XML falls back to the shared show-more and show-less
        // strings.
        if (TextUtils.isEmpty(showLessLabel)) {
            showLessLabel = getContext().getString(R.string.product_detail_show_less);
        }
        if (TextUtils.isEmpty(showMoreLabel)) {
            showMoreLabel = getContext().getString(R.string.product_detail_show_more);
        }

        textColor = typedArray.getColor(R.styleable.ExpandableReviewLayout_erl_content_text_color, DrawableFallback.getColor(getContext(), R.color.font_color_3));
        textSize = typedArray.getDimension(R.styleable.ExpandableReviewLayout_erl_content_text_size, UIUtils.dpToPx(getContext(), 14.0F));

        showMoreTextColor = typedArray.getColor(R.styleable.ExpandableReviewLayout_erl_show_more_text_color, DrawableFallback.getColor(getContext(), R.color.font_color_858383));
        showMoreTextSize = typedArray.getDimension(R.styleable.ExpandableReviewLayout_erl_show_more_text_size, UIUtils.dpToPx(getContext(), 14.0F));

        startGravity = typedArray.getInt(R.styleable.ExpandableReviewLayout_erl_start_gravity, Gravity.START);
        endGravity = typedArray.getInt(R.styleable.ExpandableReviewLayout_erl_end_gravity, Gravity.END);
        // Recycled only after every attribute has been read, because values cannot be read from a
        // recycled TypedArray.
        typedArray.recycle();

        setOrientation(VERTICAL);
        // Starts hidden; setText makes it visible only for non-empty text.
        setVisibility(GONE);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the children into this view, so every findViewById below depends on the XML
        // inflation that triggers this callback.
        inflater.inflate(R.layout.expandable_textview, this);

        expandableText = findViewById(R.id.expandable_text);
        expandableText.setOnClickListener(this);
        showMoreLayout = findViewById(R.id.show_more_layout);
        showMoreText = findViewById(R.id.show_more_tv);
        imagesLayout = findViewById(R.id.four_images_layout);
        replyLayout = findViewById(R.id.evaluation_reply_layout);
        showMoreIcon = findViewById(R.id.show_more_icon);

        showMoreReplyLayout = findViewById(R.id.show_more_reply_layout);
        showMoreReplyIcon = findViewById(R.id.show_more_reply_icon);
        showMoreReplyText = findViewById(R.id.show_more_reply_tv);
        allReplyLayout = findViewById(R.id.all_reply_layout);

        // contentExpanded is still false here, so the control starts with the plus icon and the
        // show-more label.
        updateShowMoreState();

        showMoreText.setOnClickListener(this);
        showMoreIcon.setOnClickListener(this);

        expandableText.setTextColor(textColor);
        // Applies the pixel dimension straight to the paint, with no unit conversion by TextView.
        expandableText.getPaint().setTextSize(textSize);

        showMoreText.setTextColor(showMoreTextColor);
        showMoreText.getPaint().setTextSize(showMoreTextSize);

        showMoreReplyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the comment's reply flag, swaps the icon and label to match, then
                // reapplies visibility to the reply children.
                if (comment.isReplyExpand()) {
                    comment.setReplyExpand(false);
                    showMoreReplyIcon.setImageResource(R.drawable.pdp_review_plus);
                    showMoreReplyText.setText(getContext().getResources().getText(R.string.product_detail_show_more));
                } else {
                    comment.setReplyExpand(true);
                    showMoreReplyIcon.setImageResource(R.drawable.pdp_review_minus);
                    showMoreReplyText.setText(getContext().getResources().getText(R.string.product_detail_show_less));
                }
                updateReplyVisibility(replyLayout);
            }
        });
    }

    /**
     * With replies expanded, every child is shown; otherwise only the first child stays visible
     * and the rest become GONE, so three collapsed replies show just one. An empty layout is left
     * as it is. The parameter hides the field of the same name, and the callers here pass
     * replyLayout.
     */
    public final void updateReplyVisibility(LinearLayout allReplyLayout) {
        if (comment.isReplyExpand()) {
            for (int i = 0; i < allReplyLayout.getChildCount(); i++) {
                allReplyLayout.getChildAt(i).setVisibility(VISIBLE);
            }
        } else {
            for (int i = 0; i < allReplyLayout.getChildCount(); i++) {
                if (i == 0) {
                    allReplyLayout.getChildAt(i).setVisibility(VISIBLE);
                } else {
                    allReplyLayout.getChildAt(i).setVisibility(GONE);
                }
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Clicks do nothing unless the label is visible, which onMeasure allows only when the text
        // ran past collapsedLines.
        if (showMoreText.getVisibility() != VISIBLE) {
            return;
        }

        contentExpanded = !contentExpanded;

        // The icon and label are first set from the toggled local flag, then set again below from
        // the comment's flag, so the comment decides how the control finally looks.
        updateShowMoreState();
        if (!comment.isContentExpand()) {
            comment.setContentExpand(true);
            // Expanding removes the line cap; collapsing caps the text at 5 lines.
            expandableText.setMaxLines(Integer.MAX_VALUE);
            showMoreIcon.setImageResource(R.drawable.pdp_review_minus);
            showMoreText.setText(getResources().getString(R.string.product_detail_show_less));
        } else {
            comment.setContentExpand(false);
            expandableText.setMaxLines(5);
            showMoreIcon.setImageResource(R.drawable.pdp_review_plus);
            showMoreText.setText(getResources().getString(R.string.product_detail_show_more));
        }
    }

    @Override
    protected void onMeasure(int width, int height) {
        // The controls are hidden and the cap removed so that the first super.onMeasure reports
        // the text's full line count. With collapsedLines at 5, a 3-line text returns early, and
        // that is safe because the pass already set the measured size. An 8-line text is capped at
        // 5 unless the comment is expanded, its controls are shown, and it is measured again
        // below.
        if (needsLayoutRefresh && getVisibility() != GONE) {
            needsLayoutRefresh = false;

            showMoreText.setVisibility(GONE);
            showMoreLayout.setVisibility(GONE);
            showMoreIcon.setVisibility(GONE);

            expandableText.setMaxLines(Integer.MAX_VALUE);

            super.onMeasure(width, height);
            // Reapplies the comment's reply state to the reply children each time new text is
            // checked.
            updateReplyVisibility(replyLayout);

            final int lineCount = expandableText.getLineCount();
            if (lineCount <= collapsedLines) {
                return;
            }

            if (comment.isContentExpand()) {
                expandableText.setMaxLines(Integer.MAX_VALUE);
            } else {
                expandableText.setMaxLines(5);
            }

            showMoreText.setVisibility(VISIBLE);
            showMoreLayout.setVisibility(VISIBLE);
            showMoreIcon.setVisibility(VISIBLE);
        }

        // Final measure with the chosen cap and control visibility; when no refresh is pending,
        // this is the only measure.
        super.onMeasure(width, height);
    }

    private void updateShowMoreState() {
        showMoreIcon.setImageResource(contentExpanded ? R.drawable.pdp_review_minus : R.drawable.pdp_review_plus);
        showMoreText.setText(contentExpanded ? getResources().getString(R.string.product_detail_show_less) : getResources().getString(R.string.product_detail_show_more));
    }

    /**
     * Copies the comment's stored content and reply flags onto the cap, icons and labels without
     * changing them; the setContentExpand calls write back the value just read.
     */
    public void setShowMoreStatus() {

        if (!comment.isContentExpand()) {
            comment.setContentExpand(false);
            expandableText.setMaxLines(5);
            showMoreIcon.setImageResource(R.drawable.pdp_review_plus);
            showMoreText.setText(getResources().getString(R.string.product_detail_show_more));
        } else {
            comment.setContentExpand(true);
            expandableText.setMaxLines(Integer.MAX_VALUE);
            showMoreIcon.setImageResource(R.drawable.pdp_review_minus);
            showMoreText.setText(getResources().getString(R.string.product_detail_show_less));
        }

        if (!comment.isReplyExpand()) {
            showMoreReplyIcon.setImageResource(R.drawable.pdp_review_plus);
            showMoreReplyText.setText(getContext().getResources().getText(R.string.product_detail_show_more));
        } else {
            showMoreReplyIcon.setImageResource(R.drawable.pdp_review_minus);
            showMoreReplyText.setText(getContext().getResources().getText(R.string.product_detail_show_less));
        }
    }

    /**
     * Null or empty text hides the whole layout, which also puts off the line-count check in
     * onMeasure until the view is visible again.
     */
    public void setText(final CharSequence text) {
        needsLayoutRefresh = true;
        expandableText.setText(text);
        setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    private int sequenceIndex;

    /**
     * Copies the comment's content flag, refreshes the labels and sets the text. It then resets
     * the height to WRAP_CONTENT, so a height left by an earlier bind is not kept, and requests
     * layout so onMeasure counts the lines again.
     */
    public void setText(final CharSequence text, final int sequence) {
        sequenceIndex = sequence;
        contentExpanded = comment.isContentExpand();

        clearAnimation();
        updateShowMoreState();
        showMoreText.setText(contentExpanded ? getResources().getString(R.string.product_detail_show_less) : getResources().getString(R.string.product_detail_show_more));
        setText(text);
        getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    /**
     * Replaces the content color read from XML or its default.
     */
    public void setReviewContentColor(int color) {
        expandableText.setTextColor(color);
    }
}
