/*
 * Base for list adapters that show coin prices. It maps positions to items and ids, adds up two
 * list sizes, and fills a price pair where the original price is struck through.
 */
package app.shop;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.vmalldata.utils.CoinUtils;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.utils.BaseUtils;

import java.math.BigDecimal;
import java.util.List;

public abstract class BaseCoinAdapter extends BaseAdapter {
    public Context context;

    public BaseCoinAdapter(Context context) {
        this.context = context;
    }

    /**
     * Each position is its own item and id, so position 3 gives Integer 3 and id 3.
     */
    @Override
    public final Object getItem(int i) {
        return Integer.valueOf(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    /**
     * A null or empty list counts as zero, so sizes 3 and null give 3.
     */
    protected static int countItems(List<?> list, List<?> list2) {
        int i = 0;
        if (!BaseUtils.isListEmpty(list)) {
            i = list.size() + 0;
        }
        if (!BaseUtils.isListEmpty(list2)) {
            i += list2.size();
        }
        return i;
    }

    /**
     * The first amount always goes in textView. textView2 shows the second amount, struck through,
     * only when that amount is nonzero and differs from the first, so 80 and 100 shows both while
     * 80 and 80 hides textView2. A null amount counts as 0.
     */
    public static void bindPriceViews(TextView textView, TextView textView2, BigDecimal bigDecimal, BigDecimal bigDecimal2) {
        double d = 0.0d;
        double doubleValue = bigDecimal != null ? bigDecimal.doubleValue() : 0.0d;
        if (bigDecimal2 != null) {
            d = bigDecimal2.doubleValue();
        }
        UIUtils.setContentAndVisibility(textView, CoinUtils.getCoin(doubleValue, "#######.##"));
        if (d != doubleValue && d != 0.0d) {
            UIUtils.setContentAndVisibility(textView2, CoinUtils.getCoin(d, "#######.##"));
            textView2.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            return;
        }
        textView2.setVisibility(View.GONE);
    }
}
