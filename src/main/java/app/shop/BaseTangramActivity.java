/*
 * Base screen that builds a Tangram layout engine in onCreate. It sets Glide as Tangram's image
 * loader, then registers card layouts and cell views under the type names used in page JSON. The
 * subclass adds its own cells through registerCustomCells before build() and gets the built engine
 * through onEngineCreated. Page data goes from requestData to UIKitDataManager.loadPage, comes
 * back through onResult or onError, and reaches the engine through showData. loadMore asks for
 * further pages while pageInfo says loading is not complete. showContent and showEmpty use
 * recyclerView and errorHandler without null checks, so a subclass sets these before results
 * arrive.
 */
package app.shop;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.Immersion.ImmersionUtil;
import com.bumptech.glide.Glide;
import com.ixlavik.framework.utils.CommonUtils;
import com.huawei.jallevio.data.bean.uikit.PageInfo;
import com.tmall.wireless.tangram.TangramBuilder;
import com.tmall.wireless.tangram.TangramEngine;
import com.tmall.wireless.tangram.structure.BaseCell;
import com.tmall.wireless.tangram.structure.card.FiveColumnCard;
import com.tmall.wireless.tangram.structure.card.FourColumnCard;
import com.tmall.wireless.tangram.structure.card.OnePlusNCard;
import com.tmall.wireless.tangram.support.CardSupport;
import com.tmall.wireless.tangram.util.IInnerImageSetter;
import com.tmall.wireless.vaf.framework.VafContext;
import com.jallevio.uikit.utils.ErrorHandler;
import com.jallevio.uikit.view.CategoryFooterView;
import com.jallevio.uikit.view.CategoryHeaderView;
import com.jallevio.uikit.view.CommonTitleView;
import com.jallevio.uikit.view.ContentHView;
import com.jallevio.uikit.view.ContentView;
import com.jallevio.uikit.view.CouponCardView;
import com.jallevio.uikit.view.CouponPrdView;
import com.jallevio.uikit.view.CouponsView;
import com.jallevio.uikit.view.CustomBannerView;
import com.jallevio.uikit.view.EmptyView;
import com.jallevio.uikit.view.GridIconView;
import com.jallevio.uikit.view.MoreDataView;
import com.jallevio.uikit.view.MsgListFirstView;
import com.jallevio.uikit.view.MsgListSecondView;
import com.jallevio.uikit.view.MsgListSystemView;
import com.jallevio.uikit.view.PicAndDoubleTextView;
import com.jallevio.uikit.view.PicAndTextView;
import com.jallevio.uikit.view.PicView;
import com.jallevio.uikit.view.PrdSimpleView;
import com.jallevio.uikit.view.ProductHView;
import com.jallevio.uikit.view.ProductView;
import com.jallevio.uikit.view.StaggeredContentView;
import com.jallevio.uikit.view.SubscribeView;
import com.jallevio.uikit.view.ThreeProductView;

import org.json.JSONArray;

public abstract class BaseTangramActivity extends BaseActivity implements LoadResultCallback<PageInfo>, Refreshable {


  /**
   * Last page returned to onResult. loadMore reads its completion flag and passes it back to the
   * data manager to fetch the next page.
   */
  public PageInfo pageInfo;
  public TangramEngine engine;
  public RecyclerView recyclerView;
  protected TangramBuilder.InnerBuilder innerBuilder;
  protected ErrorHandler errorHandler;
  protected int pageId;
  protected String pageName;
  public boolean dataReady = false;
  /**
   * Called once from onCreate, after build() and the service registrations and before auto
   * load-more, the virtual view template and click support are set up.
   */
  protected abstract void onEngineCreated(TangramEngine engine);
  /**
   * Called from onCreate after all built-in cards and cells are registered and just before
   * build(), so a subclass can add its own type names.
   */
  protected abstract void registerCustomCells(TangramBuilder.InnerBuilder innerBuilder);

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Tangram's image loads go through Glide with the application context, so they are not bound
    // to this activity's lifecycle.
    TangramBuilder.init(getApplicationContext(), new IInnerImageSetter() {
      @Override
      public final <IMAGE extends ImageView> void doLoadImageUrl(IMAGE image, String url) {
        Glide.with(BaseTangramActivity.this.getApplicationContext()).load(url).into(image);
      }
    }, ImageView.class);

    innerBuilder = TangramBuilder.newInnerBuilder(this);
    ImmersionUtil.setRootViewFitsSystemWindows(this,true);
    if(!ImmersionUtil.setStatusBarDarkTheme(this,true)){
      //如果不支持设置深色风格 为了兼容总不能让状态栏白白的看不清, 于是设置一个状态栏颜色为半透明,
      //这样半透明+白=灰, 状态栏的文字能看得清
      ImmersionUtil.setStatusBarColor(this,0x55000000);
    }
    // Each string is a card type name expected in the page JSON. For example, the single floor
    // that MsgListActivity builds has type "OneColumnLayout", so it is laid out by Type1Card.
    innerBuilder.registerCard("OneColumnLayout", Type1Card.class);
    innerBuilder.registerCard("TwoColumnLayout", Type2Card.class);
    innerBuilder.registerCard("ThreeColumnLayout", Type3Card.class);
    innerBuilder.registerCard("FourColumnLayout", FourColumnCard.class);
    innerBuilder.registerCard("FiveColumnLayout", FiveColumnCard.class);
    innerBuilder.registerCard("SixColumnLayout", SixColumnCard.class);
    innerBuilder.registerCard("SevenColumnLayout", Type7Card.class);
    innerBuilder.registerCard("EightColumnLayout", EightColumnCard.class);
    innerBuilder.registerCard("NineColumnLayout", NineColumnCard.class);
    innerBuilder.registerCard("TenColumnLayout", Type10Card.class);

    innerBuilder.registerCard("TwelveColumnLayout", Type12Card.class);
    innerBuilder.registerCard("FifteenColumnLayout", FifteenColumnCard.class);
    //自定义卡片 banner
    innerBuilder.registerCard("BannerLayout", AutoBannerCard.class);
    //自定义ScrollLayout
    innerBuilder.registerCard("ScrollLayout", ScrollLayoutCard.class);
    //瀑布流
    innerBuilder.registerCard("StaggeredLayout", StaggeredLayoutCard.class);
    //一拖N
    innerBuilder.registerCard("OnePlusNLayout", OnePlusNCard.class);

    // Cell names map an item's type string to a view, and all of these use a plain BaseCell as the
    // model. The msg_list_* names below are the types MsgListActivity assigns to each message.
    innerBuilder.registerCell("picView", BaseCell.class,PicView.class);
    innerBuilder.registerCell("productHView", BaseCell.class,ProductHView.class);
    innerBuilder.registerCell("threeProductView", BaseCell.class,ThreeProductView.class);
    innerBuilder.registerCell("productView", BaseCell.class,ProductView.class);
    innerBuilder.registerCell("prdSimpleView", BaseCell.class,PrdSimpleView.class);
    innerBuilder.registerCell("picAndTextView", BaseCell.class,PicAndTextView.class);
    innerBuilder.registerCell("commonTitleView", BaseCell.class,CommonTitleView.class);
    innerBuilder.registerCell("contentView", BaseCell.class,ContentView.class);
    innerBuilder.registerCell("contentHView", BaseCell.class,ContentHView.class);
    innerBuilder.registerCell("StaggeredContentView", BaseCell.class,StaggeredContentView.class);
    innerBuilder.registerCell("CategoryHeaderView", BaseCell.class,CategoryHeaderView.class);

    innerBuilder.registerCell("CategoryFooterView", BaseCell.class,CategoryFooterView.class);
    //空布局
    innerBuilder.registerCell("EmptyView", BaseCell.class,EmptyView.class);
    //加载更多
    innerBuilder.registerCell("moreDataView", BaseCell.class,MoreDataView.class);
    //订阅
    innerBuilder.registerCell("subscription", BaseCell.class,SubscribeView.class);

    innerBuilder.registerCell("icon_text_list", BaseCell.class, PicAndDoubleTextView.class);
    innerBuilder.registerCell("gridIconView", BaseCell.class, GridIconView.class);

    //优惠券卡片布局
    innerBuilder.registerCell("coupon_card_view", BaseCell.class, CouponCardView.class);
    //优惠券单个布局
    innerBuilder.registerCell("coupon_item_view", BaseCell.class, CouponsView.class);
    //优惠券产品布局
    innerBuilder.registerCell("coupon_prd_item_view", BaseCell.class, CouponPrdView.class);

    //消息列表
    innerBuilder.registerCell("msg_list_first_view", BaseCell.class, MsgListFirstView.class);
    innerBuilder.registerCell("msg_list_second_view", BaseCell.class, MsgListSecondView.class);
    innerBuilder.registerCell("msg_list_system_view", BaseCell.class, MsgListSystemView.class);

    // The banner view is registered under both the numeric type -2 and the name
    // "container-banner", so data using either form resolves to CustomBannerView.
    innerBuilder.registerCell(-2, CustomBannerView.class);
    innerBuilder.registerCell("container-banner", CustomBannerView.class);

    registerCustomCells(innerBuilder);

    // build() runs only after the built-in and subclass registrations, so the engine knows every
    // type before any data is set.
    engine = innerBuilder.build();
    // Services are registered under a class key, so cells and supports can look them up from the
    // engine by that class.
    engine.register(MessageCallback.class, UIKitDataManager.getInstance());
    engine.register(ActionHandler.class, RecommendServiceImpl.getInstance());
    engine.register(CouponFetcher.class, AnalyticsServiceImpl.getInstance());

    onEngineCreated(engine);

    engine.enableAutoLoadMore(true);
    engine.setVirtualViewTemplate(VirtualViewTemplates.TEMPLATE);
    engine.addSimpleClickSupport(new ToastClickSupport());
    engine.register(CardSupport.class, new CardBackgroundSupport());

    // The virtual view context comes from the built engine, so virtual views load their images
    // through GlideImageLoader.
    VafContext service = engine.getService(VafContext.class);
    service.setImageLoaderAdapter(new GlideImageLoader(this));
  }

  /**
   * Starts loading the page for pageId and pageName. The data manager reports back to this object
   * through onResult or onError.
   */
  protected void requestData() {
  UIKitDataManager.getInstance().loadPage(pageId, pageName, this);
    }

  /**
   * A null array shows the empty view. Otherwise the list is made visible and the engine replaces
   * its data with the array.
   */
  protected void showData(JSONArray jsonArray) {
    if(jsonArray != null){
      showContent();
      engine.setData(jsonArray);
    }else{
      showEmpty();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // engine is only assigned once onCreate reaches build(), hence the null check.
    if(engine != null) {
      engine.destroy();
    }
  }

  @Override
  public void onResult(PageInfo page) {
    // A callback that arrives after destruction is dropped so it does not touch views of a dead
    // activity.
    if(isDestroyed()){
      return;
    }
    // A non-null page replaces pageInfo. If that page has a null data source, showData still ends
    // in the empty view even though showContent ran first.
    if(page != null) {
      pageInfo = page;
      showContent();
      JSONArray dataSource = pageInfo.getDataSource();
      showData(dataSource);
    }else{
      showEmpty();
    }
  }

  @Override
  public void onError(int errorCode, String errorMsg) {

    // Every error, whatever its code, ends in the empty view unless the activity is already
    // destroyed.
    if(isDestroyed()){
      return;
    }
    showEmpty();
  }

  /**
   * Hides the list and shows the error/empty view. showContent below does the reverse.
   */
  public void showEmpty() {
    recyclerView.setVisibility(View.GONE);
    errorHandler.showView();
  }

  public void showContent() {
    recyclerView.setVisibility(View.VISIBLE);
    errorHandler.hideView();
  }

  @Override
  public final void refresh() {
    RecyclerView view = recyclerView;
    if(view != null) {
      RecyclerView.LayoutManager manage = view.getLayoutManager();
      manage.scrollToPosition(0);
    }

  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // On each ACTION_DOWN, the soft keyboard is hidden when the touch falls outside the focused
    // EditText. The event is still passed to super, so the tap is handled normally.
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      View v = getCurrentFocus();
      if (isShouldHideInput(v, ev)) {
        CommonUtils.hiddenSoft(this);
      }
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Returns true only when the focused view is an EditText and the touch lies outside its bounds.
   * Bounds are taken from its window location, and the comparisons are strict, so a touch exactly
   * on an edge counts as outside. For example, with the field at (100, 200) and a size of 300 by
   * 80, a touch at (150, 250) returns false, while a touch at (50, 250) returns true.
   */
  private boolean isShouldHideInput(View v, MotionEvent event) {
    if (v != null && (v instanceof EditText)) {
      int[] leftTop = {0, 0};
      //获取输入框当前的location位置
      v.getLocationInWindow(leftTop);
      int left = leftTop[0];
      int top = leftTop[1];
      int bottom = top + v.getHeight();
      int right = left + v.getWidth();
      if (event.getX() > left && event.getX() < right
              && event.getY() > top && event.getY() < bottom) {
        // 点击的是输入框区域，保留点击EditText的事件
        return false;
      } else {
        return true;
      }
    }
    return false;
  }

  /**
   * Does nothing before the first page arrives or once the page reports loading complete. Further
   * results come back through onResult, which stores the new pageInfo.
   */
  public void loadMore(){
    PageInfo info = this.pageInfo;
    if (info != null && !info.isLoadComplete()) {
      UIKitDataManager.getInstance().loadMorePageData(this.pageInfo, this);
    }
  }

  public final int getPageId() {
    return this.pageId;
  }

  public final String getPageName() {
    return this.pageName;
  }
}
