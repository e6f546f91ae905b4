/*
 * Sets an edit field's typeface from the font_style attribute, but only in the constructor that
 * takes an AttributeSet; the other two constructors keep the default typeface. When Env.IS_HUAWEI
 * is true, FONT_MEDIUM gives the system default bold. Otherwise FONT_REGULAR and FONT_MEDIUM load
 * the matching TTF files from assets, and any other non-empty value falls back to the Medium file.
 */
package com.android.vmalldata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.constant.Env;

public class CustomFontEditText extends AppCompatEditText {
    // 文本的字体样式
    public static final int FONT_STYLE = R.styleable.Font_font_style;
    /**
     * 字体样式属性值
     */
    protected String fontStyle;
    private final Context context;

    public CustomFontEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public CustomFontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 读取定义的文本样式
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Font);
        // An absent attribute gives null, which is treated like an empty value, so the typeface
        // stays unchanged.
        fontStyle = typedArray.getString(FONT_STYLE);
        typedArray.recycle();
        if (!TextUtils.isEmpty(fontStyle)) {
            if (Env.IS_HUAWEI) {
                if (TextUtils.equals(fontStyle, "FONT_MEDIUM")){
                    // This call resolves to the inherited TextView setTypeface(Typeface), not to
                    // the Context overloads below.
                    this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                if (TextUtils.equals(fontStyle, "FONT_REGULAR")) {
                    setTypeface(this.context, "fonts/Font_Regular.ttf");
                } else if (TextUtils.equals(fontStyle, "FONT_MEDIUM")) {
                    setTypeface(this.context, "fonts/Font_Medium.ttf");
                } else {
                    setTypeface(this.context);
                }
            }
        }
    }

    public CustomFontEditText(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 设置默认字体样式
     *
     * @param context Context
     */
    public void setTypeface(Context context) {
        // When the flag is true this overload does nothing, so the fallback path never turns the
        // text bold.
        if (!Env.IS_HUAWEI) {
            setTypeface(context, "fonts/Font_Medium.ttf");
        }
    }

    /**
     * 根据字体文件设置字体样式，IS_HUAWEI为true时仅对Medium字体使用系统粗体
     *
     * @param context Context
     * @param font   assets下的ttf字体文件
     */
    public void setTypeface(Context context, String font) {
        // A null context changes nothing; when the flag is true, only the Medium path has any
        // effect.
        if (context != null) {
            if (Env.IS_HUAWEI) {
                if (TextUtils.equals(font, "fonts/Font_Medium.ttf")){
                    this.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
                this.setTypeface(tf);
            }
        }
    }
}
