/*
 * Gives a text view a typeface from assets or the system bold style. The two-argument constructor
 * reads font_style: when Env.IS_HUAWEI is true, only FONT_MEDIUM changes anything, switching to
 * the default bold. When the flag is false, FONT_REGULAR loads the Regular file and any other
 * non-empty value loads the Medium file. The one- and three-argument constructors skip the
 * attribute and load the Medium file whenever the flag is false.
 */
package com.android.vmalldata.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.constant.Env;

public class CustomFontTextView extends AppCompatTextView {

    private static final int FONT_STYLE = R.styleable.Font_font_style; // 文本的字体样式
    // 字体样式属性值
    protected String fontStyle;
    private final Context context;

    public CustomFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 读取定义的文本样式
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Font);
        // A missing or empty attribute leaves the inherited typeface in place.
        fontStyle = typedArray.getString(FONT_STYLE);
        typedArray.recycle();
        if (!TextUtils.isEmpty(fontStyle)) {
            if (Env.IS_HUAWEI) {
                if (TextUtils.equals(fontStyle, "FONT_MEDIUM")) {
                    // Resolves to the inherited TextView setTypeface(Typeface), not to the
                    // overload at the end of this class.
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                if (TextUtils.equals(fontStyle, "FONT_REGULAR")) {
                    setTypeface(this.context, "fonts/Font_Regular.ttf");
                } else {
                    if (TextUtils.equals(fontStyle, "FONT_MEDIUM")) {
                        setTypeface(this.context, "fonts/Font_Medium.ttf");
                    } else {
                        if (!Env.IS_HUAWEI) {
                            setTypeface(this.context, "fonts/Font_Medium.ttf");
                        }
                    }
                }
            }
        }
    }

    public CustomFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Without attributes there is no style to read, so this constructor applies the Medium
        // file directly when the flag is false.
        if (!Env.IS_HUAWEI) {
            setTypeface(this.context, "fonts/Font_Medium.ttf");
        }
    }

    public CustomFontTextView(Context context) {
        super(context);
        this.context = context;
        if (!Env.IS_HUAWEI) {
            setTypeface(this.context, "fonts/Font_Medium.ttf");
        }
    }

    /**
     * 根据字体文件设置字体样式，IS_HUAWEI为true时仅对Medium字体使用系统粗体
     *
     * @param context Context
     * @param font   assets下的ttf字体文件
     */
    public void setTypeface(Context context, String font) {
        // A null context changes nothing; when the flag is true, only the Medium path has an
        // effect, and it switches to the default bold.
        if (context != null) {
            if (Env.IS_HUAWEI) {
                if (TextUtils.equals(font, "fonts/Font_Medium.ttf")) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                Typeface tf = Typeface.createFromAsset(context.getAssets(), font);
                setTypeface(tf);
            }
        }
    }
}
