/*
 * A radio button whose typeface comes from the custom font_style XML attribute. When Env.IS_HUAWEI
 * is true, only "FONT_MEDIUM" has an effect, and it maps to the system bold typeface. Otherwise
 * "FONT_REGULAR" and "FONT_MEDIUM" load bundled asset fonts, and any other non-empty value falls
 * back to the medium font. Only the two-argument constructor reads the attribute.
 */
package com.dorbebex.global.common.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.android.vmalldata.constant.Env;
import com.dorbebex.global.R;

import app.shop.AppContext;

public class CustomFontRadioButton extends AppCompatRadioButton {

    protected String fontName;

    public CustomFontRadioButton(Context context) {
        super(context);
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // The TypedArray is recycled right after the string is read. fontName keeps the value.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.Font);
        fontName = typedArray.getString(R.styleable.Font_font_style);
        typedArray.recycle();


        // With no font_style, the inherited default typeface stays.
        if (!TextUtils.isEmpty(fontName)) {

            if (Env.IS_HUAWEI) {
                if (TextUtils.equals(fontName, "FONT_MEDIUM")) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                if (TextUtils.equals(fontName, "FONT_REGULAR")) {
                    setTypeface(AppContext.getInstance2().getApplicationContext(), "fonts/Font_Regular.ttf");
                } else if (TextUtils.equals(fontName, "FONT_MEDIUM")) {
                    setTypeface(AppContext.getInstance2().getApplicationContext(), "fonts/Font_Medium.ttf");
                }else {
                    // Any other non-empty name goes through the one-argument overload, which loads
                    // the medium asset font.
                    setTypeface(AppContext.getInstance2().getApplicationContext());
                }
            }
        }
    }

    public CustomFontRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 添加字体
     */
    public void setTypeface(Context context) {
        // On Huawei builds this does nothing, so the default typeface stays.
        if (!Env.IS_HUAWEI) {
            setTypeface(context, "fonts/Font_Medium.ttf");
        }
    }

    /**
     * 添加字体
     *
     * @param fontName asset path of the font file
     */
    public void setTypeface(Context context, String fontName) {
        // A null context leaves the typeface unchanged. On Huawei builds only the medium font path
        // has an effect (it becomes system bold), and other paths are ignored.
        if (context != null) {
            if (Env.IS_HUAWEI) {
                if (TextUtils.equals(fontName, "fonts/Font_Medium.ttf")) {
                    setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            } else {
                // Loads the file from the app's assets on every call. The path is relative to the
                // assets root.
                setTypeface(Typeface.createFromAsset(context.getAssets(), fontName));
            }
        }
    }
}
