/*
 * Tangram click support in optimized mode that, after the default click handling, shows a short
 * toast naming the clicked cell's type.
 */
package app.shop;

import android.view.View;
import android.widget.Toast;

import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.support.SimpleClickSupport;

/**
 * 点击事件
 */
public final class ToastClickSupport extends SimpleClickSupport {
    public ToastClickSupport() {
        super();
        // 设置可进行优化
        setOptimizedMode(true);
    }

    @Override
    public final void defaultClick(View targetView, BaseCell cell, int type) {
        super.defaultClick(targetView, cell, type);
        Toast.makeText(targetView.getContext(), " 您点击了组件  type:" + cell.stringType, Toast.LENGTH_SHORT).show();
    }
}
