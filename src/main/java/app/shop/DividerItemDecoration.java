/*
 * Adds a fixed gap after each RecyclerView item except one adapter position, and paints that gap.
 * getItemOffsets reserves the gap: to the right of the item while orientation is VERTICAL, below
 * it otherwise. onDraw fills the matching strip beside each attached child, first with the theme's
 * list divider drawable and then with a solid paint rectangle. Both methods read the same spacing
 * and orientation, so each painted strip lines up with the space that was reserved for it.
 */
package app.shop;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    //分割线尺寸
    private int spacing = 2;
    private Drawable divider;
    private Paint paint;
    //布局管理器方向
    private int orientation = LinearLayoutManager.VERTICAL;
    //不展示divider的item;
    private int skipItemId;

    private DividerItemDecoration(Context context, int totalItem) {
        // The position compared in getItemOffsets, e.g. totalItem 5 gives 4, the last item. It is
        // matched against getChildAdapterPosition, the item's position in the adapter.
        skipItemId = totalItem - 1;
        // Reads listDivider from the context's theme. getDrawable(0) yields null when the theme
        // defines none, which is why onDraw checks divider for null. The TypedArray must be
        // recycled after the read.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
    }

    /**
     * 自定义分割线
     */
    public DividerItemDecoration(Context context, int spacing, int color, int totalItem) {
        this(context, totalItem);
        this.spacing = spacing;
        // FILL style makes drawRect paint the whole strip, not just its outline.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // With totalItem 0, skipItemId is -1, which equals RecyclerView.NO_POSITION, the value
        // returned for views not bound to an adapter position.
        if (parent.getChildAdapterPosition(view) == skipItemId) {
            // The super call has already zeroed outRect, so the skipped item gets no gap at all.
            return;
        }
        // Nothing in this class reassigns orientation, so it stays at its VERTICAL default.
        if (LinearLayoutManager.VERTICAL == orientation) {
            // A right inset only; for example, spacing 2 leaves a 2px gap to the right of each
            // item.
            outRect.set(0, 0, spacing, 0);
        } else {
            outRect.set(0, 0, 0, spacing);
        }
    }


    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        if (LinearLayoutManager.VERTICAL == orientation) {
            // The strip runs the parent's full height inside its top and bottom padding.
            int top = parent.getPaddingTop();
            int bottom = parent.getMeasuredHeight() - parent.getPaddingBottom();
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                // The strip starts past the child's right margin. With right 300, rightMargin 8
                // and spacing 2, it covers x 308 to 310.
                final int left = child.getRight() + lp.rightMargin;
                final int right = left + spacing;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    // The paint rectangle is drawn after the drawable, so it covers it wherever
                    // both are present.
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        } else {
            // The strip spans the padded width and sits just below the child's bottom margin.
            int left = parent.getPaddingLeft();
            int right = parent.getMeasuredWidth() - parent.getPaddingRight();
            for (int i = 0, count = parent.getChildCount(); i < count; i++) {
                View child = parent.getChildAt(i);
                RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
                final int top = child.getBottom() + lp.bottomMargin;
                final int bottom = top + spacing;
                if (divider != null) {
                    divider.setBounds(left, top, right, bottom);
                    divider.draw(c);
                }
                if (paint != null) {
                    c.drawRect(left, top, right, bottom, paint);
                }
            }
        }
    }
}
