/*
 * Stand-in for the EMUI widget huawei.widget.HwBottomNavigationView (not served by any registry
 * here): a row of tab items, each an icon over a title with a red dot. The app also reaches it by
 * reflection, as it does the EMUI widget: the private addMenu(int, int, int, CharSequence,
 * Drawable), the fields mMenu (a MenuBuilder) and mLastSelectItem, and each item's mContent (its
 * title TextView). Checking an item, or tapping it, tells the listener.
 */
package huawei.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.internal.view.menu.MenuBuilder;

public class HwBottomNavigationView extends LinearLayout {
    public interface BottomNavListener {
        void onBottomNavItemSelected(MenuItem item, int position);

        void onBottomNavItemUnselected(MenuItem item, int position);

        void onBottomNavItemReselected(MenuItem item, int position);
    }

    private final MenuBuilder mMenu;
    private int mLastSelectItem = -1;
    private int mActiveColor = Color.BLACK;
    private int mDefaultColor = Color.GRAY;
    private BottomNavListener mListener;

    public HwBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mMenu = new MenuBuilder(context);
    }

    private void addMenu(int groupId, int itemId, int order, CharSequence title, Drawable icon) {
        mMenu.add(groupId, itemId, order, title).setIcon(icon);
        ItemView item = new ItemView(getContext());
        item.show(title, icon);
        item.setOnClickListener(view -> setItemChecked(indexOfChild(view)));
        addView(item, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        refreshItems();
    }

    public void removeMenuItems() {
        mMenu.clear();
        removeAllViews();
        mLastSelectItem = -1;
    }

    /** An index with no item is ignored. */
    public void replaceMenuItem(CharSequence title, Drawable icon, int index, boolean isDefault) {
        if (index >= 0 && index < getChildCount()) {
            mMenu.getItem(index).setTitle(title).setIcon(icon);
            ((ItemView) getChildAt(index)).show(title, icon);
        }
    }

    /** An index with no item is ignored. */
    public void notifyDotMessage(int index, boolean show) {
        if (index >= 0 && index < getChildCount()) {
            ((ItemView) getChildAt(index)).mDot.setVisibility(show ? VISIBLE : GONE);
        }
    }

    public void setActiveColor(int color) {
        mActiveColor = color;
        refreshItems();
    }

    public void setDefaultColor(int color) {
        mDefaultColor = color;
        refreshItems();
    }

    public void setBottomNavListener(BottomNavListener listener) {
        mListener = listener;
    }

    /**
     * Selects the item and tells the listener; the checked one again counts as reselected. An
     * index with no item is ignored.
     */
    public void setItemChecked(int index) {
        if (index < 0 || index >= getChildCount()) {
            return;
        }
        int last = mLastSelectItem;
        if (index != last) {
            mLastSelectItem = index;
            refreshItems();
        }
        if (mListener == null) {
            return;
        }
        if (index == last) {
            mListener.onBottomNavItemReselected(mMenu.getItem(index), index);
            return;
        }
        if (last >= 0 && last < getChildCount()) {
            mListener.onBottomNavItemUnselected(mMenu.getItem(last), last);
        }
        mListener.onBottomNavItemSelected(mMenu.getItem(index), index);
    }

    private void refreshItems() {
        for (int i = 0; i < getChildCount(); i++) {
            ItemView item = (ItemView) getChildAt(i);
            item.setSelected(i == mLastSelectItem);
            item.mContent.setTextColor(i == mLastSelectItem ? mActiveColor : mDefaultColor);
        }
    }

    static final class ItemView extends LinearLayout {
        private final ImageView mIcon;
        private final TextView mContent;
        private final ImageView mDot;

        ItemView(Context context) {
            super(context);
            setOrientation(VERTICAL);
            setGravity(Gravity.CENTER_HORIZONTAL);
            int dot = Math.round(6 * context.getResources().getDisplayMetrics().density);
            mDot = new ImageView(context);
            mDot.setBackgroundColor(Color.RED);
            mDot.setVisibility(GONE);
            addView(mDot, new LayoutParams(dot, dot));
            mIcon = new ImageView(context);
            addView(mIcon);
            mContent = new TextView(context);
            mContent.setGravity(Gravity.CENTER);
            addView(mContent);
        }

        void show(CharSequence title, Drawable icon) {
            mIcon.setImageDrawable(icon);
            mContent.setText(title);
        }
    }
}
