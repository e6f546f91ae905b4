package app.shop;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.LinearLayout;

import com.android.address.dynamicAddress.interfaces.IAddressAdapterConstructor;
import com.android.address.dynamicAddress.interfaces.IAddressRequestCode;
import com.android.address.dynamicAddress.interfaces.IAddressScroller;
import com.android.address.dynamicAddress.interfaces.IAddressSearcher;
import com.android.address.dynamicAddress.interfaces.IAddressToast;
import com.android.address.dynamicAddress.interfaces.IInputSoft;

import java.util.ArrayList;
import java.util.List;

/**
 * The address form of AddressAddActivity: its item views by item id, the helpers the page hands
 * them (data service, scroller, keyboard, toasts, adapters) and the site settings they read. Items
 * a rule-1 title links to (relyItems) open when the title is clicked or an address is edited; the
 * first item that fails validation is scrolled into view.
 */
public final class AddressFormManager {
    public Context context;
    public LinearLayout itemLayout;
    public SparseArray<BaseAddressItemView> itemViewArray = new SparseArray<>();
    /** The rule-1 title item, and the items it opens. */
    public BaseAddressItemView currentItem;
    public final List<BaseAddressItemView> relyItems = new ArrayList<>();
    /** Failed items of the current validation run. */
    public int errorCount;

    public IAddressSearcher dataService;
    public IAddressScroller scrollHelper;
    public IInputSoft softInputHelper;
    public IAddressToast toastHelper;
    public IAddressAdapterConstructor adapterConstructor;
    public IAddressRequestCode requestCodeProvider;

    public boolean isFirstNameFirst;
    public String countryCode;
    public String zipTips;
    /** "1" when the account already has an email: the email item is hidden. */
    public String hasMail;
    public String countryNumPrefix;

    public AddressFormManager(Context context) {
        this.context = context;
    }

    public BaseAddressItemView getItemView(Integer id) {
        return itemViewArray == null || id == null ? null : itemViewArray.get(id);
    }

    /** Called once every item view is in place: the items link to each other by their rely configs. */
    public void onItemsChanged() {
        relyItems.clear();
        for (int i = 0; i < itemViewArray.size(); i++) {
            itemViewArray.valueAt(i).setAssociation();
        }
    }

    /** Opens the items of the manual address entry. */
    public void showEnterAddress() {
        for (BaseAddressItemView itemView : relyItems) {
            itemView.show();
        }
    }

    /** The rule-1 title was clicked. */
    public void onRelyClicked() {
        showEnterAddress();
    }

    /** An item failed validation: the first one of the run is scrolled into view. */
    public void onItemInvalid(int id) {
        errorCount++;
        if (errorCount == 1 && scrollHelper != null) {
            scrollHelper.scroll2ErrorMessageView(id);
        }
    }

    public void clearInputFocus() {
        View focused = itemLayout == null ? null : itemLayout.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }
}
