/*
 * Runs an add-or-edit address form. start() reads the address template and the launch extras and
 * sets up the view. Search, region and zipcode requests go to an address manager that is created
 * on first use. Each response that comes back on EventBus is relayed to the callbacks registered
 * for its type. Saving fills an OrderAddressInfo from the view and either sends it to the manager
 * or hands it back to the calling activity. The view from setView is used without null checks, so
 * it must be set before start(); end() undoes the EventBus registration that start() makes.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.android.address.deliveryAddress.interfaces.IAddressAddPresenter;
import com.android.address.deliveryAddress.interfaces.IAddressAddView;
import com.android.address.deliveryAddress.interfaces.IDeliveryAddressManager;
import com.android.address.dynamicAddress.entities.AddressConfig;
import com.android.address.dynamicAddress.entities.AddressItem;
import com.android.hw.address.R;
import com.android.vmalldata.base.mvpbase.IModel;
import com.android.vmalldata.base.mvpbase.IPresenter;
import com.android.vmalldata.base.mvpbase.IView;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.SearchByZipcodeResp;
import com.android.vmalldata.bean.TemplateShared;
import com.android.vmalldata.bean.addresss.BaseCreateAndUpdateAddressResp;
import com.android.vmalldata.bean.addresss.CreateAddressResponse;
import com.android.vmalldata.bean.addresss.UpdateAddressResponse;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.UIUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.constants.AddressConstants.ADDESS_FORM;
import com.ixlavik.framework.constants.AddressConstants.FROM;
import com.ixlavik.framework.constants.AddressConstants.MODE;
import com.ixlavik.framework.entities.AddressSearchResp;
import com.ixlavik.framework.entities.OrderAddressInfo;
import com.ixlavik.framework.entities.PlaceDetailRequest;
import com.ixlavik.framework.entities.PlaceDetailRespone;
import com.ixlavik.framework.entities.PlaceSearchRequest;
import com.ixlavik.framework.entities.RegionListEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class AddressAddPresenter implements IAddressAddPresenter
{
    private IAddressAddView addView;
    private Activity activity;
    /**
     * The address passed in for edit modes; submitAddress fills this same object instead of a new
     * one.
     */
    private OrderAddressInfo editAddressInfo;
    private boolean isGuest;
    /**
     * Created on first use by getModel or by any request method, so every path that needs it
     * checks for null first.
     */
    private IDeliveryAddressManager addressManager;
    /**
     * The default is replaced in start() by the "mode" extra, which leaves null here if the extra
     * is absent.
     */
    private MODE mode;
    /**
     * Decides in handleAddressResult whether a saved address goes back as an activity result or as
     * an EventBus post.
     */
    private ADDESS_FORM addressForm;
    private FROM from;
    /**
     * One listener list per response type: each add method skips entries already present, and each
     * onEvent passes the response to every non-null entry in order.
     */
    private List<AddressCallback<AddressSearchResp>> searchByKeyWordCallbacks;
    private List<AddressCallback<PlaceDetailRespone>> queryDetailByIdCallbacks;
    private List<AddressCallback<RegionListEntity>> getChildAddressCallbacks;
    private List<AddressCallback<SearchByZipcodeResp>> searchByZipcodeCallbacks;
    /**
     * Holds the first token from a successful keyword search and sends it with every later search
     * and detail request.
     */
    private String sessionToken;
    /**
     * Initial states of the default billing and shipping checkboxes, passed to initView in
     * start().
     */
    private boolean checkBilling;
    private boolean checkShipping;
    private boolean canNotShippingBillingCheck;

    public AddressAddPresenter(Activity paramActivity)
    {
        this.mode = MODE.ADD_SAVE;
        this.addressForm = ADDESS_FORM.ORDER;
        this.from = FROM.ORDER;
        this.checkBilling = false;
        this.checkShipping = false;
        this.editAddressInfo = null;
        this.isGuest = false;
        this.searchByKeyWordCallbacks = new ArrayList();
        this.queryDetailByIdCallbacks = new ArrayList();
        this.getChildAddressCallbacks = new ArrayList();
        this.searchByZipcodeCallbacks = new ArrayList();
        this.canNotShippingBillingCheck = false;
        this.activity = paramActivity;
    }

    /**
     * Copies the form fields into the given object and sets both default flags as "1" or "0"
     * strings; for example, shipping checked and billing unchecked gives defaultFlag "1" and
     * defaultBilling "0". It changes the object it is given and returns that same object.
     */
    private OrderAddressInfo fillAddressInfo(OrderAddressInfo paramOrderAddressInfo)
    {
      this.addView.getAddressInfo(paramOrderAddressInfo);
      paramOrderAddressInfo.setDefaultFlag(this.addView.isSetShippingAddress() ? "1" : "0");
      paramOrderAddressInfo.setDefaultBilling(!this.addView.isSetBillingAddress() ? "0" : "1");
      return paramOrderAddressInfo;
    }

    /**
     * Handles both create and update responses. Each response carries the hash code of the
     * activity that sent the request, so responses meant for another screen are ignored.
     */
    private void handleAddressResult(BaseCreateAndUpdateAddressResp addressResp)
    {
      if (this.activity == null || addressResp.getFrom() != this.activity.hashCode())
        return;
      // A missing code gets a generic try-later toast and leaves the screen open.
      if (BaseUtils.isEmpty(addressResp.getCode()))
      {
        this.addView.dismissProgress();
        this.addView.showToast(this.addView.getStringById(R.string.order_try_later));
        return;
      }
      // This code sends the user to login with the response tag as the origin; onEvent(LoginEvent)
      // reacts only to the origins address_add and address_modify.
      if ("200916".equals(addressResp.getCode()))
      {
        AppServiceLocator.ServiceHolder.getInstance().navigator.navigateToLogin(this.activity, addressResp.getTag());
        return;
      }
      // Responses with any other tag are dropped here without a message.
      if (("address_add".equals(addressResp.getTag())) || ("address_modify".equals(addressResp.getTag())))
      {
          this.addView.dismissProgress();
          if ("0".equals(addressResp.getCode()))
          {
              // Stops a second save from being sent while the screen finishes.
              this.addView.setSaveBtnClickable(false);
              if (addressForm != null)
              switch (addressForm)
              {
                  // ORDER returns the address with result code 1 under "mSelectConfigEntity";
                  // ADDRESSLIST posts it on EventBus instead. In both cases, and for any other
                  // form, the activity then finishes, even if no address came back.
                  case ORDER:
                      if (addressResp.getAddressInfo() != null)
                      {
                          Intent i = new Intent();
                          i.putExtra("mSelectConfigEntity", addressResp.getAddressInfo());
                          this.activity.setResult(1, i);
                      }
                      break;
                  case ADDRESSLIST:
                      if (addressResp.getAddressInfo() != null)
                          EventBus.getDefault().post(addressResp.getAddressInfo());
                      break;
                  default:
                      break;
              }
              this.activity.finish();
              return;
          }
          // Any non-zero code shows the server message and keeps the form open so the user can
          // correct it.
          this.addView.showToast(addressResp.getMsg());
      }
    }

    /**
     * Add modes fill a new entity. Every other mode, including a null one, fills editAddressInfo,
     * and the method does nothing if that was never passed in.
     */
    private void submitAddress()
    {
        OrderAddressInfo entity;
        if ((!MODE.ADD_SAVE.equals(this.mode)) && (!MODE.ADD_NO_SAVE.equals(this.mode)))
            entity = this.editAddressInfo;
        else
            entity = new OrderAddressInfo();
        if (entity == null)
            return;
        fillAddressInfo(entity);
        // Saving modes return without closing; on success the screen closes in
        // handleAddressResult.
        if (MODE.ADD_SAVE.equals(this.mode))
        {
            if (this.addressManager == null)
                this.addressManager = new AddressManagerImpl();
            this.addressManager.addAddress(this.activity, entity);
            return;
        }
        if (MODE.EDIT_SAVE.equals(this.mode))
        {
            if (this.addressManager == null)
                this.addressManager = new AddressManagerImpl();
            this.addressManager.modifyAddress(this.activity, entity);
            return;
        }
        // Modes that do not save: hand the address back to the caller
        Intent localIntent = new Intent();
        if (this.isGuest)
            localIntent.putExtra("shoppingConfigEntity", entity);
        else
            localIntent.putExtra("shoppingConfigEntity", entity);
        // Returns the filled entity under "shoppingConfigEntity", the same key start() reads in
        // edit modes.
        this.activity.setResult(Activity.RESULT_OK, localIntent);
        this.activity.finish();
    }

    /**
     * After this no events reach the presenter and no earlier callback is called again.
     */
    @Override
    public void end()
    {
      this.getChildAddressCallbacks.clear();
      this.queryDetailByIdCallbacks.clear();
      this.searchByKeyWordCallbacks.clear();
      this.searchByZipcodeCallbacks.clear();
      EventBus.getDefault().unregister(this);
    }

    @Override
    public IDeliveryAddressManager getModel()
    {
        if (this.addressManager == null)
        {
            this.addressManager = new AddressManagerImpl();
        }
        return this.addressManager;
    }

    /**
     * A null parent id is sent as "0", both as an argument and as "regionId" in the parameter map.
     */
    @Override
    public void getChildAddress(String paramString, int paramInt)
    {
      String str = paramString != null ? paramString : "0";
      HashMap<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("regionId", str);
      if (this.addressManager == null)
        this.addressManager = new AddressManagerImpl();
      this.addressManager.getChildAddress(this.activity, str, paramInt, localHashMap);
    }

    /**
     * Events are delivered on the main thread, so callbacks may update views. They must not add or
     * remove callbacks inside onResult, because the for-each iterator would throw
     * ConcurrentModificationException.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(RegionListEntity paramRegionListEntity)
    {
      for (AddressCallback<RegionListEntity> localAddressCallback : this.getChildAddressCallbacks)
      {
        if (localAddressCallback != null)
          localAddressCallback.onResult(paramRegionListEntity);
      }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
  	public void onEvent(AddressSearchResp addressSearchResp)
  	{
	    // Only the first successful search sets the token; later searches keep using it and do not
	    // replace it.
	    if ((addressSearchResp.isSuccess()) && (TextUtils.isEmpty(this.sessionToken)))
	        this.sessionToken = addressSearchResp.getSessionToken();
	    for (AddressCallback<AddressSearchResp> localAddressCallback : this.searchByKeyWordCallbacks)
	    {
	      if (localAddressCallback != null)
	        localAddressCallback.onResult(addressSearchResp);
	    }
  	}

    @Subscribe(threadMode=ThreadMode.MAIN)
  	public void onEvent(PlaceDetailRespone placeDetailRespone)
  	{
	    for (AddressCallback<PlaceDetailRespone> localAddressCallback : this.queryDetailByIdCallbacks)
	    {
	      if (localAddressCallback != null)
	        localAddressCallback.onResult(placeDetailRespone);
	    }
  	}

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(final SearchByZipcodeResp searchByZipcodeResp) {
      for (AddressCallback<SearchByZipcodeResp> localAddressCallback : this.searchByZipcodeCallbacks)
      {
        if (localAddressCallback != null)
          localAddressCallback.onResult(searchByZipcodeResp);
      }
    }

    /**
     * Create and update responses share one handler; the tag in the response tells them apart.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(CreateAddressResponse createAddressResponse) {
        handleAddressResult(createAddressResponse);
    }

    /**
     * Only logins started from this screen are handled. Code LOGIN_SERVER_SUCCESS submits again if
     * the form still validates, and LOGIN_FAIL closes the screen. Any other code is ignored.
     */
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
      String from = loginEvent.getFrom();
      if ((!"address_add".equals(from)) && (!"address_modify".equals(from)))
        return;
      if (loginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS)
      {
        if (this.addView.isParamOk())
        {
          submitAddress();
          return;
        }
      }
      else if (loginEvent.getEventCode() == LoginConstants.LOGIN_FAIL)
        this.activity.finish();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(UpdateAddressResponse updateAddressResponse) {
      handleAddressResult(updateAddressResponse);
    }

    /**
     * A click that UIUtils.isFastClick reports within 1000 ms is dropped. The network check comes
     * before validation, so an offline save shows only the network toast. The progress started
     * here is dismissed in handleAddressResult.
     */
    @Override
  	public void onSaveAddress()
  	{
	  	boolean flag = false;
	    // Runs even for clicks that are dropped.
	    addView.showEnterAddressLayout();
	    if (!UIUtils.isFastClick(1000L))
	    {
	      if (BaseUtils.isConnectionAvailable(this.activity))
	        flag = true;
	      else
	        this.addView.showToast(this.addView.getStringById(R.string.net_error_toast));
	      if ((flag) && (this.addView.isParamOk()))
	      {
	        this.addView.showProgress(R.string.loading);
	        submitAddress();
	      }
	    }
  	}

    /**
     * The country code comes from the "CURRENT_COUNTRY_CODE" preference and defaults to an empty
     * string. The session token is still null until a keyword search has succeeded.
     */
    @Override
  	public void queryDetailById(String paramString)
  	{
	    PlaceDetailRequest paramPlaceDetailsRequest = new PlaceDetailRequest();
	    paramPlaceDetailsRequest.setPlaceId(paramString);
	    paramPlaceDetailsRequest.setCountryCode(SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", ""));
	    paramPlaceDetailsRequest.setSessionToken(this.sessionToken);
	    if (this.addressManager == null)
	        this.addressManager = new AddressManagerImpl();
	    this.addressManager.getDetailAddressById(this.activity, paramPlaceDetailsRequest);
  	}

    @Override
	public void searchByZipcode(String paramString, boolean paramBoolean)
  	{
	    if (this.addressManager == null)
	        this.addressManager = new AddressManagerImpl();
	    this.addressManager.searchByZicode(this.activity, paramString, paramBoolean);
  	}

    @Override
  	public void searchByKeyWord(String paramString)
  	{
	    PlaceSearchRequest paramPlaceSearchRequest = new PlaceSearchRequest();
	    paramPlaceSearchRequest.setKeywords(paramString);
	    paramPlaceSearchRequest.setCountryCode(SharedPerformanceManager.newInstance().getString("CURRENT_COUNTRY_CODE", ""));
	    paramPlaceSearchRequest.setSessionToken(this.sessionToken);
	    if (this.addressManager == null)
	        this.addressManager = new AddressManagerImpl();
	    this.addressManager.searchAddress(this.activity, paramPlaceSearchRequest);
  	}

    /**
     * contains compares with equals, so an equal callback is never added twice; the remove methods
     * below drop one matching entry and do nothing if there is none.
     */
    @Override
  	public void addQueryDetailByIdCallback(AddressCallback<PlaceDetailRespone> paramAddressCallback)
  	{
	    if (!this.queryDetailByIdCallbacks.contains(paramAddressCallback))
	        this.queryDetailByIdCallbacks.add(paramAddressCallback);
  	}

    @Override
  	public void addSearchByKeyWordCallback(AddressCallback<AddressSearchResp> paramAddressCallback)
  	{
	    if (!this.searchByKeyWordCallbacks.contains(paramAddressCallback))
	        this.searchByKeyWordCallbacks.add(paramAddressCallback);
  	}

    @Override
    public void addSearchByZipcodeCallback(AddressCallback<SearchByZipcodeResp> addressCallback) {
      if (!this.searchByZipcodeCallbacks.contains(addressCallback))
        this.searchByZipcodeCallbacks.add(addressCallback);
    }

    @Override
    public void addGetChildAddressCallback(AddressCallback<RegionListEntity> paramAddressCallback)
    {
      if (!this.getChildAddressCallbacks.contains(paramAddressCallback))
        this.getChildAddressCallbacks.add(paramAddressCallback);
    }

    @Override
    public void removeQueryDetailByIdCallback(AddressCallback<PlaceDetailRespone> paramAddressCallback)
    {
      this.queryDetailByIdCallbacks.remove(paramAddressCallback);
    }

    @Override
    public void removeSearchByKeyWordCallback(AddressCallback<AddressSearchResp> paramAddressCallback)
    {
      this.searchByKeyWordCallbacks.remove(paramAddressCallback);
    }

    @Override
    public void removeGetChildAddressCallback(AddressCallback<RegionListEntity> paramAddressCallback)
    {
      this.getChildAddressCallbacks.remove(paramAddressCallback);
    }

    @Override
    public void removeSearchByZipCodeCallback(AddressCallback<SearchByZipcodeResp> addressCallback)
    {
      this.searchByZipcodeCallbacks.remove(addressCallback);
    }

    /**
     * Returns this presenter so calls can be chained; start() and every save path depend on the
     * view set here.
     */
    @Override
    public IPresenter setView(IAddressAddView paramIView)
    {
      this.addView = paramIView;
      return this;
    }

    /**
     * Registers first so that no response to a request made during setup is missed. A template
     * that is missing or has a JSON syntax error ends in showSystemError and skips all other
     * setup.
     */
    @Override
    public void start()
    {
      EventBus.getDefault().register(this);
      String addressTemplate = TemplateShared.newInstance(this.activity).getTemplateContent("OAPP_ADDRESS_CONFIG");
      AppLog.getInstance().verbose("AddressAddPresenter", "addressTemplate==" + addressTemplate);
      AddressConfig mAddressConfig = null;
      Gson mGson = new Gson();
      try
      {
        mAddressConfig = (AddressConfig) mGson.fromJson(addressTemplate, new TypeToken<AddressConfig>(){}.getType());
      }
      catch (JsonSyntaxException localJsonSyntaxException)
      {
        AppLog.getInstance().verbose("AddressAddPresenter", "AdderssConfig Error==" + localJsonSyntaxException.getMessage());
        mAddressConfig = null;
      }
      if (mAddressConfig == null)
      {
          this.addView.showSystemError();
          return;
      }
      this.addView.showNormalView();
      List<AddressItem> mAddressItems = mAddressConfig.getAddressItemList();
      // An empty item list skips everything below, including the launch extras, so mode, the flags
      // and the guest state keep their constructor defaults.
      if (!BaseUtils.isListEmpty(mAddressItems))
      {
          this.addView.initAllItemView(mAddressItems);
          if (this.activity != null)
          {
            Intent intent = new SafeIntentEx(this.activity.getIntent());
            // A missing "mode" extra sets mode to null. In that case neither branch runs, the
            // title shows address_modify because null is neither add mode, and the page-name
            // report is skipped.
            this.mode = ((MODE)intent.getSerializableExtra("mode"));
            this.addressForm = ((ADDESS_FORM)intent.getSerializableExtra("add_from"));
            if ((MODE.ADD_SAVE.equals(this.mode)) || (MODE.ADD_NO_SAVE.equals(this.mode)))
            {
              // Each add flag defaults to true when its extra is absent.
              this.checkBilling = intent.getBooleanExtra("checkBilling", true);
              this.checkShipping = intent.getBooleanExtra("checkShipping", true);
              this.canNotShippingBillingCheck = intent.getBooleanExtra("canNotShippingBillingCheck", true);
              ActionHolder.Singleton.getInstance().secondaryHandler.onResult("AddAddressPage");
            }
            else if ((MODE.EDIT_SAVE.equals(this.mode)) || (MODE.EDIT_NO_SAVE.equals(this.mode)))
            {
              // Edit modes take the checkbox states from the existing address, treating only "1"
              // as checked.
              this.editAddressInfo = (OrderAddressInfo)intent.getParcelableExtra("shoppingConfigEntity");
              if (this.editAddressInfo != null)
              {
                this.checkBilling = "1".equals(this.editAddressInfo.getDefaultBilling());
                this.checkShipping = "1".equals(this.editAddressInfo.getDefaultFlag());
              }
              ActionHolder.Singleton.getInstance().secondaryHandler.onResult("ModifyAddressPage");
            }
            if (intent.getBooleanExtra("is_guest", false))
              this.isGuest = true;
          }
          this.addView.initView(this.mode != MODE.ADD_SAVE && this.mode != MODE.ADD_NO_SAVE
                  ? this.addView.getStringById(R.string.address_modify) : this.addView.getStringById(R.string.address_add_new),
                  true, true, this.checkBilling, this.checkShipping, this.canNotShippingBillingCheck, this.mode, this.isGuest);
          // In edit modes the address layout is shown straight away and prefilled when an address
          // was passed in.
          if ((MODE.EDIT_SAVE.equals(this.mode)) || (MODE.EDIT_NO_SAVE.equals(this.mode)))
          {
            this.addView.showEnterAddressLayout();
            if (this.editAddressInfo != null)
              this.addView.fillEditData(this.editAddressInfo);
          }
        // Reports a page name for each mode. Add and edit modes have already reported one page
        // name above, so they report twice.
        if (this.mode != null)
        {
          String str = "";
          switch (this.mode)
          {
          case ADD_SAVE:
            str = "AddAddressActivity";
            break;
          case EDIT_SAVE:
            str = "ModifyAddressActivity";
            break;
          case ADD_NO_SAVE:
            str = "AddAddressNotSaveActivity";
            break;
          case EDIT_NO_SAVE:
            str = "ModifyAddressNoSaveActivity";
            break;
          default:
            break;
          }
          ActionHolder.Singleton.getInstance().secondaryHandler.onResult(str);
        }
      }
    }
}
