/*
 * Tangram card support that paints each card's background view from its params: a default shadow
 * drawable when isSupportDefaultBg is set, otherwise the bgColor value plus an optional bgImgUrl
 * image.
 */
package app.shop;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.tmall.wireless.tangram.dataparser.concrete.Card;
import com.tmall.wireless.tangram.support.CardSupport;
import com.tmall.wireless.tangram.util.ImageUtils;
import com.jallevio.uikit.R;

/**
 * 卡片（Card）的背景设置
 */
public final class CardBackgroundSupport extends CardSupport {
    @Override
    public final void onBindBackgroundView(View view, Card card) {
        if (card == null || view == null) {
            return;
        }
        // 设置 默认背景
        if (card.optBoolParam("isSupportDefaultBg")) {
            view.setBackgroundResource(R.drawable.shape_shadow_bg);
        } else {
            // 设置背景颜色
            view.setBackgroundColor(card.optIntParam("bgColor"));
            // 设置背景图
            String imageUrl = card.optStringParam("bgImgUrl");
            // The image loads only for a non-empty URL on an ImageView; any other view keeps just
            // the color.
            if (!TextUtils.isEmpty(imageUrl) && view instanceof ImageView) {
                ImageUtils.doLoadImageUrl((ImageView) view, imageUrl);
            }
        }
    }
}
