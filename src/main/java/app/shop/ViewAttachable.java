package app.shop;

import android.view.View;
import android.view.ViewGroup;

/**
 * 可附加到父布局的 View
 */
public interface ViewAttachable {

    /**
     * 将 View 附加到父布局
     *
     * @param view       View
     * @param parentView 父布局
     */
    void attachView(ViewGroup parentView, View view);

    /**
     * 设置当前View状态
     *
     * @param visibility 状态
     */
    void setVisibility(int visibility);
}
