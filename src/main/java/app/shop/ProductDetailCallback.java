/*
 * Fragment for the upper part of a product detail page. onCreateView inflates the layout, builds
 * one helper object per page section, gives each its views and listeners, and binds any data
 * stored in public fields before the view existed. onViewCreated adds scroll and slide listeners
 * that forward to the public slideListener and scrollListener. onSkuChanged redraws the title,
 * price, chosen attributes, cash-on-delivery and delivery rows, combo row, gallery and deposit
 * from productData and the given sku. clearState releases the helpers together, and the overview
 * web view follows resume, pause and destroy.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.SlideDetailsLayout;
import com.dorbebex.global.common.view.SlideMonitorScrollView;
import com.dorbebex.global.product.entities.CombSkuInfo;
import com.dorbebex.global.product.entities.DisplaySkuAttr;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.QueryCouponBySbomResp;
import com.dorbebex.global.product.entities.RelatedProductNew;
import com.dorbebex.global.product.entities.SbomPackageInfo;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.entities.GiftInfo;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Handles only the back-to-top button and bottom bar clicks itself; the other views send their
 * clicks to the helper objects built in onCreateView.
 */
public final class ProductDetailCallback extends BaseFragment implements View.OnClickListener {
    private View rootView;

    /**
     * Product state shared with the activity. onSkuChanged returns early while it is null, but
     * updateChosenAttrSummary, refreshPriceViews and updateDeliveryVisibility read it directly, so
     * it must be set before they run.
     */
    public CartRequestParams productData;
    /**
     * Read once, in onCreateView, and passed to relatedHelper.bindProducts, so only products
     * assigned before the view is created are bound from there.
     */
    public List<RelatedProductNew> relatedProducts;
    /**
     * Coupon response kept until couponHelper exists; onCreateView binds it when pendingRefresh is
     * set and then clears both fields.
     */
    public QueryCouponBySbomResp pendingCoupon;
    public boolean pendingRefresh = false;

    /**
     * Helpers each own one section of the page; all are created in onCreateView, so they stay null
     * until then and clearState skips the null ones.
     */
    public ProductImageGallery galleryHelper;
    public CouponHelper couponHelper;
    private PincodeChecker codHelper;
    public ProductPricePresenter priceHelper;
    private SkuAttrSpanHelper attrChooseHelper;
    private ComboHelper comboHelper;
    public RelatedHelper relatedHelper;
    public ProductReviewViewHolder reviewHelper;
    private ProductOverviewView mediaHelper;
    public QaHelper qaHelper;
    public DepositHelper depositHelper;
    private EmailSubscribeViewHolder bottomBarHelper;

    /**
     * View references found in onCreateView; scrollToTop, onClick and the listeners added in
     * onViewCreated rely on them being set.
     */
    private NestedScrollView overviewScrollView;
    private SlideDetailsLayout slideDetailsLayout;
    private SlideMonitorScrollView scrollView;
    private ImageButton backTopButton;
    private ViewGroup emailSubscribeLayout;
    private ImageView showMoreIcon;
    private View deliverArea;
    private ViewGroup bottomLayout;
    private TextView pullText;
    /**
     * The host activity, cast without a type check, so this fragment only works under
     * ProductDetailActivity; scrollToTop calls resetTitleBar on it.
     */
    private ProductDetailActivity context;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_basic_eval_refreshscrollview, container, false);
        // Stays empty when there is no activity; it becomes both the share field of priceHelper
        // and the product id of qaHelper.
        String mProductId = "";
        context = (ProductDetailActivity) getActivity();
        if (getActivity() != null) {
            mProductId = ((ProductDetailActivity) getActivity()).requestParams.get("productId");
        }
        // Each helper is built first and then handed its views by direct field assignment, so
        // listeners that use those fields are attached only after the fields are filled, as in the
        // lines that follow.
        galleryHelper = new ProductImageGallery(ProductDetailCallback.this);
        galleryHelper.gallery = rootView.findViewById(R.id.product_pic);
        galleryHelper.galleryLayout = rootView.findViewById(R.id.img_indicator);
        galleryHelper.currentIndexText = rootView.findViewById(R.id.prd_pic_index);
        galleryHelper.totalCountText = rootView.findViewById(R.id.prd_pic_total);
        galleryHelper.gallery.setOnItemClickListener(galleryHelper.itemClickListener);
        galleryHelper.gallery.setOnItemSelectedListener(galleryHelper.itemSelectedListener);
        // scrollStateListener is a plain field on the gallery, assigned directly rather than
        // registered through a setter.
        galleryHelper.gallery.scrollStateListener = galleryHelper.scrollListener;
        priceHelper = new ProductPricePresenter(ProductDetailCallback.this);
        priceHelper.titleView = rootView.findViewById(R.id.product_detail_product_name);
        priceHelper.originalPriceView = rootView.findViewById(R.id.prd_original_price);
        priceHelper.promoPriceView = rootView.findViewById(R.id.prd_real_price);
        priceHelper.sbomPromWordView = rootView.findViewById(R.id.prd_sbom_prom_tv);
        priceHelper.timerPromView = rootView.findViewById(R.id.prd_timer_prom_tv);
        priceHelper.depositPriceView = rootView.findViewById(R.id.product_deposit_price);
        priceHelper.imageView = rootView.findViewById(R.id.share_btn);
        // The share listener is built around priceHelper, which holds the share field set a few
        // lines below.
        priceHelper.imageView.setOnClickListener(new ProductPricePresenter.ShareClickListener(priceHelper));
        priceHelper.countdownContainer = rootView.findViewById(R.id.ll_flash_sale);
        priceHelper.dayCountView = rootView.findViewById(R.id.tv_day_left);
        priceHelper.dayUnitView = rootView.findViewById(R.id.tv_day);
        priceHelper.hourCountView = rootView.findViewById(R.id.tv_hour_left);
        priceHelper.hourUnitView = rootView.findViewById(R.id.tv_hour);
        priceHelper.minuteCountView = rootView.findViewById(R.id.tv_min_left);
        priceHelper.minuteUnitView = rootView.findViewById(R.id.tv_min);
        priceHelper.secondCountView = rootView.findViewById(R.id.tv_sec_left);
        priceHelper.secondUnitView = rootView.findViewById(R.id.tv_sec);
        priceHelper.promotionWordView = rootView.findViewById(R.id.tv_promotion_word);
        priceHelper.promoLabelView = rootView.findViewById(R.id.tv_promo_label);
        // Receives the product id read from the activity's request params, or the empty string
        // when there was no activity.
        priceHelper.shareUrl = mProductId;
        codHelper = new PincodeChecker(getActivity());
        // codHelper is registered with the default EventBus as soon as it is built, before its
        // views are assigned.
        EventBus.getDefault().register(codHelper);
        codHelper.rootLayout = rootView.findViewById(R.id.config_ll);
        codHelper.titleText = rootView.findViewById(R.id.prd_config_time);
        codHelper.checkLayout = rootView.findViewById(R.id.prd_config_soldby_layout);
        codHelper.clearButton = rootView.findViewById(R.id.prd_config_soldby);
        codHelper.locationCheckText = rootView.findViewById(R.id.pincode_loction);
        codHelper.checkingText = rootView.findViewById(R.id.check_available);
        codHelper.pincodeInputLayout = rootView.findViewById(R.id.pincode_layout);
        codHelper.promptText = rootView.findViewById(R.id.check_pincode);
        codHelper.pincodeInput = rootView.findViewById(R.id.pincode_edt);
        codHelper.pincodeTitle = rootView.findViewById(R.id.pincode_tip);
        codHelper.pincodeUnderline = rootView.findViewById(R.id.pin_code_line);
        codHelper.pincodeErrorText = rootView.findViewById(R.id.pincode_check_error);
        codHelper.pincodeResultLayout = rootView.findViewById(R.id.check_pincode_result);
        codHelper.pincodeUpText = rootView.findViewById(R.id.pincode);
        codHelper.changeButton = rootView.findViewById(R.id.pincode_change);
        codHelper.deliveryIcon = rootView.findViewById(R.id.pincode_days_flag);
        codHelper.codAvailableIcon = rootView.findViewById(R.id.pincode_loction_flag);
        codHelper.deliveryDaysText = rootView.findViewById(R.id.pincode_days);
        codHelper.extraIcon = rootView.findViewById(R.id.cod_flag);
        codHelper.hintText = rootView.findViewById(R.id.product_can_cod);
        codHelper.deliveryInfoLayout = rootView.findViewById(R.id.pincode_days_layout);
        codHelper.codInfoLayout = rootView.findViewById(R.id.pincode_loction_layout);
        codHelper.deliveryUnavailableLayout = rootView.findViewById(R.id.product_not_available_layout);
        codHelper.checkPanel = rootView.findViewById(R.id.prd_cod_layout);
        // Four views share one click listener, which has to tell them apart by the clicked view.
        codHelper.checkingText.setOnClickListener(codHelper.clickListener);
        codHelper.promptText.setOnClickListener(codHelper.clickListener);
        codHelper.changeButton.setOnClickListener(codHelper.clickListener);
        codHelper.clearButton.setOnClickListener(codHelper.clickListener);
        // Typing in the pincode field is watched by a watcher bound to codHelper.
        codHelper.pincodeInput.addTextChangedListener(new PincodeChecker.PincodeTextWatcher(codHelper));
        couponHelper = new CouponHelper(getActivity());
        couponHelper.rootView = rootView.findViewById(R.id.coupon_root_view);
        // Inflated with no parent, so its layout comes from footParams when it is set as the foot
        // view below.
        View moreCouponsView = LayoutInflater.from(couponHelper.context).inflate(R.layout.more_coupons, null);
        TextView moreNumText = moreCouponsView.findViewById(R.id.tv_more_coupon_num);
        TextView couponsText = moreCouponsView.findViewById(R.id.tv_coupons);
        couponHelper.labelLayout = rootView.findViewById(R.id.singleline_label_layout);
        ViewGroup.MarginLayoutParams footParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        couponHelper.labelLayout.setFootView(moreCouponsView, footParams);
        // Only one coupon label is shown; ShowNumListener receives the count and coupon text views
        // of the foot view so it can update them.
        couponHelper.labelLayout.setMaxShowNum(1);
        couponHelper.labelLayout.setOnShowNumListener(
                new CouponHelper.ShowNumListener(couponHelper, moreNumText, couponsText));
        couponHelper.labelLayout.setOnClickListener(couponHelper.clickListener);
        // Coupon data may arrive before the view exists. When pendingRefresh was set, the stored
        // pendingCoupon is bound now that couponHelper exists, and both fields are cleared so a
        // later onCreateView does not bind the same coupon again.
        if (pendingRefresh) {
            AppLog.getInstance().verbose("TAG", "优惠劵数据优先准备完毕，等待刷新，现在开始刷新页面");
            pendingRefresh = false;
            if (pendingCoupon != null) {
                couponHelper.bindCoupon(pendingCoupon);
                pendingCoupon = null;
            }
        }
        attrChooseHelper = new SkuAttrSpanHelper();
        attrChooseHelper.context = getActivity();
        // The whole chosen-attribute row sends its clicks to attrChooseHelper, which implements
        // the click listener itself.
        rootView.findViewById(R.id.prd_choosed_attr_rl).setOnClickListener(attrChooseHelper);
        attrChooseHelper.splitView = rootView.findViewById(R.id.prd_choosed_title);
        attrChooseHelper.attrView = rootView.findViewById(R.id.prd_choosed_attr);
        comboHelper = new ComboHelper();
        comboHelper.comboLayout = rootView.findViewById(R.id.prd_combo_rl);
        comboHelper.comboLayout.setOnClickListener(new ComboHelper.ComboClickListener(comboHelper, rootView));
        // The combo row starts hidden; onSkuChanged shows it only when the sku's combo list is
        // non-empty.
        comboHelper.comboLayout.setVisibility(View.GONE);
        relatedHelper = new RelatedHelper(ProductDetailCallback.this);
        relatedHelper.viewStub = rootView.findViewById(R.id.related_prd_viewstub);
        // A ViewStub inflates only once and is replaced by its content, so the null check keeps
        // this from failing when the stub is not in the hierarchy; the inflated views are then
        // found by their own ids.
        if (relatedHelper.viewStub != null) {
            relatedHelper.viewStub.inflate();
        }
        relatedHelper.relatedLayout = rootView.findViewById(R.id.relate_prd_layout);
        relatedHelper.recommendedRecycler = rootView.findViewById(R.id.recommended_products_rcv);
        // Binds whatever relatedProducts holds at this moment, which may still be null.
        relatedHelper.bindProducts(relatedProducts);
        reviewHelper = new ProductReviewViewHolder(getActivity());
        reviewHelper.rootView = rootView.findViewById(R.id.root_view);
        reviewHelper.reviewLayout = rootView.findViewById(R.id.ll_review);
        reviewHelper.imagesLayout = rootView.findViewById(R.id.ll_images);
        reviewHelper.replyLayout = rootView.findViewById(R.id.ll_reply);
        reviewHelper.divideView = rootView.findViewById(R.id.view_divide);
        reviewHelper.countText = rootView.findViewById(R.id.tv_reviews_num);
        reviewHelper.averageScoreText = rootView.findViewById(R.id.tv_point);
        reviewHelper.authorText = rootView.findViewById(R.id.custom_info_tv);
        reviewHelper.verifiedBuyerText = rootView.findViewById(R.id.verified_buyer_tv);
        reviewHelper.ratingBar = rootView.findViewById(R.id.remark_ratingbar);
        reviewHelper.contentText = rootView.findViewById(R.id.tv_review_content);
        reviewHelper.replyContentText = rootView.findViewById(R.id.reply_content_tv);
        reviewHelper.replyerNameText = rootView.findViewById(R.id.replier_name_tv);
        reviewHelper.replyTimeText = rootView.findViewById(R.id.evaluation_reply_time_tv);
        // Long replies are cut to four lines with an ellipsis at the end.
        reviewHelper.replyContentText.setMaxLines(4);
        reviewHelper.replyContentText.setEllipsize(TextUtils.TruncateAt.END);
        reviewHelper.reviewLayout.setOnClickListener(reviewHelper.reviewClickListener);
        // The review divider starts hidden.
        reviewHelper.divideView.setVisibility(View.GONE);
        mediaHelper = new ProductOverviewView(getActivity());
        // Unlike the other helpers, ProductOverviewView looks up its own views from the root view.
        mediaHelper.bindView(rootView);
        qaHelper = new QaHelper(getActivity());
        qaHelper.productId = mProductId;
        qaHelper.emptyLayout = rootView.findViewById(R.id.ll_qa_empty);
        qaHelper.qaLayout = rootView.findViewById(R.id.ll_qa_layout);
        qaHelper.contentLayout = rootView.findViewById(R.id.ll_qa_content);
        qaHelper.askButton = rootView.findViewById(R.id.btn_ask_question);
        // qaHelper.new creates inner-class listeners bound to this qaHelper; the two views get
        // separate instances.
        qaHelper.qaLayout.setOnClickListener(qaHelper.new QaClickListener());
        qaHelper.askButton.setOnClickListener(qaHelper.new QaClickListener());
        qaHelper.qaDivideLine = rootView.findViewById(R.id.divide_line_in_qa);
        qaHelper.questionInfoText = rootView.findViewById(R.id.tv_q_attachinfo);
        qaHelper.questionContentText = rootView.findViewById(R.id.tv_q_content);
        qaHelper.answerInfoText = rootView.findViewById(R.id.tv_a_attachinfo);
        qaHelper.answerContentText = rootView.findViewById(R.id.tv_a_content);
        qaHelper.qaNumText = rootView.findViewById(R.id.tv_qanum);
        qaHelper.reviewQaDivideLine = rootView.findViewById(R.id.divide_line_review_qa);
        // The review helper is given qaHelper, so qaHelper must be built before this line.
        reviewHelper.qaHelper = qaHelper;
        depositHelper = new DepositHelper(ProductDetailCallback.this);
        depositHelper.depositRoot = rootView.findViewById(R.id.product_deposit_root);
        depositHelper.titleText = rootView.findViewById(R.id.prd_deposit_detail_title);
        depositHelper.msgText = rootView.findViewById(R.id.prd_deposit_detail_msg);
        depositHelper.secondTitleText = rootView.findViewById(R.id.prd_deposit_detail_title_2);
        depositHelper.secondMsgText = rootView.findViewById(R.id.prd_deposit_detail_msg_2);
        // The deposit section starts hidden; onSkuChanged passes each sku's deposit activity info
        // to bindDeposit.
        depositHelper.depositRoot.setVisibility(View.GONE);
        emailSubscribeLayout = rootView.findViewById(R.id.email_subscribe_layout);
        // The subscribe section shows only when the stored switch is exactly "1"; a missing key
        // returns the empty default and hides it.
        String prdSubscribeSwitch = SharedPerformanceManager.newInstance().getString("OAPP_SUBSCRIBE_SWITCH", "");
        if (TextUtils.equals(prdSubscribeSwitch, "1")) {
            emailSubscribeLayout.setVisibility(View.VISIBLE);
        } else {
            emailSubscribeLayout.setVisibility(View.GONE);
        }
        bottomBarHelper = new EmailSubscribeViewHolder(getActivity(), rootView, 1);

        backTopButton = rootView.findViewById(R.id.back_top);
        backTopButton.setOnClickListener(this);

        overviewScrollView = rootView.findViewById(R.id.overview_scrollview);

        bottomLayout = rootView.findViewById(R.id.ll_front_bottom);
        bottomLayout.setOnClickListener(this);

        slideDetailsLayout = rootView.findViewById(R.id.slide_details_layout);
        // 53 dp is converted to pixels for this screen, e.g. 159 px at a density of 3.0.
        slideDetailsLayout.setDiffHeight(UIUtils.dpToPx(context, 53.0F));

        scrollView = rootView.findViewById(R.id.scrollview);

        showMoreIcon = rootView.findViewById(R.id.img_show_more);
        pullText = rootView.findViewById(R.id.tv_pull);

        // Used only by updateDeliveryVisibility, which does nothing while this is null.
        deliverArea = rootView.findViewById(R.id.prd_area_one_deliver);
        return rootView;
    }

    /**
     * Both listeners read the public listener fields at call time, so those fields can be set or
     * replaced after this runs.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        scrollView.setOnScrollTouchListener(new SlideMonitorScrollView.OnScrollTouchListener() {
            @Override
            public void onScrolled(int scrollY) {
                if (scrollListener != null) {
                    scrollListener.onScroll(scrollY);
                }
            }
        });
        slideDetailsLayout.setOnSlideDetailsListener(new SlideDetailsLayout.OnSlideDetailsListener() {
            @Override
            public void onStatusChanged(SlideDetailsLayout.Status status) {
                // OPEN swaps the icon and text to the "show less" state, loads the overview once,
                // and shows back-to-top; every other status does the reverse and hides it.
                if (status == SlideDetailsLayout.Status.OPEN) {
                    if (slideListener != null) {
                        slideListener.onSlideOpened();

                    }
                    showMoreIcon.setImageResource(R.drawable.prd_show_less);
                    // getResources needs an attached fragment, so the text changes only while
                    // getActivity is non-null.
                    if (getActivity() != null) {
                        pullText.setText(
                                getResources().getString(com.jallevio.login.R.string.slide_down_hide));
                    }
                    if (mediaHelper != null) {
                        // the overview is only loaded the first time the details are opened
                        if (!mediaHelper.dataLoaded) {
                            mediaHelper.dataLoaded = true;
                            mediaHelper.loadOverview();
                        }
                    }
                    backTopButton.setVisibility(View.VISIBLE);
                } else {
                    if (slideListener != null) {
                        slideListener.onSlideClosed();
                    }
                    showMoreIcon.setImageResource(R.drawable.prd_show_more);
                    if (getActivity() != null) {
                        pullText.setText(getResources()
                                .getString(com.jallevio.login.R.string.slide_up_to_see_more));
                    }
                    backTopButton.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Returns the page to its starting state: overview scrolled to the top, details collapsed,
     * main scroll at the top and the activity title bar reset. The slideDetailsLayout check makes
     * it do nothing before onCreateView.
     */
    public void scrollToTop() {
        if (slideDetailsLayout != null) {
            overviewScrollView.scrollTo(0, 0);
            slideDetailsLayout.collapse();
            scrollView.scrollTo(0, 0);
            context.resetTitleBar();
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        switch (vId) {
            case R.id.back_top:
                scrollToTop();
                break;
            case R.id.ll_front_bottom:
                // Tapping the bottom bar opens the details section.
                slideDetailsLayout.expand(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The web view may not exist yet, so both references are checked before the lifecycle call
        // is forwarded.
        if (mediaHelper != null && mediaHelper.webView != null) {
            mediaHelper.webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mediaHelper != null && mediaHelper.webView != null) {
            mediaHelper.webView.onPause();
        }
    }

    /**
     * Collects the value of each sku attribute for productData.skuCode, then the package name,
     * each followed by a full-width comma; e.g. Blue and 128GB with package Standard give
     * "Blue，128GB，Standard，". The text itself is not shown; when non-empty and the activity has a
     * product state, the activity's bundle button is refreshed.
     */
    private void updateChosenAttrSummary() {
        // A missing productInfo is replaced by an empty entity, so the next check only stops when
        // the attribute list is null.
        if (productData.productInfo == null) {
            productData.productInfo = new ProductBasicInfoEntity();
        }
        if (productData.productInfo == null || productData.productInfo.getSkuAttrValueList() == null) {
            return;
        }
        List<DisplaySkuAttr> mAttrList = productData.productInfo.getSkuAttrValueList();
        StringBuilder builder = new StringBuilder();
        for (DisplaySkuAttr skuAttr : mAttrList) {
            String attrValue = skuAttr.getAttrValueBySku(productData.skuCode);
            if (!TextUtils.isEmpty(attrValue)) {
                builder.append(attrValue).append("\uff0c");
            }
        }

        if (!TextUtils.isEmpty(productData.packageName)) {
            builder.append(productData.packageName).append("\uff0c");
        }

        if (builder.toString().length() > 0) {
            // The activity is cast and used without a null check, so this assumes the fragment is
            // attached.
            ProductDetailActivity activity = (ProductDetailActivity) getActivity();
            if (activity.getProductState() != null) {
                activity.refreshBundleButton();
            }
        }
    }

    /***
     * refresh page view on sku attribute changed.
     *
     * @param sku sku information
     */
    public void onSkuChanged(SkuInfo sku) {
        // Returns with nothing changed when the sku, the activity or productData is missing.
        if (sku == null || getActivity() == null || productData == null) {
            return;
        }
        // E.g. with productData.selectedSku set to A and argument B, COD is judged on A, while
        // title, price, attributes, combo row, gallery and deposit use B.
        SkuInfo selectedSku = productData.selectedSku != null ? productData.selectedSku : sku;
        List<CombSkuInfo> combList = productData.selectedCombos;
        // Only "1" shows the COD panel and row; any other value, including the empty default,
        // hides both.
        String enableCod = SharedPerformanceManager.newInstance().getString("ENABLE_COD", "");
        if (!TextUtils.equals(enableCod, "1")) {
            codHelper.checkPanel.setVisibility(View.GONE);
            codHelper.rootLayout.setVisibility(View.GONE);
        } else {
            codHelper.checkPanel.setVisibility(View.VISIBLE);
            codHelper.rootLayout.setVisibility(View.VISIBLE);
            // The COD decision reads productData.selectedSku (the sku passed in when that is null)
            // and productData.selectedCombos. The combo row further down uses sku.getCombList() instead.
            String isCod = selectedSku.getIsCod();
            // every selected package, every gift in stock and every combo must support COD
            boolean supportCod = true;
            List<SbomPackageInfo> selectedPackage = selectedSku.getSelectedPackage();
            if (!BaseUtils.isListEmpty(selectedPackage)) {
                for (int i = 0; i < selectedPackage.size(); i++) {
                    if (!selectedPackage.get(i).canSupportCOD()) {
                        supportCod = false;
                        break;
                    }
                }
            }
            if (supportCod) {
                List<GiftInfo> selectedGift = selectedSku.getSelectedGift();
                if (!BaseUtils.isListEmpty(selectedGift)) {
                    for (GiftInfo gift : selectedGift) {
                        // Gifts with zero or negative inventory are skipped, so an out-of-stock
                        // gift cannot turn COD off.
                        if (gift.getInventory() > 0 && !gift.canSupportCOD()) {
                            supportCod = false;
                            break;
                        }
                    }
                }
            }
            if (supportCod) {
                // A null or empty combo list leaves supportCod unchanged.
                if (!BaseUtils.isListEmpty(combList)) {
                    for (CombSkuInfo comb : combList) {
                        if (!comb.canSupportCOD()) {
                            supportCod = false;
                            break;
                        }
                    }
                }
            }
            // enableCod is already "1" in this branch, so the result rests on isCod being exactly
            // "1" and on supportCod; e.g. isCod "1" with one package that cannot use COD shows the
            // not-on-delivery text and the extra icon.
            if (TextUtils.equals(enableCod, "1") && TextUtils.equals(isCod, "1") && supportCod) {
                codHelper.extraIcon.setVisibility(View.GONE);
                codHelper.hintText.setText(codHelper.context.getResources()
                        .getString(com.jallevio.login.R.string.cash_on_delivery));
            } else {
                codHelper.extraIcon.setVisibility(View.VISIBLE);
                codHelper.hintText.setText(codHelper.context.getResources()
                        .getString(com.jallevio.login.R.string.cash_not_on_delivery));
            }
        }
        // Same empty-entity default as in updateChosenAttrSummary, so the check below is true once
        // this runs.
        if (productData.productInfo == null) {
            productData.productInfo = new ProductBasicInfoEntity();
        }
        if (productData.productInfo != null) {
            priceHelper.titleView.setText(sku.getName());
            // The question-and-answer helper keeps the same sku name used for the title.
            qaHelper.productName = sku.getName();
            refreshPriceViews(sku);

            StringBuilder titleBuilder = new StringBuilder();
            StringBuilder valueBuilder = new StringBuilder();
            ArrayList<Integer> placeholderIndexes = new ArrayList<>();
            ArrayList<DisplaySkuAttr> attrList = productData.skuAttrs;
            // Without attributes the row shows the quantity label and, for quantity 2, the value
            // "x2".
            if (BaseUtils.isListEmpty(attrList)) {
                titleBuilder.append(attrChooseHelper.context.getString(com.jallevio.login.R.string.qty));
                valueBuilder.append("x").append(productData.quantity);
                attrChooseHelper.splitView.setText(titleBuilder.toString());
                attrChooseHelper.attrView.setText(valueBuilder.toString());
                AppLog.getInstance().verbose("BasicAndEvalChoosed", "initChooseAttr attrArrayList is null");
            } else {
                // at most the first two attributes are shown
                int min = Math.min(attrList.size(), 2);
                for (int i = 0; i < min; i++) {
                    DisplaySkuAttr attr = attrList.get(i);
                    titleBuilder.append(attr.getAttrName());
                    AbstractMap attrValues = attr.getAttrList();
                    if (attrValues != null) {
                        // size counts down the keys still to come, so " | " goes between values
                        // but not after the last; keys S, M and L give "S | M | L".
                        int size = attrValues.keySet().size();
                        Iterator iterator = attrValues.keySet().iterator();
                        String separator;
                        while (true) {
                            boolean hasNext = iterator.hasNext();
                            separator = " | ";
                            if (!hasNext) {
                                break;
                            }
                            String value = (String) iterator.next();
                            size--;
                            // For a color attribute each value becomes a "* " placeholder and its
                            // start offset is stored in placeholderIndexes, which buildAttrText
                            // receives with the builder; no " | " goes between placeholders.
                            if (ViewStateUtils.isOaColorName(attr.getAttrName())) {
                                placeholderIndexes.add(valueBuilder.length());
                                valueBuilder.append("* ");
                                continue;
                            }
                            valueBuilder.append(value);
                            if (size > 0) {
                                valueBuilder.append(" | ");
                            }
                        }
                        // Between the first and second attribute both titles and values get a
                        // separator. After a color attribute the value separator drops its leading
                        // space, because each placeholder already ends in one: Color with two
                        // values, then Size with M, gives "* * | M".
                        if (i < min - 1) {
                            titleBuilder.append(" | ");
                            if (ViewStateUtils.isOaColorName(attr.getAttrName())) {
                                separator = "| ";
                            }
                            valueBuilder.append(separator);
                        }
                    }
                }
                SpannableString titleSpan = new SpannableString(titleBuilder);
                // Only the first "|" in the titles is resized, and only when it is not at
                // position 0.
                int indexOf = titleBuilder.indexOf("|");
                // With titles "Color | Size" the bar is at index 6, and only that one character
                // gets the split-line span with 11.0F.
                if (indexOf > 0) {
                    attrChooseHelper.addSplitLine(titleSpan, indexOf, indexOf + 1, 11.0F);
                }
                SpannableString valueSpan = attrChooseHelper.buildAttrText(valueBuilder, attrList, placeholderIndexes);
                attrChooseHelper.splitView.setText(titleSpan);
                attrChooseHelper.attrView.setText(valueSpan);
            }

            // These settings decide the row again and can override the COD block above: with COD
            // off but delivery text set, the row shows. Each sub-view shows only when its own text
            // is non-empty.
            String deliveryConfig = SharedPerformanceManager.newInstance().getString("OAPP_PRD_DELIVERY", "");
            String soldByConfig = SharedPerformanceManager.newInstance().getString("OAPP_PRD_SOLDBY", "");
            String codSwitch = SharedPerformanceManager.newInstance().getString("ENABLE_COD", "");
            if (TextUtils.isEmpty(deliveryConfig) && TextUtils.isEmpty(soldByConfig)
                    && !TextUtils.equals(codSwitch, "1")) {
                codHelper.rootLayout.setVisibility(View.GONE);
            } else {
                codHelper.rootLayout.setVisibility(View.VISIBLE);
                if (TextUtils.isEmpty(deliveryConfig)) {
                    codHelper.titleText.setVisibility(View.GONE);
                } else {
                    codHelper.titleText.setVisibility(View.VISIBLE);
                    codHelper.titleText.setText(deliveryConfig);
                }
                if (TextUtils.isEmpty(soldByConfig)) {
                    codHelper.checkLayout.setVisibility(View.GONE);
                } else {
                    codHelper.checkLayout.setVisibility(View.VISIBLE);
                    codHelper.clearButton.setText(soldByConfig);
                }
            }
            // Runs after the attribute row, so the bundle button is refreshed with this sku's
            // state in productData.
            updateChosenAttrSummary();
            // The combo row follows the argument's combo list, while the COD check above uses
            // productData.selectedCombos.
            if (BaseUtils.isListEmpty(sku.getCombList())) {
                comboHelper.comboLayout.setVisibility(View.GONE);
            } else {
                comboHelper.comboLayout.setVisibility(View.VISIBLE);
            }
            galleryHelper.bindSkuPhotos(sku);
            // priceHelper keeps the sbom code of the sku last shown.
            priceHelper.skuCode = sku.getSbomCode();
            depositHelper.bindDeposit(sku.getDepositActivityInfo());
        }
        // Runs even when basicInfo handling is skipped. It reads productData.selectedSku, not the sku
        // argument.
        updateDeliveryVisibility();
    }

    /**
     * Calls perform on each of the twelve helpers in the array's order, skipping any still null
     * because onCreateView never ran.
     */
    @Override
    public void clearState() {
        super.clearState();
        Performable[] relase = {priceHelper, galleryHelper, couponHelper, codHelper,
                reviewHelper, attrChooseHelper, comboHelper, relatedHelper, mediaHelper, depositHelper,
                bottomBarHelper, qaHelper};
        for (Performable performable : relase) {
            if (performable != null) {
                performable.perform();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK and non-null data is handled; a missing index extra
        // selects image 0.
        if (requestCode == 1 && resultCode == android.app.Activity.RESULT_OK) {
            if (data != null) {
                int index = data.getIntExtra("index", 0);
                if (galleryHelper.imageCount > 1 && galleryHelper.gallery != null) {
                    // Only with more than one image. The index is moved imageCount * 50 positions
                    // on, keeping its remainder: with 4 images and index 2 the selection is 202,
                    // and 202 mod 4 is 2.
                    galleryHelper.gallery.setSelection(index + galleryHelper.imageCount * 50);
                }
            }
        }
    }

    /**
     * 刷新 价格,价格倒计时,促销语等
     *
     * @param skuInfo sku
     */
    public void refreshPriceViews(SkuInfo skuInfo) {
        // Returns while priceHelper is not built; otherwise it reads productData.selectedPackage,
        // so productData must be set. The countdown starts last, after the price, promotion words
        // and deposit price are bound.
        if (priceHelper == null) {
            return;
        }
        priceHelper.updatePrice(productData.selectedPackage, skuInfo);
        priceHelper.bindPromWords(skuInfo);
        priceHelper.setDepositPrice(skuInfo);
        priceHelper.startCountDown();
    }

    /**
     * Called from the slide-details status listener: opened on OPEN, closed on any other status.
     */
    public interface SlideListener {
        void onSlideOpened();

        void onSlideClosed();
    }

    /**
     * Receives each scrollY the main scroll view reports through its touch listener.
     */
    public interface ScrollListener {
        void onScroll(int scrollY);
    }

    /**
     * Both listener fields may stay null; each call site checks for null first.
     */
    public SlideListener slideListener;

    public ScrollListener scrollListener;

    /**
     * 控制多个入口需要同时显示隐藏
     */
    public void updateDeliveryVisibility() {
        // Nothing changes without a selected sku or before onCreateView set deliverArea. The area
        // hides only when delivery and sold-by texts are both empty and the sku has no deposit
        // activity; a deposit sku keeps it visible.
        SkuInfo currentSku = productData.selectedSku;
        if (deliverArea == null || currentSku == null) {
            return;
        }
        String deliverText = SharedPerformanceManager.newInstance()
                .getString("OAPP_PRD_DELIVERY", "");
        String soldByText = SharedPerformanceManager.newInstance()
                .getString("OAPP_PRD_SOLDBY", "");
        //如果是定金商品仍然展示入口
        if (TextUtils.isEmpty(deliverText) && TextUtils.isEmpty(soldByText)
                && currentSku.getDepositActivityInfo() == null) {
            deliverArea.setVisibility(View.GONE);
        } else {
            deliverArea.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The recycler's views are removed and its adapter reference dropped before the web view
        // is torn down.
        if (relatedHelper.recommendedRecycler != null) {
            relatedHelper.recommendedRecycler.removeAllViewsInLayout();
        }
        relatedHelper.adapter = null;
        WebViewHelper.destroyWebView(mediaHelper.webView);
        // With the reference cleared, later onResume or onPause calls skip the web view.
        mediaHelper.webView = null;
        EventBus.getDefault().unregister(mediaHelper);
    }
}
