/*
 * Shows a list of options in a popup and reports the tapped position to a listener. The
 * constructor inflates the layout, sizes the window to its content and routes the list's item
 * clicks back to this window. setAdapter supplies the rows and setOnItemSelectedListener supplies
 * the receiver. A click dismisses the popup before the listener is told.
 */
package app.shop;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dorbebex.global.R;

/**
 * 弹框的定制化
 */
public final class SpinnerPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {
    private Context context;
    public ListView listView;
    public OptionAdapter adapter;
    private boolean interceptTouch;
    public OptionAdapter.OnOptionSelectedListener itemSelectListener;

    public SpinnerPopupWindow(Context context) {
        super(context);
        this.context = context;
        interceptTouch = true;
        View view = LayoutInflater.from(this.context).inflate(
                R.layout.activity_feedback_spinner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take focus while it is shown, such as for the back key.
        setFocusable(true);
        // A transparent drawable gives the window a background without changing how the inflated
        // layout looks.
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        setBackgroundDrawable(dw);
        listView = view.findViewById(R.id.listview);
        if (!interceptTouch) {
            listView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        return true;
                    }
                    return false;
                }
            });
        }
        listView.setOnItemClickListener(this);
    }

    public void setAdapter(OptionAdapter adapter) {
        this.adapter = adapter;
        listView.setAdapter(adapter);
    }

    public void setOnItemSelectedListener(OptionAdapter.OnOptionSelectedListener listener) {
        this.itemSelectListener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Dismissal comes first, so the listener runs with the popup already closed; with no
        // listener set, a click only dismisses it.
        dismiss();
        if (itemSelectListener != null) {
            itemSelectListener.onOptionSelected(position);
        }
    }
}
