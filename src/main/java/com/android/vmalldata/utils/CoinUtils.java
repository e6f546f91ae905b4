/*
 * Formats prices as strings with the current country's currency symbol attached through string
 * resources. Numbers go through DecimalFormat with a chosen pattern, which uses the default
 * locale's separators. The result is placed, together with getPayIcon's symbol, into the pay_icon
 * or pay_icon_no_blank template.
 */
package com.android.vmalldata.utils;

import android.text.TextUtils;

import com.android.hw.vmalldata.R;
import com.android.vmalldata.constant.Constants;
import com.ixlavik.framework.utils.CommonUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

import app.shop.BaseApplication;

public class CoinUtils
{

    /**
     * 货币格式
     */
    public static final String CURRENCY_FORMAT = "######.##";

    public static final String FORMAT = "###,###";

    /**
     * 默认的格式化
     */
    public static final String FORMAT_WITHOUT_COMMA = "###.##";

    public static final String FORMAT_WITH_D = "#######.##";

    /**
     * Always two decimals and no grouping: 5 gives "5.00".
     */
    public static final String FORMAT_WITH_00 = "#######.00";

    /**
     * Always two decimals with grouping: under a locale using '.' and ',', 0.5 gives "0.50" and
     * 1234.5 gives "1,234.50".
     */
    public static final String FORMAT_WITH_0_00 = "#,##0.00";

    /**
     * 货币包头金额国际化
     */
    public static String getCoin(double priceVisual)
    {
        // A null format falls back to FORMAT, which gives grouped whole numbers: 1234.56 becomes
        // "1,235".
        return getCoin(priceVisual, null);
    }

    public static String getCoin(float priceVisual, String format)
    {
        // The float is widened to double, so the BigDecimal holds its exact binary value; for
        // example, 0.1f is slightly above 0.1. The pattern's rounding normally hides this.
        return getCoin(new BigDecimal(priceVisual), format);
    }

    public static String getCoin(double priceVisual, String format)
    {
        return getCoin(new BigDecimal(priceVisual), format);
    }

    public static String getCoin(BigDecimal priceVisual, String format)
    {
        DecimalFormat currency = new DecimalFormat(FORMAT);
        if (!TextUtils.isEmpty(format))
        {
            currency = new DecimalFormat(format);
        }
        String price = currency.format(priceVisual);
        return String.format(BaseApplication.getInstance().getApplicationContext().getString(R.string.pay_icon), getPayIcon(), price);
    }

    /**
     * 货币国际化
     */
    public static String getCoinWithoutBlank(double priceVisual)
    {
        // '#' drops trailing zeros and no grouping is used: 12.0 gives "12" and 1234.5 gives
        // "1234.5".
        return getCoinWithoutBlank(priceVisual, FORMAT_WITHOUT_COMMA);
    }

    public static String getCoinWithoutBlank(double priceVisual, String format)
    {
        DecimalFormat currency = new DecimalFormat(format);
        String price = currency.format(priceVisual);
        return String.format(BaseApplication.getInstance().getApplicationContext().getString(R.string.pay_icon_no_blank), getPayIcon(),
                price);
    }

    public static String getPayIcon()
    {
        String countryName = CommonUtils.getCountry();
        return Constants.Country.getCoinByCountryCode(countryName);
    }
}
