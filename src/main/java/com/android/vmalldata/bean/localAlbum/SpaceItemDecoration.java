/*
 * Adds a fixed gap around RecyclerView items; the type chosen at construction decides which sides
 * get it, and getItemOffsets writes the same space value into one or two sides of each item's
 * offset rect.
 */
package com.android.vmalldata.bean.localAlbum;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    public final static int TYPE_MAIN = 0;
    public final static int TYPE_BOTTOM = 1;
    public final static int TYPE_TOP_CONTENT = 2;
    private int type = 0;
    private int space = 0;

    public SpaceItemDecoration(int type, int space) {
        this.type = type;
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // A type other than the three constants writes nothing, so outRect keeps whatever it held
        // on entry.
        switch (type) {
            case TYPE_MAIN:
                // With TYPE_MAIN and space 8, every item gets 8 below and 8 to its right, while
                // left and top are not set here.
                outRect.bottom = outRect.right = space;
                break;
            case TYPE_BOTTOM:
                outRect.left = space;
                break;
            case TYPE_TOP_CONTENT:
                outRect.bottom = space;
                break;
        }
    }
}
