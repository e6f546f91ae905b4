/*
 * Builds a selectable service-product tile showing a title, a subtitle and an optional
 * struck-through original price, and picks its layout at measure time. bind must run before the
 * first measure, and before setChecked or setEnabled, because it creates the three text views, a
 * vertical right column and a summary view whose text joins all three strings. Each onMeasure
 * clears and re-adds the children, using the summary's natural width plus margins to choose either
 * one row at 12sp or a title beside a stacked column at 11sp. setChecked and setEnabled restyle
 * the background and text colors of those same views.
 */
package app.shop;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;

/**
 * 服务产品的可选条目
 *
 */
public final class ExtendInfoItemView extends LinearLayout {

    /**
     * Horizontal padding is twice this value in dp in both layouts; vertical padding is this value
     * in dp only when everything fits on one row.
     */
    private static final int NORMAL_PADDING = 10;

    /**
     * Vertical padding in dp used when the content wraps into the title-plus-column layout.
     */
    private static final int SMALL_PADDING = 4;

    private CustomFontTextView titleView;

    private CustomFontTextView summaryView;

    private CustomFontTextView subtitleView;

    private LinearLayout rightColumn;

    /**
     * True when the original price is hidden; bind sets it when the subtitle or original price is
     * empty, or when the two are equal.
     */
    private boolean compactLayout = true;

    /**
     * Right margin in dp after the subtitle in the single-row layout; it is also added to the
     * width estimate when an original price is present.
     */
    private int subtitleMarginDp = 10;

    /**
     * Top margin in dp of the original price in the wrapped layout; with this default of 0 it
     * rounds to 0 px.
     */
    private int originalPriceTopMargin = 0;

    private CustomFontTextView originalPriceView;

    /**
     * Right margin in dp after the title; bind applies it, and every measure adds it to the width
     * estimate.
     */
    private int titleMarginDp = 10;

    private Context context;

    /**
     * 产品服务类型
     */
    int type;

    /**
     * Last value accepted by setChecked; calls made while the view is disabled leave it unchanged.
     */
    boolean checked = false;

    /**
     * Text size in sp for the single-row layout and for the summary view that measures the total
     * width.
     */
    private int normalTextSize = 12;

    /**
     * Smaller text size in sp, applied when the content must wrap.
     */
    private int compactTextSize = 11;

    /**
     * Only stores the context; no child views exist until bind runs.
     */
    public ExtendInfoItemView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 写数据
     *
     * @param mainText     主标题
     * @param subText      副标题
     * @param originalText 原价
     */
    public final void bind(String mainText, String subText, String originalText) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        setBackground(context.getResources().getDrawable(R.drawable.service_product_bg_normal));
        // The original price is shown only when both strings are non-empty and differ; an equal
        // subtitle and original price hide it.
        if (TextUtils.isEmpty(subText) || TextUtils.isEmpty(originalText) || TextUtils.equals(subText, originalText)) {
            compactLayout = true;
        } else {
            compactLayout = false;
        }
        titleView = new CustomFontTextView(context);
        titleView.setText(mainText);
        titleView.setGravity(Gravity.START | Gravity.CENTER);
        titleView.setMaxLines(2);
        titleView.setEllipsize(TextUtils.TruncateAt.END);
        titleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.black));
        LinearLayout.LayoutParams llParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(llParam);
        subtitleView = new CustomFontTextView(context);
        subtitleView.setText(subText);
        subtitleView.setMaxLines(1);
        subtitleView.setEllipsize(TextUtils.TruncateAt.END);
        subtitleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.black));
        LinearLayout.LayoutParams llParam2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        subtitleView.setLayoutParams(llParam2);

        originalPriceView = new CustomFontTextView(context);
        originalPriceView.setText(originalText);
        originalPriceView.setMaxLines(1);
        originalPriceView.setEllipsize(TextUtils.TruncateAt.END);
        originalPriceView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.prd_service_product_origin_price_normal_color));
        // setFlags replaces the paint's existing flags, so the price is drawn anti-aliased with a
        // strike-through line.
        originalPriceView.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        LinearLayout.LayoutParams llParam3 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        originalPriceView.setLayoutParams(llParam3);

        titleView.setTypeface(this.context, "fonts/Font_Regular.ttf");
        subtitleView.setTypeface(this.context, "fonts/Font_Regular.ttf");
        originalPriceView.setTypeface(this.context, "fonts/Font_Regular.ttf");

        // The cast holds because the params set above are LinearLayout.LayoutParams. Weight 1 lets
        // the title take all leftover width, which pushes the other text to the end.
        LinearLayout.LayoutParams lp = (LayoutParams) titleView.getLayoutParams();
        lp.weight = 1;
        // Converts dp to px rounded to the nearest pixel: at density 2.0, 10 * 2 + 0.5 = 20.5,
        // truncated to 20 px.
        lp.rightMargin = (int) (titleMarginDp * context.getResources().getDisplayMetrics().density + 0.5f);
        titleView.setLayoutParams(lp);
        //标题比较长，需要换行显示
        rightColumn = new LinearLayout(context);
        // Stacks the subtitle above the original price when onMeasure falls back to the wrapped
        // layout.
        rightColumn.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rcParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rcParam.gravity = Gravity.CENTER_VERTICAL;
        rightColumn.setLayoutParams(rcParam);

        // Never added to the layout; it exists only so onMeasure can measure the width of all
        // three strings on one line at the normal size.
        summaryView = new CustomFontTextView(context);
        LinearLayout.LayoutParams smParam = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        summaryView.setLayoutParams(smParam);
        summaryView.setTextSize(normalTextSize);
        //一共占用的空间
        summaryView.setText(mainText + subText + originalText);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both containers are cleared on every pass, so a view left in rightColumn by an earlier
        // pass has no parent when it is added here again; addView rejects a child that already has
        // a parent.
        removeAllViews();
        rightColumn.removeAllViews();
        // Width the content may use inside this view's current horizontal padding.
        int availableWidth = MeasureSpec.getSize(widthMeasureSpec) - (getPaddingLeft() + getPaddingRight());
        // Unspecified specs give the summary's natural single-line width.
        summaryView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int summaryViewWidth = summaryView.getMeasuredWidth();
        // The title margin always counts; the subtitle margin counts only when original price text
        // exists. For example, at density 2 a 200 px summary becomes 200 + 20 + 20 = 240 px.
        if (TextUtils.isEmpty(originalPriceView.getText().toString())) {
            summaryViewWidth += (int) (titleMarginDp * context.getResources().getDisplayMetrics().density + 0.5f);
        } else {
            summaryViewWidth += (int) (titleMarginDp * context.getResources().getDisplayMetrics().density + 0.5f);
            summaryViewWidth += (int) (subtitleMarginDp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
        // The comparison is strict, so an estimate equal to the available width takes the wrapped
        // layout.
        if (summaryViewWidth < availableWidth) {
            setPadding((int) (NORMAL_PADDING * 2 * context.getResources().getDisplayMetrics().density + 0.5f), (int)
                    (NORMAL_PADDING * context.getResources().getDisplayMetrics().density + 0.5f),
                    (int) (NORMAL_PADDING * 2 * context.getResources().getDisplayMetrics().density + 0.5f),
                    (int) (NORMAL_PADDING * context.getResources().getDisplayMetrics().density + 0.5f));
            titleView.setTextSize(normalTextSize);
            subtitleView.setTextSize(normalTextSize);
            originalPriceView.setTextSize(normalTextSize);
            addView(titleView);
            addView(subtitleView);
            // The original price and the subtitle's trailing margin appear only when bind found a
            // distinct original price.
            if (!compactLayout) {
                addView(originalPriceView);
                LinearLayout.LayoutParams lp = (LayoutParams) subtitleView.getLayoutParams();
                lp.rightMargin = (int) (subtitleMarginDp * context.getResources().getDisplayMetrics().density + 0.5f);
                subtitleView.setLayoutParams(lp);
            }
        } else {
            //标题比较长，需要换行显示
            setPadding((int) (NORMAL_PADDING * 2 * context.getResources().getDisplayMetrics().density + 0.5f), (int) (SMALL_PADDING *
                            context.getResources().getDisplayMetrics().density + 0.5f),
                    (int) (NORMAL_PADDING * 2 * context.getResources().getDisplayMetrics().density + 0.5f), (int)
                            (SMALL_PADDING * context.getResources().getDisplayMetrics().density + 0.5f));
            titleView.setTextSize(compactTextSize);
            subtitleView.setTextSize(compactTextSize);
            originalPriceView.setTextSize(compactTextSize);
            addView(titleView);
            rightColumn.addView(subtitleView);
            if (!compactLayout) {
                rightColumn.addView(originalPriceView);
            }
            addView(rightColumn);
            // Runs even when the original price is not in the column; the params object exists
            // because bind set it.
            LinearLayout.LayoutParams lp = (LayoutParams) originalPriceView.getLayoutParams();
            lp.topMargin = (int) (originalPriceTopMargin * context.getResources().getDisplayMetrics().density + 0.5f);
            originalPriceView.setLayoutParams(lp);
        }
        // The children must be attached and sized before LinearLayout measures them, so this call
        // comes last.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置选中的标志
     *
     * @param checked true|false
     */

    public final void setChecked(boolean checked) {
        // While the view is disabled the call is ignored entirely, so the disabled styling and the
        // previous checked value stay.
        if (isEnabled()) {
            this.checked = checked;
            if (this.checked) {
                setBackground(context.getResources().getDrawable(R.drawable.service_product_bg_selected));
                titleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.prd_service_product_selected_color));
                subtitleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.prd_service_product_selected_color));
                originalPriceView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.prd_service_product_origin_price_selected_color));
            } else {
                setBackground(context.getResources().getDrawable(R.drawable.service_product_bg_normal));
                titleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.black));
                subtitleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.black));
                originalPriceView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.prd_service_product_origin_price_normal_color));
            }
        }
    }

    /**
     * 设置服务类型
     *
     * @param sType 服务类型
     */
    public final void setType(int sType) {
        type = sType;
    }

    @Override
    public final void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Only disabling restyles here; enabling keeps the current background and colors until
        // setChecked is called.
        if (!enabled) {
            setBackground(context.getResources().getDrawable(R.drawable.service_product_bg_enable));
            titleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.service_product_enable_sale_price_color));
            subtitleView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.service_product_enable_sale_price_color));
            originalPriceView.setTextColor(context.getResources().getColor(com.jallevio.login.R.color.service_product_enable_origin_price_color));
        }
    }

}
