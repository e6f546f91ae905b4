package app.shop;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.cursoradapter.widget.CursorAdapter;

/**
 * Inflates one fixed layout for both list rows and drop-down rows; binding cursor data is left to
 * subclasses.
 */
public abstract class InflatingCursorAdapter extends CursorAdapter {

    private int itemLayoutId;
    private int dropDownLayoutId;
    private LayoutInflater inflater;

    /**
     * 基础视图构造方法
     *
     * @param context       上下文
     * @param itemLayoutRes item 的layout Id
     */
    @Deprecated
    public InflatingCursorAdapter(Context context, int itemLayoutRes) {
        super(context, null);
        itemLayoutId = itemLayoutRes;
        // Drop-down rows use the same layout as normal rows.
        dropDownLayoutId = itemLayoutRes;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * 新创建下拉框部分item的视图对象
     *
     * @param context 上下文
     * @param cursor  游标
     * @param parent  父布局容器
     * @return 下拉框 item 的视图实例
     */
    @Override
    public View newDropDownView(Context context, Cursor cursor, ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and the adapter's
        // caller attaches the view.
        return inflater.inflate(dropDownLayoutId, parent, false);
    }

    /**
     * 新创建一个视图对象
     *
     * @param context 上下文
     * @param cursor  游标
     * @param parent  父布局容器
     * @return item 的视图实例
     */
    @Override
    public final View newView(Context context, Cursor cursor, ViewGroup parent) {
        return inflater.inflate(itemLayoutId, parent, false);
    }
}
