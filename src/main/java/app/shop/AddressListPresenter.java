/*
 * Drives the delivery-address list screen: it reads where the screen was opened from and the
 * address type out of the launching intent, asks an IDeliveryAddressManager for the list, delete
 * and set-default calls, and gets each reply back as an EventBus event on the main thread. Replies
 * are matched to this screen by comparing their from value with the activity's hashCode, then
 * shown through the IAddressListView, which also serves as the list-update listener. A
 * session-expired reply sends the user to login, and a later LoginEvent reporting server success
 * sends the interrupted request again. setView must be called before start, which registers with
 * EventBus and wires the view; end removes the registration.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.address.deliveryAddress.interfaces.IAddressListPresenter;
import com.android.address.deliveryAddress.interfaces.IAddressListUpdateListener;
import com.android.address.deliveryAddress.interfaces.IAddressListView;
import com.android.address.deliveryAddress.interfaces.IDeliveryAddressManager;
import com.android.hw.address.R;
import com.android.vmalldata.base.activity.CommonBaseActivity;
import com.android.vmalldata.base.mvpbase.IModel;
import com.android.vmalldata.base.mvpbase.IPresenter;
import com.android.vmalldata.base.mvpbase.IView;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.addresss.BaseDeleteAndDefaultAddressResp;
import com.android.vmalldata.bean.addresss.DeleteAddressResponse;
import com.android.vmalldata.bean.addresss.GetAddressListResponse;
import com.android.vmalldata.bean.addresss.SetDefaultAddressResponse;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

public class AddressListPresenter implements IAddressListPresenter {
    private final Activity activity;

    /**
     * Read from the intent in start; when it is ORDER, picking an address returns it to the caller
     * and closes the screen.
     */
    private AddressConstants.FROM fromSource;

    private IAddressListView addressListView;

    /**
     * Id passed to the last onDelete call, kept so a delete interrupted by login can be sent
     * again.
     */
    private String pendingAddressId;

    private AddressConstants.ADDRESS_TYPE addressType;

    /**
     * Set to the view in start; updateAddressList hands it every new list.
     */
    private IAddressListUpdateListener listUpdateListener;

    /**
     * Holds the list currently shown; replaced by updateAddressList and read by onAddNewAddress to
     * choose the form's defaults.
     */
    private List<OrderAddressInfo> addressList = new ArrayList<>();

    /**
     * Created lazily by whichever method first needs it, so every use is preceded by a null check.
     */
    private IDeliveryAddressManager addressManager;

    /**
     * Whether the latest known list had entries; recomputed in onAddNewAddress and on each list
     * reply.
     */
    private boolean hasAddresses;

    /**
     * Parameter map from the last onDefaultChanged call, kept for a retry after login.
     */
    private Map<String, String> defaultParams;

    @Override
    public IPresenter setView(IAddressListView view) {
        this.addressListView = view;
        return this;
    }

    public AddressListPresenter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void start() {
        // Registration comes first so the reply to the refreshData request below reaches this
        // presenter's handlers.
        EventBus.getDefault().register(this);
        Intent intent = activity.getIntent();
        SafeIntentEx safeIntent = new SafeIntentEx(intent);
        addressType = (AddressConstants.ADDRESS_TYPE) safeIntent.getSerializableExtra("addressType");
        fromSource = (AddressConstants.FROM) safeIntent.getSerializableExtra("from");
        // The listener must be set before refreshData, or the first list reply would not reach the
        // view.
        this.listUpdateListener = this.addressListView;
        addressListView.initView(fromSource);
        refreshData();
        app.shop.ActionHolder.Singleton.getInstance().secondaryHandler.onResult("AddressListPage");
    }

    @Override
    public void end() {
        // Stops event delivery once the screen ends, since EventBus keeps a reference to every
        // registered subscriber.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onAddNewAddress() {
        // Drops taps that UIUtils.isFastClick flags within its 800 ms window, so the form does not
        // open twice.
        if (UIUtils.isFastClick(800L)) return;

        // Without a connection only a network-error toast is shown and no form opens.
        if (!BaseUtils.isConnectionAvailable(activity)) {
            ToastUtils.getInstance().showImageToast(activity, activity.getResources().getString(R.string.net_error_toast), null, 0);
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, AddressAddActivity.class);
        intent.putExtra("mode", AddressConstants.MODE.ADD_SAVE);
        intent.putExtra("add_from", AddressConstants.ADDESS_FORM.ADDRESSLIST);
        // With no saved addresses, the first one is opened with checkBilling, checkShipping and
        // canNotShippingBillingCheck all true; otherwise all three are false.
        hasAddresses = this.addressList.size() > 0;
        if (hasAddresses) {
            intent.putExtra("checkBilling", false);
            intent.putExtra("checkShipping", false);
            intent.putExtra("canNotShippingBillingCheck", false);
        } else {
            intent.putExtra("checkBilling", true);
            intent.putExtra("checkShipping", true);
            intent.putExtra("canNotShippingBillingCheck", true);
        }
        activity.startActivity(intent);
    }

    @Override
    public void onConfirm() {
        Intent intent = new Intent();
        OrderAddressInfo orderAddressInfo = addressListView.getSelectItem();
        if (orderAddressInfo != null) {
            intent.putExtra("mSelectConfigEntity", orderAddressInfo);
        }
        // RESULT_CODE_SELECT_ADDRESS comes from the confirm button, RESULT_CODE_SELECT_ADD_ADDRESS
        // from picking an address while opened from an order. If nothing is selected, the intent
        // has no address extra.
        activity.setResult(OrderConstants.RESULT_CODE_SELECT_ADDRESS, intent);
        activity.finish();
    }

    @Override
    public AddressConstants.FROM getFrom() {
        return fromSource;
    }

    @Override
    public AddressConstants.ADDRESS_TYPE getAddressType() {
        return addressType;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetAddressListResponse getAddressListResponse) {
        // Each reply carries the hashCode of the activity that asked; replies for any other screen
        // are ignored.
        if (getAddressListResponse.getFrom() != activity.hashCode()) return;
        ProgressDialogUtil.dismissProgress();
        // A reply with no code whose tag is address_list is shown as a system error, and nothing
        // else is done.
        if (getAddressListResponse.getCode() == null && TextUtils.equals(getAddressListResponse.getTag(), "address_list")) {
            addressListView.showErrorLayout(CommonBaseActivity.SYSTEM_ERROR);
            return;
        }
        /**200916  User Session失效*/
        if ("200916".equals(getAddressListResponse.getCode())) {
            LoginConstants.LoginType type = LoginConstants.LoginType.LOGIN_DIRECT;
            // Goes to login with the reply's tag; onEvent(LoginEvent) resends the list request
            // when the login source is address_list.
            AppServiceLocator.ServiceHolder.getInstance().navigator.navigateToLogin(activity, getAddressListResponse.getTag());
        } else if ("0".equals(getAddressListResponse.getCode())) {
            if (null != getAddressListResponse.getAddressInfoList()) {
                List<OrderAddressInfo> list = getAddressListResponse.getAddressInfoList();
                if (list != null) {
                    hasAddresses = list.size() > 0;
                }
                // An empty list shows the no-content layout, otherwise the normal layout.
                if (!hasAddresses) {
                    addressListView.showErrorLayout(CommonBaseActivity.NO_CONTENT_ERROR);
                } else {
                    addressListView.showErrorLayout(CommonBaseActivity.NO_ERROR);
                }
                Intent intent = activity.getIntent();
                SafeIntentEx safeIntent = new SafeIntentEx(intent);

                if(list!=null)
                {
                    String addressId = safeIntent.getStringExtra("addressId");
                    int addresssize = list.size();
                    // Moves the entry whose id equals the intent's addressId to the front; index 0
                    // is skipped because it is already first. Example: ids [5, 7, 9] with
                    // addressId "9" become [9, 5, 7].
                    for (int i = 1; i < addresssize; i++) {
                        if (list.get(i) != null && TextUtils.equals(addressId, String.valueOf(list.get(i).getId()))) {
                            OrderAddressInfo tempOrderAddressInfo = list.get(i);
                            list.remove(i);
                            list.add(0, tempOrderAddressInfo);
                        }
                    }
                }
                updateAddressList(list);
            } else //兼容没地址时，没返回 addresslist 的情况
            {
                // Also clears the shown list, so entries from an earlier reply do not stay on
                // screen.
                this.hasAddresses = false;
                updateAddressList(null);
                addressListView.showErrorLayout(CommonBaseActivity.NO_CONTENT_ERROR);
            }
        } else {
            // Any other code shows the server message as a toast and leaves the current list
            // unchanged.
            String error = getAddressListResponse.getMsg();
            ToastUtils.getInstance().showImageToast(activity, error, null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SetDefaultAddressResponse event) {
        handleResponse(event);
    }

    /**
     * Shared by delete and set-default replies; on code 0 the whole list is fetched again instead
     * of being edited locally, so order and defaults come from the server.
     */
    private void handleResponse(BaseDeleteAndDefaultAddressResp baseDeleteAndDefaultAddressResp) {

        // Same hashCode check as for list replies: only requests made by this activity are
        // handled.
        if (baseDeleteAndDefaultAddressResp.getFrom() != activity.hashCode()) return;

        /**200916  User Session失效*/
        if ("200916".equals(baseDeleteAndDefaultAddressResp.getCode())) {
            LoginConstants.LoginType type = LoginConstants.LoginType.LOGIN_DIRECT;
            AppServiceLocator.ServiceHolder.getInstance().navigator.navigateToLogin(activity, baseDeleteAndDefaultAddressResp.getTag());
        } else if ("0".equals(baseDeleteAndDefaultAddressResp.getCode())) {
            refreshData();
        } else {
            String error = baseDeleteAndDefaultAddressResp.getMsg();
            ToastUtils.getInstance().showImageToast(activity, error, null, 0);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DeleteAddressResponse event) {
        handleResponse(event);
    }

    /**
     * 选中地址
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderAddressInfo orderAddressInfo) {
        if (orderAddressInfo == null) {
            return;
        }
        // Only a screen opened from an order returns the picked address; from any other source the
        // event is ignored here.
        if (getFrom() == AddressConstants.FROM.ORDER) {
            Intent intent = new Intent();
            intent.putExtra("mSelectConfigEntity", orderAddressInfo);
            activity.setResult(OrderConstants.RESULT_CODE_SELECT_ADD_ADDRESS, intent);
            activity.finish();
        }
    }

    /**
     * Reuses the one list object, and null or empty input leaves it empty; the listener receives
     * this field itself rather than a copy.
     */
    private void updateAddressList(List<OrderAddressInfo> resultList) {
        addressList.clear();
        if (!BaseUtils.isListEmpty(resultList)) {
            addressList.addAll(resultList);
        }
        if (listUpdateListener != null) {
            listUpdateListener.listUpdate(addressList);
        }
    }

    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        String from = loginEvent.getFrom();
        if ("address_list".equals(from) ||
                "address_delete".equals(from) ||
                "address_set_default".equals(from)) {
            // LOGIN_SERVER_SUCCESS replays the request named by the source, using the remembered
            // pendingAddressId or defaultParams; LOGIN_FAIL closes the screen. Other codes are
            // ignored.
            switch (loginEvent.getEventCode()) {
                case LoginConstants.LOGIN_SERVER_SUCCESS:
                    // retry the request that needed the login
                    if ("address_list".equals(loginEvent.getFrom())) {
                        if (addressManager == null) {
                            addressManager = new AddressManagerImpl();
                        }
                        addressManager.getAddressList(activity);
                    } else if ("address_delete".equals(loginEvent.getFrom())) {
                        // Uses the id remembered by onDelete; if onDelete never ran, it is null.
                        String addressId = pendingAddressId;
                        if (addressManager == null) {
                            addressManager = new AddressManagerImpl();
                        }
                        addressManager.deleteAddress(activity, addressId);
                    } else if ("address_set_default".equals(loginEvent.getFrom())) {
                        if (addressManager == null) {
                            addressManager = new AddressManagerImpl();
                        }
                        // Sends the map remembered by the last onDefaultChanged call; if there was
                        // none, it is null.
                        addressManager.setDefaultAddress(activity, defaultParams);
                    }
                    break;
                case LoginConstants.LOGIN_FAIL:
                    activity.finish();
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        CartNumberManager.getInstance();
        // Stores the new cart count in CartNumberManager and shows the same value on this screen.
        CartNumberManager.setCartNumber(event.obtainCartnum());
        addressListView.showCartNum(event.obtainCartnum());
    }

    @Override
    public final void onDefaultChanged(String addressId, boolean defaulte, boolean defaulteBilling) {
        // Each flag becomes "1" or "0". Example: onDefaultChanged("42", true, false) sends
        // {addressId=42, defaultFlag=1, defaultBilling=0}.
        Map<String, String> param = new HashMap<>();
        param.put("addressId", addressId);
        if (defaulte) {
            param.put("defaultFlag", "1");
        } else {
            param.put("defaultFlag", "0");
        }
        if (defaulteBilling) {
            param.put("defaultBilling", "1");
        } else {
            param.put("defaultBilling", "0");
        }
        // Kept before the request so a login-interrupted call can be replayed with the same
        // values.
        defaultParams = param;
        if (this.addressManager == null) {
            this.addressManager = new AddressManagerImpl();
        }
        addressManager.setDefaultAddress(this.activity, param);
    }

    @Override
    public final void onEdit(OrderAddressInfo orderAddressInfo) {
        // Opens the same form as onAddNewAddress but in EDIT_SAVE mode with the chosen address;
        // this path has no network or fast-click check.
        Intent intent = new Intent();
        intent.setClass(activity, AddressAddActivity.class);
        intent.putExtra("shoppingConfigEntity", orderAddressInfo);
        intent.putExtra("add_from", AddressConstants.ADDESS_FORM.ADDRESSLIST);

        intent.putExtra("mode", AddressConstants.MODE.EDIT_SAVE);
        activity.startActivity(intent);
    }

    @Override
    public final void onDelete(String addressId) {
        // Stored before the request so the retry after login knows which address to delete.
        this.pendingAddressId = addressId;
        if (this.addressManager == null) {
            this.addressManager = new AddressManagerImpl();
        }
        addressManager.deleteAddress(activity, addressId);
    }

    @Override
    public void refreshData() {

        // With no network, shows the network-error layout and sends nothing; otherwise it clears
        // the error layout and requests the list, and the reply arrives in
        // onEvent(GetAddressListResponse).
        boolean isNetworkAvailable = BaseUtils.isConnectionAvailable(activity);

        if (!isNetworkAvailable) {
            addressListView.showErrorLayout(CommonBaseActivity.NET_ERROR);
        }

        if (!isNetworkAvailable) {
            return;
        }

        addressListView.showErrorLayout(CommonBaseActivity.NO_ERROR);
        if (this.addressManager == null) {
            this.addressManager = new AddressManagerImpl();
        }
        this.addressManager.getAddressList(activity);
    }

    @Override
    public IDeliveryAddressManager getModel() {
        // Creates the manager on first use and shares it with every other request in this
        // presenter.
        if (addressManager == null) {
            addressManager = new AddressManagerImpl();
        }
        return addressManager;
    }

}
