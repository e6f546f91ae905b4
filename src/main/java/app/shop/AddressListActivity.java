/*
 * Shows the user's delivery addresses in a list and hands button and list actions to the presenter
 * made by createPresenter. The presenter is started in onCreate and refreshes on restart or on a
 * tap on the error layout. It pushes results back through listUpdate, showErrorLayout and
 * showCartNum, while initView picks one of two layouts from the origin it is given. The activity
 * and the adapter share one addresses list reference, and getSelectItem reads the adapter's
 * selected position back for the presenter. Leaving by the back key, or by the toolbar icon in the
 * order layout, ends the screen with a fixed result code.
 */
package app.shop;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.address.deliveryAddress.interfaces.IAddressListPresenter;
import com.android.address.deliveryAddress.interfaces.IAddressListView;
import com.android.address.deliveryAddress.view.AddressAdapter;
import com.android.hw.address.R;
import com.android.vmalldata.base.mvpbase.IPresenter;
import com.android.vmalldata.base.mvpbase.IView;
import com.android.vmalldata.base.mvpbase.MvpBaseActivity;
import com.android.vmalldata.constant.OrderConstants;
import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.view.SearchBar;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.utils.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/address/addresslist")
public class AddressListActivity extends MvpBaseActivity implements IAddressListView {
    private ListView addressList;
    private ViewGroup emptyLayout;
    private Button emptyAddButton;
    private Button addAddressButton;
    private AddressAdapter addressAdapter;
    /**
     * Starts empty so the adapter built in initView gets a non-null list; listUpdate later
     * replaces this reference rather than filling it.
     */
    private List<OrderAddressInfo> addresses = new ArrayList<OrderAddressInfo>();
    private SearchBar searchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((IAddressListPresenter) mPresenter).start();
        if (addAddressButton != null) {
            addAddressButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((IAddressListPresenter) mPresenter).onAddNewAddress();
                }
            });
        }
        if (emptyAddButton != null) {
            emptyAddButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ((IAddressListPresenter) mPresenter).onAddNewAddress();
                }
            });
        }
        // A tap on the error layout asks the presenter to reload data instead of rebuilding the
        // screen.
        setErrorLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IAddressListPresenter) mPresenter).refreshData();
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        ((IAddressListPresenter) mPresenter).refreshData();
    }

    @Override
    public void initView(AddressConstants.FROM from) {
        // A null origin and any origin other than ORDER both fall back to the manage layout; only
        // ORDER gets the order layout, its own add button id and a back icon handler.
        if (from == null) {
            initManageLayout();
        } else {
            switch (from) {
                case ORDER:
                    setContentView(R.layout.activity_address_order_list);
                    ImmersionUtil.setTranslucentStatus(this);
                    boolean isSetIconDark = ImmersionUtil.setStatusBarDarkTheme(this, true);
                    if (!isSetIconDark) {
                        // Fallback status bar color, applied only when the dark icon theme could
                        // not be set.
                        ImmersionUtil.setStatusBarColor(AddressListActivity.this, 1426063360);
                    }
                    addressList = findViewById(R.id.addr_list);
                    addAddressButton = findViewById(R.id.order_address_btn);
                    setErrorLayout();
                    emptyLayout = findViewById(R.id.no_content_layout);
                    emptyAddButton = findViewById(R.id.add_addr_btn_empty);
                    searchBar = findViewById(R.id.topbar);
                    searchBar.setOnClickBackIconListener(new SearchBar.OnClickBackIconListener() {
                        @Override
                        public void onBackClick() {
                            // Uses the same result code as the back key in onKeyUp, so the caller
                            // gets one result however the user leaves.
                            setResult(OrderConstants.RESULT_CODE_PRESS_BACK_FROM_ADDRESS, new Intent());
                            finish();
                        }
                    });
                    break;
                default:
                    initManageLayout();
                    break;
            }
        }
        // The intent's "addressId" extra goes to the adapter together with the presenter's origin
        // and address type.
        SafeIntentEx safeIntentEx = new SafeIntentEx(getIntent());
        String defLttyId = safeIntentEx.getStringExtra("addressId");
        addressAdapter = new AddressAdapter(this, addresses,
                ((IAddressListPresenter) mPresenter).getFrom(),
                ((IAddressListPresenter) mPresenter).getAddressType(), defLttyId);
        // The presenter must also implement AddressAdapter.AddressActionCallback, or this cast
        // throws ClassCastException; both layout branches set addressList, so setAdapter always
        // has a view here.
        addressAdapter.listener = (AddressAdapter.AddressActionCallback) mPresenter;
        addressList.setAdapter(addressAdapter);
    }


    @Override
    public void showErrorLayout(int currentState) {
        super.showErrorLayout(currentState);
        // Must run after initView, since every branch dereferences the views it assigns. NO_ERROR
        // shows the list and add button, network and system errors hide all three, and NO_CONTENT
        // shows only the empty layout, whose own button still adds an address.
        switch(currentState) {
            case NO_ERROR:
                emptyLayout.setVisibility(View.GONE);
                addressList.setVisibility(View.VISIBLE);
                addAddressButton.setVisibility(View.VISIBLE);
                break;
            case NET_ERROR:
                addressList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                addAddressButton.setVisibility(View.GONE);
                break;
            case SYSTEM_ERROR:
                addressList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                addAddressButton.setVisibility(View.GONE);
                break;
            case NO_CONTENT_ERROR:
                addressList.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.VISIBLE);
                addAddressButton.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Serves both a null origin and every origin other than ORDER; it takes the add_addr_btn id
     * where the order layout uses order_address_btn, and it sets no back icon handler.
     */
    private void initManageLayout() {
        setContentView(R.layout.activity_address_manage_list);
        ImmersionUtil.setTranslucentStatus(this);
        boolean isSetIconDark = ImmersionUtil.setStatusBarDarkTheme(this, true);
        if (!isSetIconDark) {
            ImmersionUtil.setStatusBarColor(AddressListActivity.this, 1426063360);
        }
        addressList = findViewById(R.id.addr_list);
        searchBar = findViewById(R.id.topbar);
        addAddressButton = findViewById(R.id.add_addr_btn);
        setErrorLayout();
        emptyLayout = findViewById(R.id.no_content_layout);
        emptyAddButton = findViewById(R.id.add_addr_btn_empty);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Consumes the back key on release and returns the fixed back result, so the base key
        // handling never runs for back on this screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(OrderConstants.RESULT_CODE_PRESS_BACK_FROM_ADDRESS, new Intent());
            finish();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((IAddressListPresenter) mPresenter).end();
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void listUpdate(List<OrderAddressInfo> addressInfoList) {
        // The passed list replaces the reference held here and in the adapter, so later changes to
        // that list appear in the adapter on its next refresh.
        addresses = addressInfoList;
        addressAdapter.addressList = addresses;
        addressAdapter.notifyDataSetChanged();
        // Smooth scrolling to the top exists from API level 8 (FROYO); older devices jump there
        // with setSelection instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            addressList.smoothScrollToPosition(0);
        } else {
            addressList.setSelection(0);
        }
    }

    @Override
    public void showCartNum(int value) {
        searchBar.updateCartNumberView(value);
    }

    @Override
    public OrderAddressInfo getSelectItem() {
        AddressAdapter adapter = addressAdapter;
        // A negative position means nothing is selected, and with three addresses a
        // selectedPosition of 3 is also out of range; both cases return null.
        if (adapter.selectedPosition >= 0 && adapter.selectedPosition < adapter.addressList.size()) {
            return adapter.addressList.get(adapter.selectedPosition);
        }
        return null;
    }

    @Override
    public IAddressListPresenter createPresenter() {
        // The presenter gets this activity as its view.
        return new AddressListPresenter(this);
    }

    @Override
    public IView createView() {
        return this;
    }
}
