/*
 * Shows a popup for choosing a cart item's extended services and reports the choice back. The
 * constructor inflates the layout, sizes and configures the window, and wires both buttons to
 * onClick. Confirm closes the window and, when the service panel holds a list, hands a
 * CartUpdateEvent to the listener. mainCode and sbomNumber are not set by the constructor and are
 * copied into the event as they stand at confirm time.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.android.vmalldata.constant.Constants;
import com.dorbebex.global.R;
import com.dorbebex.global.cart.entities.CartSbomExtendInfo;
import com.dorbebex.global.cart.entities.CartUpdateEvent;
import com.dorbebex.global.product.entities.ClickCartEvent;

import java.util.List;

public final class CartExtendPopup implements View.OnClickListener
{
    private String tag = "CartDetailPopWindow";

    ExtendServicePanel servicePanel;
    private CartUpdateListener listener;

    String mainCode;
    View anchorView;
    private Button closeButton;
    private LinearLayout confirmLayout;

    RelativeLayout contentView;
    Context context;
    PopupWindow popupWindow;
    String sbomNumber;

    CartExtendPopup(Context context, View anchorView, CartUpdateListener listener)
    {
        View localView = View.inflate(AppContext.getInstance(), R.layout.cart_extend_parameters,
                null);
        this.context = context;
        this.anchorView = anchorView;
        this.listener = listener;
        this.contentView = ((RelativeLayout)localView);
        // The window is full width and 80% of screen height. With a screen height of 2000 px it is
        // 1600 px tall, and the int cast drops any fraction.
        this.popupWindow
                = new PopupWindow((RelativeLayout)localView, ViewGroup.LayoutParams.MATCH_PARENT, (int)(Constants.getScreenHeight() * 0.8F));
        this.closeButton = localView.findViewById(R.id.attr_close_btn);
        this.confirmLayout = localView.findViewById(R.id.confirm_layout);
        this.popupWindow.setAnimationStyle(R.style.BuyParametesAnimation);
        // A background drawable together with outside-touchable and focusable lets a tap outside
        // the window, or the back key, dismiss it.
        this.popupWindow.setBackgroundDrawable(new ColorDrawable());
        this.popupWindow.setOutsideTouchable(true);
        this.popupWindow.setFocusable(true);
        this.closeButton.setOnClickListener(this);
        this.confirmLayout.setOnClickListener(this);
        // Runs on every dismissal, including the two in onClick, so a ClickCartEvent with father
        // code CartActivity is posted however the popup was closed.
        this.popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener()
        {
            public final void onDismiss()
            {
                ClickCartEvent clickCartEvent = new ClickCartEvent();
                clickCartEvent.setFatherCode("CartActivity");
                clickCartEvent.setDismissAddCart(true);
                EventBus.getDefault().post(clickCartEvent);
            }
        });
    }

    public final void onClick(View paramView)
    {
        int i;
        switch ((i = paramView.getId()))
        {

            case R.id.attr_close_btn:
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
                break;
            case R.id.confirm_layout:
                if (this.popupWindow != null) {
                    this.popupWindow.dismiss();
                }
                // If no panel was assigned, a new one is created here. The event is sent only when
                // the panel's sbomExtendInfos list is non-null.
                if (this.servicePanel == null) {
                    this.servicePanel = new ExtendServicePanel(this.context);
                }
                List<CartSbomExtendInfo> infos = this.servicePanel.sbomExtendInfos;
                if (infos != null)
                {
                    CartUpdateEvent e = new CartUpdateEvent();
                    e.setMainCode(this.mainCode);
                    e.setCartSbomExtendInfos(infos);
                    e.setSbomNumber(this.sbomNumber);
                    this.listener.onCartUpdated(e);
                }
                break;
        }
    }
}
