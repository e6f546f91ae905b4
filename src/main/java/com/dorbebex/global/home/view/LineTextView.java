/*
 * TextView that spreads its characters apart and draws a horizontal line across itself, as used
 * for the retail price. setText and setSpacing both rebuild the shown text from the kept original,
 * placing a horizontally scaled no-break space between characters. onDraw adds the line after the
 * normal text drawing.
 */
package com.dorbebex.global.home.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ScaleXSpan;
import android.util.AttributeSet;

import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;

/**
 * 文字之间有间距并带有横线的TextView
 */
public class LineTextView extends CustomFontTextView {

    /**
     * Extra width between characters; 0 gives narrow gaps, see applySpacing.
     */
    private float spacing = 0f; // 文字间距

    /**
     * Original text without spacers, so getText and later rebuilds never see the inserted
     * characters.
     */
    private CharSequence text; // 文字

    private TextPaint linePaint = new TextPaint(); // 画笔

    private int lineOffsetDp; // 横线距底部的偏移(dp)

    /**
     * LineTextView
     * 
     * @param context
     *            上下文
     * @param attrs
     *            属性
     */
    public LineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //获取自定义属性的值
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LineTextView);
        // Defaults to 10 dp.
        lineOffsetDp = typedArray.getInteger(R.styleable.LineTextView_lineOffset, 10);
        typedArray.recycle();
    }

    /**
     * 设置文字间距
     * 
     * @param spacing 文字间距
     */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        applySpacing();
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        this.text = text;
        applySpacing();
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    private void applySpacing() {
        if (text == null) {
            return;
        }
        // 添加文字
        StringBuilder builder = new StringBuilder();
        // 根据文字，添加间隔
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                // No spacer follows the last character, so n characters become 2n−1 and spacers
                // sit at the odd indexes.
                builder.append('\u00A0');
            }
        }
        SpannableString finalText = new SpannableString(builder.toString());
        // 根据间隔，设置文字空间
        if (builder.toString().length() > 1) {
            for (int i = 1; i < builder.toString().length(); i += 2) {
                // Each spacer is scaled to (spacing + 1) / 10 of a normal no-break space: spacing
                // 0 gives 0.1, spacing 9 gives full width.
                finalText.setSpan(new ScaleXSpan((spacing + 1) / 10), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        super.setText(finalText, BufferType.SPANNABLE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画线
        linePaint.setColor(getCurrentTextColor());
        linePaint.setStrokeWidth(UIUtils.dpToPx(getContext(), 1f));
        // A 1 dp line in the text colour spans the full width, lineOffsetDp above the bottom edge;
        // with the default 10 dp on a 40 dp-high view it sits 30 dp from the top.
        canvas.drawLine(0, canvas.getHeight() - UIUtils.dpToPx(getContext(),lineOffsetDp), canvas.getWidth(), canvas.getHeight() - UIUtils.dpToPx(getContext(),lineOffsetDp),
                linePaint);
    }

}
