/*
 * Text view that supports selecting part of its text. Before handing a touch to the TextView, it
 * clears an existing selection when a finger goes down, or puts the caret at the end of the text
 * when there is no selection. It refuses touches while flagged as collapsed and longer than two
 * lines. The owner sets the three flags through the setters. onAttachedToWindow reads only the
 * enable flag.
 */
package com.jallevio.message.view;

import android.content.Context;
import android.text.Selection;
import android.text.Spannable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import app.shop.AppLog;

/**
 * 文本控件，支持局部文本选取
 *
 */
public class SelectableTextView extends android.widget.TextView {
    private boolean enable;
    private boolean expand;
    private boolean over2Lines;

    public SelectableTextView(Context context) {
        super(context);
    }

    public SelectableTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SelectableTextView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // While collapsed (expand false) and marked as over two lines, every touch returns false
        // without reaching the TextView, so no selection can begin.
        if(!expand && over2Lines) {
            return false;
        }

        int selectBegin = this.getSelectionStart();
        int selectEnd = this.getSelectionEnd();
        // Both offsets are negative when the text holds no selection. In that case the else branch
        // places an empty selection at the end; for example, 10 characters of text gets selection
        // 10..10.
        if(selectBegin >= 0 && selectEnd >= 0) {
            if (selectBegin != selectEnd && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) { // 按下时重新设置文本以清除已有选区
                CharSequence sequence = this.getText();
                this.setText(null);
                this.setText(sequence);
            }
        } else {
            // The text must be Spannable for this cast to succeed, and the cast is not covered by
            // the try below.
            Spannable spannable = (Spannable) this.getText();
            Selection.setSelection(spannable, this.getText().length());
        }
        // Exceptions from the TextView's own handling are logged, and the event is reported as
        // unhandled rather than propagated.
        try {
            return super.dispatchTouchEvent(motionEvent);
        } catch (Exception e) {
            AppLog.getInstance().error("SelectableTextView",
                    "com.jallevio.client.messageCenter.view.SelectableTextView#dispatchTouchEvent");
            return false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // With the flag off, the enabled state is left as it was. With it on, the view goes
            // through disabled and ends enabled.
            if (!enable) {
                return;
            }
            super.setEnabled(false);
            super.setEnabled(enable);
        } catch (Exception e) {
            AppLog.getInstance().error("SelectableTextView",
                    "com.jallevio.client.messageCenter.view.SelectableTextView.onAttachedToWindow");
        }
    }

    /**
     * Read only in onAttachedToWindow, so it must be set before attachment to have an effect.
     */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /**
     * expand and over2Lines are read on every touch, so a change applies from the next event.
     */
    public void setExpand(boolean expand) {
        this.expand = expand;
    }

    public void setOver2Lines(boolean over2Lines) {
        this.over2Lines = over2Lines;
    }
}
