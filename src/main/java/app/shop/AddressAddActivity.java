/*
 * Runs the add and edit address screen as the view half of an MVP pair. onCreate binds the views,
 * builds an AddressFormManager and starts the presenter, which then drives the screen through view
 * callbacks such as initView, initAllItemView, fillEditData, isParamOk and getAddressInfo.
 * initAllItemView wires the manager with scroll, keyboard, toast, adapter and search callbacks,
 * then builds one form item view per AddressItem, stored by item id in the manager's
 * itemViewArray. The fill, validate and read calls all walk that array. A global layout listener
 * on the root tracks the visible window frame to resize the root, detect the soft keyboard, post
 * keyboard events on the EventBus and hide or restore the save button. onDestroy ends the
 * presenter and releases the manager's callbacks, views and items.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.android.address.deliveryAddress.interfaces.IAddressAddPresenter;
import com.android.address.deliveryAddress.interfaces.IAddressAddView;
import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.address.dynamicAddress.entities.ForbiddenScrollUIEvent;
import com.android.address.dynamicAddress.interfaces.IAddressAdapterConstructor;
import com.android.address.dynamicAddress.interfaces.IAddressScroller;
import com.android.address.dynamicAddress.interfaces.IAddressSearcher;
import com.android.address.dynamicAddress.interfaces.IAddressToast;
import com.android.address.dynamicAddress.interfaces.IInputSoft;
import com.android.hw.address.R;
import com.android.vmalldata.base.mvpbase.IPresenter;
import com.android.vmalldata.base.mvpbase.IView;
import com.android.vmalldata.base.mvpbase.MvpBaseActivity;
import com.android.vmalldata.bean.RegionRelVO;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.android.vmalldata.view.SearchBar;
import com.android.vmalldata.view.JallevioCheckBox;
import com.ixlavik.framework.constants.AddressConstants;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.PlaceVO;
import com.ixlavik.framework.entities.RegionEntity;
import com.ixlavik.framework.entities.SoftHeightChangeEvent;
import com.ixlavik.framework.entities.SoftShowEvent;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.List;

/**
 * 新建地址和编辑地址的界面，地址表单由{@link AddressFormManager}管理。<br/>
 * 支持两种模式：{@link AddressConstants.MODE}
 */
public class AddressAddActivity extends MvpBaseActivity implements IAddressAddView {
    /**
     * 搜索相关栏
     */
    private SearchBar searchBar;
    /**
     * 多个item所在容器
     */
    private LinearLayout  allItemLayout;
    /**
     * 是否需要在软键盘消失的时候顺手把save按钮切换到显示
     */
    boolean                            saveHiddenByKeyboard                   = false;
    /**
     * Set and cleared only by the global layout listener. The soft input helpers read it so they
     * neither show a keyboard that is already up nor toggle a closed one open.
     */
    boolean                            keyboardVisible                        = false;
    /**
     * While true, the scroll view's touch listener consumes every touch, so the user cannot
     * scroll. scrollSearchView sets it and setCanScroll clears it.
     */
    boolean                            scrollForbidden                        = false;
    ScrollView                         scrollView;
    /**
     * Shown by scrollSearchView while a search item is scrolled to and locked, and hidden again by
     * setCanScroll.
     */
    View                               blankView;
    private JallevioCheckBox              shippingCheckBox;                                   //shipping address checkBox
    private JallevioCheckBox              billingCheckBox;                                     // billing address checkBox
    /**
     * save按钮
     */
    CustomFontTextView                 saveButton;
    RelativeLayout                     rootLayout;                                          // address add ui root view
    /**
     * 是否设置地址选框
     */
    private LinearLayout               checkboxLayout;
    private ViewGroup                  contentContainer;                                    // address ui container view
    /**
     * Bottom of the root's global visible rect taken on the first layout pass; Integer.MIN_VALUE
     * means it is not recorded yet. Any later bottom below it is read as the soft keyboard being
     * shown.
     */
    int baseLayoutBottom                      = Integer.MIN_VALUE;
    /**
     * Visible bottom last reported while the keyboard is up, so a height change is posted only
     * when that bottom actually moves.
     */
    int lastSoftHeight;
    /**
     * Window visible-frame bottom last written into the root height, so the root is re-laid out
     * only when the frame changes.
     */
    int lastRootBottom;
    /**
     * Root layout params captured in initView; the layout listener writes the window's visible
     * bottom into their height.
     */
    ViewGroup.LayoutParams rootLayoutParams;
    /**
     * 管理控制所有的地址表单
     */
    AddressFormManager formManager;
    /**
     * 键盘显示，键盘消失，都会触发界面全局布局变化，需要手动设置界面对应控件的属性
     */
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener ;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_add);
        ImmersionUtil.setTranslucentStatus(this);
        // If switching the status bar to dark content fails, a fixed status bar color is set
        // instead.
        boolean success = ImmersionUtil.setStatusBarDarkTheme(this, true);
        if (!success) {
            ImmersionUtil.setStatusBarColor(this, 0x55000000);
        }
        searchBar = findViewById(R.id.search_bar);
        allItemLayout = findViewById(R.id.ll_all_item_layout);
        scrollView = findViewById(R.id.scrollView);
        blankView = findViewById(R.id.address_blank_view);
        shippingCheckBox = findViewById(R.id.checkbox_shipping);
        billingCheckBox = findViewById(R.id.checkbox_billing);
        saveButton = findViewById(R.id.save_address);
        rootLayout = findViewById(R.id.root_layout);
        checkboxLayout = findViewById(R.id.checkbox_layout);
        contentContainer = findViewById(R.id.rl_container);
        // Must exist before the presenter starts, because view callbacks such as initAllItemView,
        // fillEditData and isParamOk dereference formManager.
        formManager = new AddressFormManager(this);
        //初始化多个item
        ((IAddressAddPresenter)mPresenter).start();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing focus on pause leaves no form field holding focus while the screen is in the
        // background.
        View currentFocus = getCurrentFocus();
        if (currentFocus != null) {
            currentFocus.clearFocus();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 初始化布局和控件基础属性
     */
    @Override
    public void initView(String searchTitle, boolean hasAddress, boolean isShowGoogleAddress, boolean isShowBillingGoogle,
                         boolean isShowShippingGoogle, boolean isShowChecked, AddressConstants.MODE mode, final boolean canChoose) {
        searchBar.setTitleText(searchTitle);
        billingCheckBox.setChecked(isShowBillingGoogle);
        billingCheckBox.setVisibility(View.VISIBLE);
        shippingCheckBox.setChecked(isShowShippingGoogle);
        shippingCheckBox.setVisibility(View.VISIBLE);
        // The save button label follows the mode; any other mode keeps the label from the layout.
        if (AddressConstants.MODE.ADD_SAVE.equals(mode)) {
            saveButton.setText(R.string.add_new_address);
        } else if (AddressConstants.MODE.EDIT_SAVE.equals(mode)) {
            saveButton.setText(R.string.address_save);
        }
        if (isShowChecked) {
            shippingCheckBox.checkBox.setBackgroundResource(com.android.hw.vmalldata.R.drawable.checkbox_checked);
            billingCheckBox.checkBox.setBackgroundResource(com.android.hw.vmalldata.R.drawable.checkbox_checked);
        }
        // The checkbox row is shown here but hidden again below when canChoose is true.
        checkboxLayout.setVisibility(View.VISIBLE);
        final View rootView = rootLayout;
        // Runs on every global layout pass. It first matches the root height to the window's
        // visible frame, then compares the root's visible bottom with baseLayoutBottom. Example:
        // the baseline is 2000. The keyboard opens and the bottom becomes 1200, so
        // SoftShowEvent(true, 1200) is posted and save is hidden. A resize to 1100 posts
        // SoftHeightChangeEvent(1100). A return to 2000 posts SoftShowEvent(false, 2000), shows
        // save again and clears focus.
        globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //根布局高度跟随窗口可见区域
                Rect rootRect = new Rect();
                rootLayout.getWindowVisibleDisplayFrame(rootRect);
                // requestLayout runs only when the frame bottom changed. A layout request can
                // itself cause another global layout pass, so an unconditional call would keep
                // re-laying out.
                if (rootRect.bottom != lastRootBottom) {
                    rootLayoutParams.height = rootRect.bottom;
                    rootLayout.requestLayout();
                    lastRootBottom = rootRect.bottom;
                }
                //判断软键盘是否弹出和收起
                Rect rect = new Rect();
                rootView.getGlobalVisibleRect(rect);
                // The first pass only records the baseline and posts nothing, so keyboard
                // detection starts from the second pass.
                if(baseLayoutBottom == Integer.MIN_VALUE) {
                    //获取最初的底部高度
                    baseLayoutBottom = rect.bottom;
                    return;
                }
                if(rect.bottom < baseLayoutBottom) {
                    if(keyboardVisible) {
                        // lastSoftHeight is non-zero once the show branch has run, so only a real
                        // move of the bottom posts a height change; an unchanged bottom returns
                        // quietly.
                        if(lastSoftHeight != 0 && lastSoftHeight != rect.bottom) {
                            lastSoftHeight = rect.bottom;
                            EventBus.getDefault().post(new SoftHeightChangeEvent(rect.bottom));
                        }
                        return;
                    }
                    // The first pass with a lower bottom flips the state to visible and posts the
                    // show event once. Later lower passes go through the height-change branch
                    // above.
                    keyboardVisible = true;
                    lastSoftHeight = rect.bottom;
                    EventBus.getDefault().post(new SoftShowEvent(true,rect.bottom));
                    //软键盘弹出，设置save是否隐藏
                    saveHiddenByKeyboard = true;
                    showOrHideSaveBtn(false);
                } else {
                    // Nothing happens when the bottom is back at the baseline and the keyboard was
                    // already hidden, so the hide event is posted once per keyboard session.
                    if(keyboardVisible) {
                        keyboardVisible = false;
                        EventBus.getDefault().post(new SoftShowEvent(false,rect.bottom));
                        if (saveHiddenByKeyboard) {
                            showOrHideSaveBtn(true);
                        }
                        // Clearing focus after the keyboard closes leaves no field in edit focus.
                        View currentFocus = getCurrentFocus();
                        if (currentFocus != null) {
                            currentFocus.clearFocus();
                        }
                    }
                }
            }
        };
        //获取组件View树，监听View树的根布局
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
        // The listener writes into rootLayoutParams, so they are captured in the same call that
        // registers it.
        rootLayoutParams = rootView.getLayoutParams();

        // Returning true consumes the touch, so the ScrollView gets no scroll gestures while
        // scrollForbidden is set; returning false lets them through.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return scrollForbidden;
            }
        });
        if(canChoose) {
            checkboxLayout.setVisibility(View.GONE);
        }
        // Saving is handed to the presenter, which can disable this button through
        // setSaveBtnClickable.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((IAddressAddPresenter) mPresenter).onSaveAddress();
            }
        });
    }

    /**
     * 界面重新可见的状态，如果需要动画显示save按钮，需要在这里处理
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to the screen fades the save button in, whether or not the keyboard had
        // hidden it.
        showOrHideSaveBtn(true);
    }

    /**
     * Showing fades alpha from 0 to 1 over 500 ms and makes the button VISIBLE. Hiding sets alpha
     * to 0 at once with a zero-length animation and makes the button GONE, so it takes no layout
     * space.
     */
    private void showOrHideSaveBtn(final boolean show) {
        if(show) {
            //渐变显示
            if(saveButton != null) {
                ObjectAnimator anim = ObjectAnimator.ofFloat(saveButton, "alpha",0.0f, 1.0f);
                anim.setDuration(500);
                anim.start();
            }
            saveButton.setVisibility(View.VISIBLE);
        } else {
            if(saveButton != null) {
                //软键盘显示的时候隐藏save按钮
                ObjectAnimator anim = ObjectAnimator.ofFloat(saveButton, "alpha",1.0f, 0.0f);
                anim.setDuration(0);
                anim.start();
            }
            saveButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void fillEditData(OrderAddressInfo addressInfo) {
        // Copies an existing address into the form, choosing the field by each item's type; types
        // with no case here stay as they are. Items are visited in itemViewArray order, which a
        // SparseArray keeps in ascending item id.
        AddressFormManager manager = formManager;
        if (manager.itemViewArray != null && manager.itemViewArray.size() > 0) {
            for (int i = 0; i < manager.itemViewArray.size(); i++) {
                BaseAddressItemView itemView = manager.itemViewArray.valueAt(i);
                switch (itemView.item.getType()) {
                    case 1: {
                        String consignee = addressInfo.getConsignee();
                        // With first-name-first on and both names present, the single name item
                        // shows "first last", e.g. "A" and "B" give "A B". Otherwise it shows the
                        // consignee.
                        if (manager.isFirstNameFirst) {
                            StringBuilder builder = new StringBuilder();
                            String firstName = addressInfo.getFirstName();
                            String lastName = addressInfo.getLastName();
                            if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
                                builder.append(firstName);
                                builder.append(" ");
                                builder.append(lastName);
                            } else {
                                builder.append(consignee);
                            }
                            itemView.setStrContent(builder.toString());
                            break;
                        }
                        itemView.setStrContent(consignee);
                        break;
                    }
                    case 2:
                        itemView.setStrContent(addressInfo.getEmail());
                        break;
                    case 3:
                        itemView.setStrContent(addressInfo.getMobile());
                        break;
                    case 4:
                        itemView.setStrContent(addressInfo.getAddress());
                        break;
                    case 5:
                        itemView.setStrContent(addressInfo.getBuilding());
                        break;
                    case 6:
                        itemView.setStrContent(addressInfo.getZipCode());
                        break;
                    case 7:
                        // Region items show the alias name when it is non-empty, otherwise the
                        // plain name, and also store the region id.
                        itemView.setStrContent(TextUtils.isEmpty(addressInfo.getAliasProvinceName())
                                ? addressInfo.getProvinceName() : addressInfo.getAliasProvinceName());
                        itemView.setAddressIdContent(addressInfo.getProvince());
                        break;
                    case 8:
                        itemView.setStrContent(TextUtils.isEmpty(addressInfo.getAliasCityName())
                                ? addressInfo.getCityName() : addressInfo.getAliasCityName());
                        itemView.setAddressIdContent(addressInfo.getCity());
                        break;
                    case 10:
                        itemView.setStrContent(addressInfo.getFirstName());
                        break;
                    case 11:
                        itemView.setStrContent(addressInfo.getLastName());
                        break;
                    default:
                        break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        ((IAddressAddPresenter)mPresenter).end();
        AddressFormManager manager = formManager;
        // The manager's callbacks and context are nulled so they stop pointing at this activity
        // and its anonymous helpers.
        if (manager != null) {
            manager.scrollHelper = null;
            manager.dataService = null;
            manager.adapterConstructor = null;
            manager.toastHelper = null;
            manager.requestCodeProvider = null;
            manager.context = null;
            if (manager.itemLayout != null) {
                manager.itemLayout.removeAllViews();
                manager.itemLayout = null;
            }
            if (manager.itemViewArray != null && manager.itemViewArray.size() > 0) {
                // Each item view gets onRelyClicked before the array is cleared and dropped.
                for (int i = 0; i < manager.itemViewArray.size(); i++) {
                    manager.itemViewArray.valueAt(i).onRelyClicked();
                }
            }
            if (manager.itemViewArray != null) {
                manager.itemViewArray.clear();
                manager.itemViewArray = null;
            }
        }
        // Removing the layout listener stops it from running against this activity's views after
        // destroy.
        if(globalLayoutListener != null) {
            rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
        }
        // Any progress dialog still showing is dismissed before the activity is torn down.
        dismissProgress();
        super.onDestroy();
    }

    /**
     * 是否设置发货地址界面判断
     */
    @Override
    public boolean isSetShippingAddress() {
        // Reads the inner checkbox of the custom control, whose state initView seeded from
        // isShowShippingGoogle.
        return shippingCheckBox.checkBox.isChecked();
    }

    /**
     * 是否设置账单地址
     */
    @Override
    public boolean isSetBillingAddress() {
        return billingCheckBox.checkBox.isChecked();
    }

    @Override
    public void showToast(String toastInfo) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(toastInfo)) {
            ToastUtils.getInstance().showImageToast(this, toastInfo, null,
                    Gravity.NO_GRAVITY);
        }
    }

    @Override
    public void showProgress(int message) {
        ProgressDialogUtil.showProgress(this, message, false, false);
    }

    @Override
    public void dismissProgress() {
        // Dismisses only when a dialog is showing, so calling this with none open does nothing.
        if (ProgressDialogUtil.isProgressShow()) {
            ProgressDialogUtil.dismissProgress();
        }
    }

    @Override
    public void setSaveBtnClickable(boolean clickable) {
        saveButton.setClickable(clickable);
    }


    @Override
    public void initAllItemView(final List<AddressItem> itemList) {
        // The stored current-country code, empty when unset, is mapped to the country code the
        // form uses.
        final String countryCode = Constants.Country.getCountryCodeByBeCode(SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE",""));//Web端code
        formManager.scrollHelper = new IAddressScroller() {
            @Override
            public void scrollSearchView(final int searchViewType) {
                //搜索框滚动到特定的位置
                final SparseArray<BaseAddressItemView> array = formManager.itemViewArray;
                if(array != null && array.size() > 0) {
                    // Items are looked up by the id they were stored under, so searchViewType must
                    // be an item id. An id with no view does nothing.
                    final BaseAddressItemView itemView = array.get(searchViewType);
                    if(itemView != null) {
                        blankView.setVisibility(View.VISIBLE);
                        // Posted to the view's queue, so the scroll and the scroll lock run after
                        // this call returns, using the item's top at that moment.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                //预留searchView的高度
                                scrollView.scrollTo(0, itemView.getTop() - UIUtils.dpToPx(AddressAddActivity.this, 0));
                                // After the jump, user scrolling is locked, and other listeners
                                // learn of it through a ForbiddenScrollUIEvent.
                                scrollForbidden = true;
                                ForbiddenScrollUIEvent event = new ForbiddenScrollUIEvent();
                                event.setForbidden(true);
                                EventBus.getDefault().post(event);
                            }
                        });
                    }
                }
            }

            @Override
            public void setCanScroll() {
                // Undoes scrollSearchView: it hides the blank view, unlocks touch scrolling and
                // posts an unlocked event.
                blankView.setVisibility(View.GONE);
                scrollForbidden = false;
                ForbiddenScrollUIEvent event = new ForbiddenScrollUIEvent();
                event.setForbidden(false);
                EventBus.getDefault().post(event);
            }

            /*
             * 地址搜索结果错误的提示点击滚动的位置
             */
            @Override
            public void scroll2ErrorMessageView(int searchViewType) {
                //搜索框滚动到特定的位置，同scrollSearchView，但是不预留searchView的高度
                final SparseArray<BaseAddressItemView> array = formManager.itemViewArray;
                if(array != null && array.size() > 0) {
                    final BaseAddressItemView itemView = array.get(searchViewType);
                    if(itemView != null) {
                        // Same jump as scrollSearchView, but it neither shows the blank view nor
                        // locks scrolling.
                        scrollView.post(new Runnable() {
                            @Override
                            public void run() {
                                scrollView.scrollTo(0, itemView.getTop());
                            }
                        });
                    }
                }
            }

        };
        // Name order for the form is set from the two locale checks; fillEditData reads it to
        // decide how the single name item is filled.
        formManager.isFirstNameFirst = CommonUtils.isMaLay() || CommonUtils.isIndia();
        formManager.countryCode = countryCode;
        formManager.zipTips = SharedPerformanceManager.newInstance().getString("APP_ADDR_ZIP_TIPS", "");
        formManager.hasMail = SharedPerformanceManager.newInstance().getString("hasmail", "");
        GlobalDomainManager.getInstance();
        formManager.countryNumPrefix = GlobalDomainManager.getCountryNumPrefix();
        // Form items get their list adapters through this factory, one each for place search
        // results, region choice and city choice.
        formManager.adapterConstructor = new IAddressAdapterConstructor() {
            @Override
            public BaseAdapter getAddressSearchAdapter(Context context, List<PlaceVO>  itemList) {
                return new AddressSearchAdapter(context, itemList);
            }

            @Override
            public BaseAdapter getAddressChooseAdapter(Context context, List<RegionEntity> itemList) {
                return new AddressChooseAdapter(context, itemList);
            }

            @Override
            public BaseAdapter getCityChooseAdapter(Context context, List<RegionRelVO> itemList) {
                return new CityChooseAdapter(context, itemList);
            }
        };
        //软键盘帮助类
        formManager.softInputHelper = new IInputSoft() {
            @Override
            public void showSoft(EditText editText) {
                // showSoftInput is skipped while the keyboard is up. hideSoft toggles only when it
                // is up, because toggling a hidden keyboard would open it.
                if(!keyboardVisible) {
                    InputMethodManager imm=(InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(editText, 0);
                }
            }

            @Override
            public void hideSoft() {
                if(keyboardVisible) {
                    InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        };
        formManager.toastHelper = new IAddressToast() {
            @Override
            public void showImageToast(String msg, Drawable icon) {
                ToastUtils.getInstance().showImageToast(AddressAddActivity.this, msg, icon, Gravity.NO_GRAVITY);
            }
        };
        // The presenter must also implement IAddressSearcher, or this cast throws
        // ClassCastException.
        formManager.dataService = (IAddressSearcher) mPresenter;
        //布局化所有的item
        AddressFormManager manager = formManager;
        // The item container is created once and emptied on each build, so a rebuild does not
        // stack old item views in it.
        if (manager.itemLayout == null) {
            manager.itemLayout = new LinearLayout(manager.context);
            manager.itemLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            manager.itemLayout.setOrientation(LinearLayout.VERTICAL);
        }
        manager.itemLayout.removeAllViews();
        if (itemList != null && !itemList.isEmpty()) {
            for (AddressItem item : itemList) {
                Context context = manager.context;
                BaseAddressItemView itemView = null;
                // 根据条目的视图类型创建对应的表单控件
                switch (item.getViewType()) {
                    case 0:
                        itemView = new AddressEditView(context, item, manager);
                        break;
                    case 1:
                        itemView = new PlaceSearchView(context, item, manager);
                        break;
                    case 2:
                        itemView = new RegionChooseView(context, item, manager);
                        break;
                    case 3:
                        itemView = new AddressEditView(context, item, manager);
                        break;
                    case 4:
                        itemView = new AddressTypeFourItemView(context, item, manager);
                        break;
                    default:
                        break;
                }
                if (itemView != null) {
                    // itemViewArray holds one view per item id, so with a repeated id only the
                    // last view is reached by fill, validate and read, while both views stay in
                    // the layout.
                    manager.itemViewArray.put(item.getId(), itemView);
                    manager.itemLayout.addView(itemView);
                }
            }
        }
        allItemLayout.addView(manager.itemLayout);
        // The manager is told only after every item view is in place.
        formManager.onItemsChanged();
    }

    @Override
    public void showSystemError() {
        showErrorLayout(SYSTEM_ERROR);
        // The error layout takes over by hiding the content container; showNormalView makes it
        // visible again.
        contentContainer.setVisibility(View.GONE);
    }

    @Override
    public void showNormalView() {
        contentContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 所有需要提交检查的item确认是否填写正确
     */
    @Override
    public boolean isParamOk() {
        AddressFormManager manager = formManager;
        // errorCount is zeroed before this validation round.
        manager.errorCount = 0;
        boolean paramOk = true;
        for (int i = 0; i < manager.itemViewArray.size(); i++) {
            BaseAddressItemView itemView = manager.itemViewArray.valueAt(i);
            if (itemView.item.isNeedCheckInput()) {
                // The non-short-circuit &= still calls validate on every checked item after one
                // fails, and the result is true only if all of them pass. Items whose
                // isNeedCheckInput is false are never validated and cannot fail the check.
                paramOk &= itemView.validate();
            }
        }
        return paramOk;
    }

    @Override
    public void getAddressInfo(OrderAddressInfo addressInfo) {
        AddressFormManager manager = formManager;
        // First and last names are held aside so the consignee can be rebuilt from them after the
        // loop.
        String firstName = "";
        String lastName = "";
        for (int i = 0; i < manager.itemViewArray.size(); i++) {
            BaseAddressItemView itemView = manager.itemViewArray.valueAt(i);
            switch (itemView.item.getType()) {
                case 1:
                    addressInfo.setConsignee(itemView.getInputText());
                    break;
                case 2:
                    addressInfo.setEmail(itemView.getInputText());
                    break;
                case 3:
                    addressInfo.setMobile(itemView.getInputText());
                    break;
                case 4:
                    addressInfo.setAddress(itemView.getInputText());
                    break;
                case 5:
                    addressInfo.setBuilding(itemView.getInputText());
                    break;
                case 6:
                    addressInfo.setZipCode(itemView.getInputText());
                    // The postal code item fills both the zip code and the pin code.
                    addressInfo.setPinCode(itemView.getInputText());
                    break;
                case 7:
                    addressInfo.setAliasProvinceName(itemView.getInputText());
                    // The alias name is always written. The official name and id are written only
                    // when the item has a non-empty address id; otherwise the earlier values in
                    // addressInfo stay.
                    if (!TextUtils.isEmpty(itemView.getAddressId())) {
                        addressInfo.setProvinceName(itemView.getInputText());
                        addressInfo.setProvince(itemView.getAddressId());
                    }
                    break;
                case 8:
                    addressInfo.setAliasCityName(itemView.getInputText());
                    if (!TextUtils.isEmpty(itemView.getAddressId())) {
                        addressInfo.setCityName(itemView.getInputText());
                        addressInfo.setCity(itemView.getAddressId());
                    }
                    break;
                case 10:
                    addressInfo.setFirstName(itemView.getInputText());
                    firstName = itemView.getInputText();
                    break;
                case 11:
                    addressInfo.setLastName(itemView.getInputText());
                    lastName = itemView.getInputText();
                    break;
                default:
                    break;
            }
        }
        // When both names are filled, consignee becomes "first last" and overrides any value from
        // a type 1 item, e.g. "A" and "B" give "A B".
        if (!TextUtils.isEmpty(firstName) && !TextUtils.isEmpty(lastName)) {
            addressInfo.setConsignee(firstName + " " + lastName);
        }
    }

    /**
     * 显示手动输入地址的表单
     */
    @Override
    public void showEnterAddressLayout() {
        // The manager switches the form to manual address entry.
        formManager.showEnterAddress();
    }

    @Override
    public String getStringById(int stringId) {
        return getString(stringId);
    }

    @Override
    public IAddressAddPresenter createPresenter() {
        // The presenter receives this activity as its view.
        return new AddressAddPresenter(this);
    }

    @Override
    public IView createView() {
        return this;
    }
}
