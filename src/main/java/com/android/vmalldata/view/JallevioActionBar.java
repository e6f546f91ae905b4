/*
 * Title bar that inflates a fixed layout with a left button, three right buttons, a title and a
 * progress stub. The buttons the layout contains are kept in one list in the order left, right 1,
 * right 2, right 3, and both array setters index their arrays in that same order. Each button
 * sends its clicks to onClick, which maps the view id to a ClickType.
 */
package com.android.vmalldata.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.android.hw.vmalldata.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Vmall自定义ActionBar
 */
public class JallevioActionBar extends LinearLayout implements View.OnClickListener {

    /**
     * ViewStub for load progress; it is looked up here but not inflated.
     */
    protected ViewStub progressStub;

    private OnJallevioActionBarItemClickListener itemClickListener;

    /**
     * Index i in setButtonVisibility and setImageResource refers to buttons.get(i); a button
     * missing from the layout is skipped, so later buttons move down one index.
     */
    private List<ImageButton> buttons;
    private CustomFontTextView titleView;

    public JallevioActionBar(Context context) {
        this(context, null);
    }

    public JallevioActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public JallevioActionBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        inflate(getContext(), R.layout.jallevio_actionbar_layout, this);
        ImageButton leftBtn = findViewById(R.id.left_btn);
        ImageButton right1Btn = findViewById(R.id.right_btn1);
        ImageButton right2Btn = findViewById(R.id.right_btn2);
        ImageButton right3Btn = findViewById(R.id.right_btn3);
        progressStub = findViewById(R.id.web_load_progress);
        titleView =  findViewById(R.id.title);
        if (buttons == null) {
            buttons = new ArrayList<ImageButton>();
        }
        if (buttons != null && leftBtn != null) {
            buttons.add(leftBtn);
        }
        if (buttons != null && right1Btn != null) {
            buttons.add(right1Btn);
        }
        if (buttons != null && right2Btn != null) {
            buttons.add(right2Btn);
        }
        if (buttons != null && right3Btn != null) {
            buttons.add(right3Btn);
        }
        int buttsSize = (buttons == null) ? 0 : buttons.size();
        if (buttsSize > 0) {
            for (int i = 0; i < buttsSize; ++i) {
                buttons.get(i).setOnClickListener(this);
            }
        }
    }

    public void setOnJallevioActionBarItemClickListener(OnJallevioActionBarItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 设置各Button的可见性
     */
    public void setButtonVisibility(int[] visiables) {
        // -1 leaves a button unchanged, and VISIBLE, INVISIBLE or GONE is applied as given. Any
        // other value is written back into the caller's array as GONE. An array shorter than the
        // list hides the remaining buttons through the catch below; e.g. {VISIBLE, -1} with four
        // buttons shows left, keeps right 1 and hides right 2 and 3.
        if (visiables == null) {
            return;
        }
        for (int i = 0; i < buttons.size(); i++) {
            try{
                if(visiables[i] != -1){ //保持原样，不用设置
                    if (visiables[i] != View.GONE && visiables[i] != View.VISIBLE && visiables[i] != View.INVISIBLE) {
                        visiables[i] = View.GONE; //非法取值时，置为不显示
                    }
                    if (buttons.get(i) != null) {
                        buttons.get(i).setVisibility(visiables[i]);
                    }
                }
            }catch (Exception arise){ //数组下标不对应时，置为不显示
                if (buttons.get(i) != null) {
                    buttons.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    public void setImageResource(int[] resIds) {
        if (resIds == null) {
            return;
        }
        // -1 keeps a button's current image; as in setButtonVisibility, buttons past the end of
        // the array are hidden.
        for (int i = 0; i < buttons.size(); i++) {
            try{
                if(resIds[i] != -1){
                    if (buttons.get(i) != null) {
                        buttons.get(i).setImageResource(resIds[i]);
                    }
                }
            }catch (IndexOutOfBoundsException arise){
                if (buttons.get(i) != null) {
                    buttons.get(i).setVisibility(View.GONE);
                }
            }
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int titleResId) {
        titleView.setText(titleResId);
    }

    public void setProgress(int progress) {

    }

    @Override
    public void onClick(View v) {
        // Ids other than the four button ids keep DEFAULT.
        ClickType clickType = ClickType.DEFAULT;
        int id = v.getId();
        if (R.id.left_btn == id) {
            clickType = ClickType.LEFT_BTN;
        } else if (R.id.right_btn1 == id) {
            clickType = ClickType.RIGHT_BTN1;
        } else if (R.id.right_btn2 == id) {
            clickType = ClickType.RIGHT_BTN2;
        } else if (R.id.right_btn3 == id) {
            clickType = ClickType.RIGHT_BTN3;
        }
    }

    public interface OnJallevioActionBarItemClickListener {

    }

    public enum ClickType {
        DEFAULT, // 默认情况
        LEFT_BTN, // 左侧Button
        RIGHT_BTN1, // 右侧Button1
        RIGHT_BTN2, // 右侧Button2
        RIGHT_BTN3 // 右侧Button3
    }
    
}
