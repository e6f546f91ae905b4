/*
 * A Tangram cell view that is a plain TextView and acts in only one of its three lifecycle
 * callbacks, postBindView, where it writes the bound cell's string type and position; nothing
 * clears that text on unbind.
 */
package com.jallevio.uikit.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.view.ITangramViewLifeCycle;

/**
 * Cell type "1" of the category page: shows the cell's type and position as text.
 */
public class TestView extends TextView implements ITangramViewLifeCycle {

    public TestView(Context context) {
        super(context);
    }

    public TestView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void cellInited(BaseCell cell) {
    }

    @Override
    public void postBindView(BaseCell cell) {
        // For example, a cell with stringType "1" at position 4 reads "1 4".
        setText(cell.stringType + " " + cell.pos);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
    }
}
