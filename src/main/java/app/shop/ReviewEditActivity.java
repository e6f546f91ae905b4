/*
 * Lets a user rate a product with stars, write at least 10 characters of review text, attach
 * uploaded images and, for order-level reviews, rate packaging, delivery speed and courier
 * attitude, then sends the review as a new or updated comment. onCreate reads the intent extras,
 * wires rating and text listeners that flip the per-field flags, and requests either the existing
 * comment (when modifying) or the order's products. Server responses, image picks, uploads and
 * login results arrive as EventBus events, handled on the main thread by the onEvent overloads.
 * submitReview checks the flags and sends the service-score, save or update requests; their
 * handlers set serviceSaved and commentSaved and call tryFinishSubmit, which finishes the page or
 * opens the reward popup once both are set. A "42003" result code starts login with a tag, and
 * onEvent(LoginEvent) uses that tag to resume the interrupted step.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.Layout;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.bean.localAlbum.SpaceItemDecoration;
import com.android.vmalldata.bean.localAlbum.UploadEntity;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.utils.image.ImageUtils;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.dorbebex.global.common.view.AutoLineLayoutManager;
import com.dorbebex.global.product.view.RatingBar;
import com.dorbebex.global.reviews.entities.AddCommentResponse;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.reviews.entities.GetUserCommentDetailEntity;
import com.dorbebex.global.reviews.entities.ImagesEntity;
import com.dorbebex.global.reviews.entities.Product;
import com.dorbebex.global.reviews.entities.SaveCommentEntity;
import com.dorbebex.global.reviews.entities.SaveServiceCommentEntity;
import com.dorbebex.global.reviews.entities.UpdateCommentEntity;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;
import com.dorbebex.global.rma.entities.UploadImg;
import com.dorbebex.global.utils.UploadImageUtil;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * (1)用户订单中心下对商品进行评论的页面；
 * (2)商品详情页进行评论的页面；
 */
@ContentView(R.layout.layout_write_review)
public class ReviewEditActivity extends BaseFragmentActivity implements View.OnClickListener {

    //评论内容输入框
    EditText reviewEditText;
    //商品打分的TextView
    TextView noRatingText;
    //商品打分的TextView-图片下面重新显示的
    TextView noRatingTextSecond;
    //内容未填写的提示 TextView
    TextView noContentText;
    //字数统计
    TextView wordsCountText;
    //请挑选商品星级标题下面的TextView
    TextView tapToRateText;
    // 图片加载参数
    private ImageOptions imageOptions;

    //订单中的商品列表
    private List<Product> products = new ArrayList<>();
    /**
     * Holds the three service rating rows; onCreate hides it when commentType is set, and again
     * when modifying a comment that has no commentType, so service scores are only shown for new
     * order-level reviews.
     */
    private LinearLayout deliveryServiceLayout;
    /**
     * Exactly one of accountRateLayout and commonRateLayout is made visible in onCreate, chosen by
     * the "from" extra: 0 shows this one, any other value shows commonRateLayout.
     */
    private RelativeLayout accountRateLayout;
    private LinearLayout commonRateLayout;
    /**
     * Two product star bars exist, one in each layout variant; both listeners write the same
     * productScore field, and both are set together when an existing comment is loaded.
     */
    private RatingBar productRatingBar;
    private RatingBar productRatingBarSecond;
    //商品图片地址
    private String productImages;

    /**
     * Kept as a field so onEvent(ShopCartNumEventEntity) can refresh the cart badge; that handler
     * checks it for null before use.
     */
    private SearchBar titleBar;
    //订单编号、商品编号、SKU编码
    private String orderCode,productId,skuCode;
    /**
     * Filled with the skuName extra only when the page is opened with from == 0.
     */
    private TextView productNameText;
    /**
     * commentId keys every comment-detail request; a non-empty commentType switches the page to
     * product-level mode, which presets the service flags, hides service and image sections and
     * sends pid and skuCode instead of orderCode.
     */
    private String commentId,commentType;  //评论编号、评论类型
    /**
     * Displays imageList through imageAdapter with the auto-wrapping layout manager set up in
     * onCreate.
     */
    private RecyclerView imageRecyclerView;
    // 已选图片的适配器
    private ImageUploadAdapter imageAdapter;
    //评论中显示的图片
    private List<ImagesEntity> imageList;
    //已经 上传的uri地址
    private Map<ImagesEntity, String> imageMap;
    //请求帮助类
    private ReviewRequestHelper requestHelper;
    //是否提交评论成功的标识
    private boolean commentSaved = false;
    //服务评分是否提交成功
    private boolean serviceSaved = false;
    //商品是否打分的标识
    boolean productRated = false;
    //提交时的校验标识
    private boolean ratingValid = true;
    //评论内容是否达到最少字数
    boolean contentEnough = false;
    //产品的包装情况
    boolean packageRated = false;
    //投递情况
    boolean deliveryRated = false;
    //效率 态度
    boolean attitudeRated = false;
    //是否来自编辑已经存在的 商品评论
    private boolean isModifying = false;

    //待上传的图片
    private UploadImg uploadImg;

    /**
     * Built in tryFinishSubmit and posted on EventBus from finish(), but only when resultSuccess
     * has been set.
     */
    private WriteReviewSuccessEntity successEntity;

    //评论详情
    private GetUserCommentDetailEntity userCommentDetail;

    //来自哪个 页面的标识
    private int from;
    //商品名称
    private String skuName;
    //评论是否提交成功，关闭页面时发送结果
    private boolean resultSuccess;
    //原始的图片
    private List<ImagesEntity> originalImages = new ArrayList<>();
    //删除的图片的编号
    private List<String> deletedImageIds = new ArrayList<>();
    //是否正在上传图片
    private boolean uploading = false;

    /**
     * Hidden together with the service rows when commentType is non-empty, so product-level
     * reviews carry no new images from this section.
     */
    private LinearLayout uploadImagesLayout;
    //保存评论时未登录的标识
    private String saveCommentTag = "save_comment_no_login";
    //获取商品信息时未登录的标识
    private String prdInfoTag = "get_prd_info_no_login";
    //获取评论详情时未登录的标识
    private String commentInfoTag = "get_comment_info_no_login";
    //抽奖弹窗
    DrawPlayPopup rewardPopup = null;

    /**
     * 这个方法主要用来判断edittext内容是否能够滚动，如果超过边界则返回false，
     * 并通过方法requestDisallowInterceptTouchEvent（true）来防止父视图捕获滚动事件，从而让edittext内容滚动。
     * @param editText edittext组件
     * @return　edittext内容是否滚动标志
     */
    private static boolean canScrollEditText(EditText editText) {
        // scrollRange is the laid-out text height minus the visible content height; for a 600 px
        // layout in a 300 px view with 20 px compound padding top and bottom, height is 260 and
        // the range is 340.
        int scrollY = editText.getScrollY();
        Layout layout = editText.getLayout();
        int layoutHeight = layout.getHeight();
        int height = editText.getHeight() - editText.getCompoundPaddingTop() - editText.getCompoundPaddingBottom();
        int scrollRange = layoutHeight - height;

        // A zero range means the text exactly fits. A negative range (text shorter than the box,
        // say 100 px in 260 px, range -160) gives false at scrollY 0, because neither 0 > 0 nor 0
        // < -161 holds. With range 340 and scrollY 0 the second test (0 < 339) makes it true.
        if (scrollRange != 0) {
            return scrollY > 0 || scrollY < scrollRange - 1;
        } else {
            return false;
        }
    }

    /**
     * 初始化评论页面的视图、监听，并请求评论相关的数据
     * @param bundle 携带数据信息
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Order matters here: views are looked up and listeners attached before the intent extras
        // are read, and the extras then decide which sections are visible and which flags are
        // preset before the first request goes out.
        super.onCreate(bundle);
        x.view().inject(this);
        // 注册事件
        EventBus.getDefault().register(this);
        //两个集合 用来显示的图片 以及已经上传到服务器的图片
        imageList = new ArrayList<>();
        // A LinkedHashMap keeps insertion order, so joinImageIds emits the uploaded image values
        // in the order the uploads finished.
        imageMap = new LinkedHashMap<>();
        //商品图片
        final ImageView productImage = findViewById(R.id.prd_pic);
        //获取到传递过来的图片 地址
        productImages = new SafeIntentEx(getIntent()).getStringExtra("prdimages");
        // The same drawable serves as loading and failure image, so a missing or broken
        // productImages URL still shows a default picture instead of an empty box.
        imageOptions = new ImageOptions.Builder()
                // 设置加载过程中的图片
                .setPlaceholderScaleType(ImageView.ScaleType.CENTER_CROP)
                // 加载中或加载失败时的图片
                .setLoadingDrawableId(R.drawable.comment_default_img).setFailureDrawableId(R.drawable.comment_default_img)
                // 设置渐显动画
                .setAnimation(ImageUtils.getAnimation()).build();
        //加载商品图片
        ImageUtils.bindImage(productImage, productImages, imageOptions);

        productRatingBar = findViewById(R.id.prd_rating_bar);

        productRatingBarSecond = findViewById(R.id.prd_rating_bar_second);


        // Only this submit view has its click listener set in onCreate; the other ids handled in
        // onClick are not wired up in this method.
        View reviewTv = (TextView) findViewById(R.id.review_submit_tv);
        titleBar = (SearchBar) findView(R.id.title_bar);
        imageRecyclerView = findViewById(R.id.write_review_choose_edit_rv);
        View packageRatingLayout = (RelativeLayout) findViewById(R.id.product_package_rating_layout);
        View deliveryRatingLayout = (RelativeLayout) findViewById(R.id.delivery_speed_rating_layout);
        View deliveryServiceRatingLayout = (RelativeLayout) findViewById(R.id.courier_service_rating_layout);
        reviewEditText = findViewById(R.id.write_review_et);
        // The three service rows reuse one inner layout, so each title text and rating bar is
        // looked up inside its own row rather than by activity-level id.
        TextView packageText = packageRatingLayout.findViewById(R.id.rating_type_tv);
        TextView deliveryText = deliveryRatingLayout.findViewById(R.id.rating_type_tv);
        TextView deliveryServiceText = deliveryServiceRatingLayout.findViewById(R.id.rating_type_tv);
        packageText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_product_package));
        deliveryText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_delivery_speed));
        deliveryServiceText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_couriers_service));
        wordsCountText = findViewById(R.id.words_count_tv);

        RatingBar packageRatingBar = packageRatingLayout.findViewById(R.id.review_rating_bar);
        RatingBar deliveryRatingBar = deliveryRatingLayout.findViewById(R.id.review_rating_bar);
        RatingBar deliveryServiceRatingBar = deliveryServiceRatingLayout.findViewById(R.id.review_rating_bar);
        noContentText = findViewById(R.id.no_content_tv);
        noRatingText = findViewById(R.id.no_prd_rating_tv);
        noRatingTextSecond = findViewById(R.id.no_prd_rating_tv_second);
        tapToRateText = findViewById(R.id.please_tap_to_rate_tv);
        deliveryServiceLayout = findViewById(R.id.delivery_service_layout);
        uploadImagesLayout = findViewById(R.id.upload_images_layout);
        commonRateLayout = (LinearLayout) findView(R.id.common_rate);
        accountRateLayout = findViewById(R.id.account_rate);
        productNameText = findViewById(R.id.prd_name);
        // Stores the score as whole stars, so a rating of 3.5 becomes "3". String.valueOf of an
        // int is never empty, so every callback marks the product as rated and hides both "please
        // tap stars" hints.
        productRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public final void onRatingChange(float f) {
                //商品打分后 隐藏未打分的提示
                productScore = String.valueOf((int) f);
                if (!TextUtils.isEmpty(productScore)) {
                    productRated = true;
                    noRatingText.setVisibility(View.INVISIBLE);
                    noRatingTextSecond.setVisibility(View.INVISIBLE);
                }
            }
        });

        // 为图片rating bar添加监听
        productRatingBarSecond.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            // Mirrors the first product bar; whichever bar the user touched last decides
            // productScore.
            @Override
            public final void onRatingChange(float f) {
                productScore = String.valueOf((int) f);
                if (!TextUtils.isEmpty(productScore)) {
                    productRated = true;
                    noRatingText.setVisibility(View.INVISIBLE);
                    noRatingTextSecond.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Each service listener sets its own flag, and the shared hint is hidden only by the
        // listener that completes the set: rating package, then attitude, then delivery hides it
        // on the delivery callback, when the other two flags are already true.
        deliveryRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public final void onRatingChange(float f) {
                //投递服务的星级
                deliveryScore = String.valueOf((int) f);
                if (!TextUtils.isEmpty(deliveryScore)) {
                    deliveryRated = true;
                    //其他服务也都打分了 才隐藏提示
                    if (packageRated && attitudeRated) {
                        tapToRateText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        //包装
        packageRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public final void onRatingChange(float f) {
                packageScore = String.valueOf((int) f);
                if (!TextUtils.isEmpty(packageScore)) {
                    packageRated = true;
                    //其他服务也都打分了 才隐藏提示
                    if (deliveryRated && attitudeRated) {
                        tapToRateText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        //效率和态度
        deliveryServiceRatingBar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public final void onRatingChange(float f) {
                attitudeScore = String.valueOf((int) f);
                if (!TextUtils.isEmpty(attitudeScore)) {
                    attitudeRated = true;
                    if (packageRated && deliveryRated) {
                        tapToRateText.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        // imageList is handed to the adapter here, and every later change to that list in this
        // class is followed by notifyDataSetChanged.
        imageAdapter = new ImageUploadAdapter(this, imageList, this);
        // Returning false leaves the EditText's own touch handling in place; the listener only
        // tells the parent not to intercept while the text can scroll.
        reviewEditText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.write_review_et) {
                    // 让父视图不拦截 edittext 的滚动事件
                    if (canScrollEditText(reviewEditText)) {
                        /*
                        当edittext（即子视图）中的内容滚动时，
                        需要让父视图不拦截子视图的滚动事件，
                        才能处理edittext内容细腻的滚动，否则子视图的滚动会和父视图一起滚动。
                         */
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        // On finger-up the parent gets intercepting back, so the next gesture
                        // outside the text can scroll the page again.
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }

                return false;
            }
        });

        reviewEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the raw character count on every edit, including whitespace.
                wordsCountText.setText(String.format(getResources().getString(
                        com.jallevio.login.R.string.personal_center_write_comment_count), s.length() + ""));
                // Ten characters is the minimum: at 9 characters contentEnough is false and the
                // missing-content hint keeps its current visibility; at 10 it turns true and the
                // hint is removed. The hint itself is only shown by submitReview.
                if (!TextUtils.isEmpty(reviewEditText.getText()) && reviewEditText.getText().length() >= 10) {
                    contentEnough = true;
                    noContentText.setVisibility(View.GONE);
                } else {
                    contentEnough = false;
                }
            }
        });

        reviewTv.setOnClickListener(this);
        final RecyclerView rv = imageRecyclerView;
        // One spacing value drives both the layout manager's gaps and the item decoration, so
        // image tiles keep equal spacing horizontally and vertically.
        int space = (int) getResources().getDimension(com.jallevio.login.R.dimen.font20);
        AutoLineLayoutManager layoutManager = new AutoLineLayoutManager(space);
        layoutManager.setAutoMeasureEnabled(true);
        rv.setLayoutManager(layoutManager);
        rv.addItemDecoration(new SpaceItemDecoration(0, space));
        rv.setAdapter(imageAdapter);

        Intent intent = new SafeIntentEx(getIntent());
        //商品的编号信息
        productId = intent.getStringExtra("id");
        //商品的SKU编码
        skuCode = intent.getStringExtra("skuCode");

        //订单编号
        orderCode = intent.getStringExtra("orderCode");
        //评论的id标识 然后类型
        commentId = intent.getStringExtra("commentId");
        commentType = intent.getStringExtra("commentType");
        isModifying = intent.getBooleanExtra("isModifying", false);
        // When the "from" extra is absent the default 1 selects the general layout, so only an
        // explicit 0 shows the account layout and the product name.
        from = intent.getIntExtra("from", 1);
        //商品的名字信息
        skuName = intent.getStringExtra("skuName");

        //0 个人中心 1 其他地方
        if (from == 0) {
            //个人中心进入 显示商品名称
            accountRateLayout.setVisibility(View.VISIBLE);
            commonRateLayout.setVisibility(View.GONE);

            productNameText.setText(skuName);
        } else {
            commonRateLayout.setVisibility(View.VISIBLE);
            accountRateLayout.setVisibility(View.GONE);
        }

        //有评论类型时 不需要服务评分和上传图片
        if (!TextUtils.isEmpty(commentType)) {
            // With a commentType the three service flags start true, so submitReview's validation
            // then depends only on the product score and the text.
            packageRated = true;
            deliveryRated = true;
            attitudeRated = true;
            uploadImagesLayout.setVisibility(View.GONE);
            deliveryServiceLayout.setVisibility(View.GONE);
        } else {
            deliveryServiceLayout.setVisibility(View.VISIBLE);
            uploadImagesLayout.setVisibility(View.VISIBLE);
        }
        //修改评论时 默认已完成所有评分
        if (isModifying) {
            // Modifying also presets productRated; productScore itself is filled only when a
            // comment detail arrives or a star bar is touched.
            packageRated = true;
            deliveryRated = true;
            attitudeRated = true;
            productRated = true;
        }

        /*
        SharedPerformanceManager
        就是sp的封装类。可实现Sp数据的获取，存储。
         */
        spManager = SharedPerformanceManager.newInstance();

        // Modifying asks for the existing comment by commentId; otherwise the order's products are
        // requested by orderCode, and onEvent(AddCommentResponse) stores them for
        // buildCommentParams to match by skuCode.
        if (isModifying) {
            if (requestHelper == null) {
                requestHelper = new ReviewRequestHelper();
            }

            ArrayMap<String, String> mapData = URLUtils.initRequestParams();
            mapData.put("commentId", commentId);
            //开启获取我们评论数据详情的请求 任务开启一个请求
            HttpClient.execute(new UserCommentDetailTask(ReviewEditActivity.this, mapData));
        } else {
            if (requestHelper == null) {
                requestHelper = new ReviewRequestHelper();
            }
            ArrayMap<String, String> paramArrayMap = URLUtils.initRequestParams();
            paramArrayMap.put("orderCode", orderCode);
            HttpClient.execute(new AddCommentRequest(this, paramArrayMap));
        }

        // Runs after the visibility choices above, so for a modification without commentType the
        // service rows shown at the else branch are hidden again. The account-page event is logged
        // for that case and for from == 0; every other entry logs the product-page event.
        if (isModifying && TextUtils.isEmpty(commentType)) {
            //隐藏服务质量的评分
            deliveryServiceLayout.setVisibility(View.GONE);
            FireBaseManager.getInstance().logEvent("WriteReviewonAccountPage", new Bundle());
        } else if (from == 0) {
            //埋点
            FireBaseManager.getInstance().logEvent("WriteReviewonAccountPage", new Bundle());
        } else {
            FireBaseManager.getInstance().logEvent("WriteReviewonPDPpage", new Bundle());
        }
    }

    //删除图片、提交评论、选择图片
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close_iv:
                // The tag carries the ImagesEntity of the tapped tile; a non-empty id marks an
                // image that came with the loaded comment, while freshly uploaded entities are
                // created with a null id.
                ImagesEntity imagesEntity = (ImagesEntity) view.getTag();
                //已上传过的图片 记录删除的编号
                if (!TextUtils.isEmpty(imagesEntity.getId())) {
                    //选取用户已经删除的图片编号
                    deletedImageIds.add(((ImagesEntity) view.getTag()).getId());
                    // Dropping the entity from originalImages keeps it out of the oldImages
                    // parameter: with originals 11, 12 and 13 and 12 deleted, buildModifyParams
                    // sends "11,13".
                    for (int i = 0; i < originalImages.size(); i++) {
                        //原始有的图片编号信息
                        if (TextUtils.equals(((ImagesEntity) view.getTag()).getId(), originalImages.get(i).getId())) {
                            //图片集合中删除
                            originalImages.remove(i);
                        }
                    }
                } else if (!imageMap.isEmpty()) {
                    //那么图片也就是可以通过 tag进行标记的
                    imageMap.remove(view.getTag());
                }
                // Removes the tile from the displayed list in both cases, which also frees a slot
                // under the limit of four checked in onEvent(UploadEntity).
                imageList.remove(view.getTag());
                imageAdapter.notifyDataSetChanged();
                break;

            case R.id.review_submit_tv:
                //提交评论了
                submitReview();
                break;

            case R.id.upload_iv:
                // Returns early when UIUtils.isFastClick(800L) reports true, before the uploading
                // check.
                if (UIUtils.isFastClick(800L)) {
                    return;
                }
                // uploading is set when an upload starts in onEvent(UploadImg) and cleared when
                // onEvent(UploadEntity) runs, so the picker cannot be reopened while a request is
                // outstanding.
                if (!uploading) {
                    UploadImageUtil.toChooseImg(this);
                } else {
                    //正在上传图片时 进行提示
                    ToastUtils.getInstance().showImageToast(this,
                            getResources().getString(com.jallevio.login.R.string.img_uploading),
                            null, Toast.LENGTH_SHORT);
                }
                break;

            default:
                break;
        }

    }


    /**
     * Called by the submit button and again by onEvent(LoginEvent) after a login started from a
     * save or update response, so it has to work with whatever state earlier attempts left behind.
     */
    private void submitReview() {

        CommonUtils.hiddenSoft(ReviewEditActivity.this);
        //所有评分和内容都有效时才能提交
        boolean validation = productRated & ratingValid & contentEnough & packageRated & deliveryRated & attitudeRated;
        // The flags are joined with non-short-circuit &, so each one is read; all six must be true
        // before any request is sent.
        if (validation) {
            //新增普通评论时 提交服务评分

            if (TextUtils.isEmpty(commentType) && !isModifying) {

                if (requestHelper == null) {
                    requestHelper = new ReviewRequestHelper();
                }
                // Service scores are sent only for a new order-level review. In every other case
                // serviceSaved is set immediately, so tryFinishSubmit waits on the comment
                // response alone.
                ArrayMap<String, String> paramArrayMap = buildServiceParams();
                HttpClient.execute(new SaveServiceCommentRequest(this, paramArrayMap));
            } else {
                serviceSaved = true;
            }

            // A save is skipped once commentSaved is true. If the comment was saved but the
            // service request failed, commentSaved stays true (tryFinishSubmit resets it only
            // together with serviceSaved), so a second tap resends only the service scores.
            if (isModifying) {
                if (requestHelper == null) {
                    requestHelper = new ReviewRequestHelper();
                }
                //任务更新的请求
                ArrayMap<String, String> paramArrayMap = buildModifyParams();
                HttpClient.execute(new UpdateCommentRequest(this, paramArrayMap));
            } else if (!commentSaved) {
                // 提交评论
                if (requestHelper == null) {
                    requestHelper = new ReviewRequestHelper();
                }
                ArrayMap<String, String> paramArrayMap = buildCommentParams();
                HttpClient.execute(new SaveCommentRequest(this, paramArrayMap));
            }
        } else {
            //输入的其中有一个 点击提交的时候没有填写的 进行了一次判断操作
            if (!contentEnough) {
                // Chooses the hint text: for "great" (5 characters) the ten-characters message is
                // formatted with 10; for empty input the "please enter your review" message is
                // used. The hint is then made visible in both cases.
                if (!TextUtils.isEmpty(reviewEditText.getText())) {
                    if (reviewEditText.getText().length() > 0 && reviewEditText.getText().length() < 10) {
                        noContentText.setText(String.format(
                                getResources().getString(com.jallevio.login.R.string.personal_center_enter_ten_chars), 10));
                    }
                } else {

                    noContentText.setText(getResources()
                            .getString(com.jallevio.login.R.string.personal_center_please_enter_your_review));
                }
                noContentText.setVisibility(View.VISIBLE);
            }
            //未给商品打分
            if (!productRated) {
                // Both product hints are set and shown, because either layout variant may be on
                // screen.
                noRatingText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_please_tap_stars));
                noRatingText.setVisibility(View.VISIBLE);
                noRatingTextSecond.setText(getResources()
                        .getString(com.jallevio.login.R.string.personal_center_please_tap_stars));
                noRatingTextSecond.setVisibility(View.VISIBLE);
            }

            // The three service checks share one hint view, so any unrated row shows the same
            // text; it is hidden again only when all three are rated.
            if (!packageRated) {
                tapToRateText.setVisibility(View.VISIBLE);
                tapToRateText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_please_tap_stars));
            }

            if (!deliveryRated) {
                tapToRateText.setVisibility(View.VISIBLE);
                tapToRateText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_please_tap_stars));
            }

            if (!attitudeRated) {
                tapToRateText.setVisibility(View.VISIBLE);
                tapToRateText.setText(getResources().getString(com.jallevio.login.R.string.personal_center_please_tap_stars));
            }
        }
    }
    //服务评分的请求参数
    private ArrayMap<String, String> buildServiceParams() {
        //初始化的参数集合
        ArrayMap<String, String> paramArrayMap = URLUtils.initRequestParams();
        //用户客户端的标识
        paramArrayMap.put("userClient", "3");
        //包装的评分标识
        paramArrayMap.put("packageScore", packageScore);
        // 投送效率
        paramArrayMap.put("deliveryScore", deliveryScore);
        // 态度
        paramArrayMap.put("attitudeScore", attitudeScore);
        // For a new order-level review all three service scores are non-null here, because their
        // flags are set only by the rating listeners in that case. packScore carries the product
        // star score.
        paramArrayMap.put("custId", LoginManager.getCurrentUid());
        //商品的编号信息
        paramArrayMap.put("id", productId);
        // 商品评分
        paramArrayMap.put("packScore", productScore);
        //操作渠道
        paramArrayMap.put("operationChannel", "3");
        //订单的编号信息
        paramArrayMap.put("orderCode", orderCode);

        return paramArrayMap;
    }

    //创建评论的时候的 参数
    private ArrayMap<String, String> buildCommentParams() {
        // A commentType sends commentType, pid and skuCode; without it the comment is tied to
        // orderCode.
        ArrayMap<String, String> paramArrayMap = URLUtils.initRequestParams();
        //有评论类型时按商品提交 否则按订单提交
        if (!TextUtils.isEmpty(commentType)) {
            paramArrayMap.put("commentType", commentType);
            paramArrayMap.put("pid", productId);
            paramArrayMap.put("skuCode", skuCode);
        } else {
            paramArrayMap.put("orderCode", orderCode);

        }
        //如果存在商品信息
        if (!BaseUtils.isListEmpty(products)) {
            //找到与当前SKU编码一致的商品
            for (int i = 0; i < products.size(); i++) {
                // The first product whose skuCode matches overrides pid and skuCode and adds
                // skuName; when the products list is still empty, for example before the order
                // response arrives, skuName is simply not sent.
                if (TextUtils.equals(products.get(i).getSkuCode(), skuCode)) {
                    //进行相应的参数的封装
                    paramArrayMap.put("pid", products.get(i).getPid());
                    paramArrayMap.put("skuCode", products.get(i).getSkuCode());
                    paramArrayMap.put("skuName", products.get(i).getSkuName());
                    break;
                }
            }
        }
        // 商品评分
        paramArrayMap.put("score", productScore);
        // 评论内容
        if (!TextUtils.isEmpty(reviewEditText.getText())) {
            // Validation already requires at least 10 characters, so content is present whenever
            // this is reached from submitReview.
            paramArrayMap.put("content", reviewEditText.getText().toString());
        }
        // 评论图片
        paramArrayMap.put("images", joinImageIds());
        // 用户
        paramArrayMap.put("userClient", "3");
        //评论状态
        paramArrayMap.put("isAnonymous", "1");

        // The images value comes from joinImageIds and is an empty string when nothing was
        // uploaded.
        return paramArrayMap;
    }

    //修改评论的参数
    private ArrayMap<String, String> buildModifyParams() {
        // commentId and pid come from the loaded comment detail; if no detail has arrived yet,
        // both keys are left out of the update request.
        ArrayMap<String, String> paramArrayMap = URLUtils.initRequestParams();
        //评论的编号 商品的编号
        if (userCommentDetail != null) {
            Comment comment = userCommentDetail.getComment();
            if (comment != null) {
                paramArrayMap.put("commentId", String.valueOf(comment.getCommentId()));
                paramArrayMap.put("pid", String.valueOf(comment.getProductId()));
                //有评论类型时带上订单编号
                if (!TextUtils.isEmpty(commentType)) {
                    // The order code is attached only for product-level comments, taken from the
                    // loaded comment rather than from the intent.
                    paramArrayMap.put("orderCode", comment.getOrderCode());
                }
            }
        }

        // 评论分数
        paramArrayMap.put("score", productScore);
        //评论内容
        if (!TextUtils.isEmpty(reviewEditText.getText())) {
            paramArrayMap.put("content", reviewEditText.getText().toString());
        }
        //匿名信息
        paramArrayMap.put("isAnonymous", "1");
        if (!TextUtils.isEmpty(commentType)) {
            //评论的参数
            paramArrayMap.put("images", joinImageIds());
        }
        paramArrayMap.put("userClient", "3");
        //新上传的图片
        paramArrayMap.put("images", joinImageIds());
        //原始图片的id
        StringBuilder oldIds = new StringBuilder();
        // Joins the remaining original image ids with commas and no trailing separator; an empty
        // originalImages list yields an empty string.
        for (int i = 0; i < originalImages.size(); i++) {
            oldIds.append(originalImages.get(i).getId());
            if (i < originalImages.size() - 1) {
                oldIds.append(",");
            }
        }
        paramArrayMap.put("oldImages", oldIds.toString());
        return paramArrayMap;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Permission results are forwarded to UploadImageUtil, which was the class that opened the
        // image picker in onClick.
        UploadImageUtil.dealPermissionResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);

        //获取选中图片的绝对路径
        UploadImageUtil.getImageAbsolutePath(this, requestCode, resultCode, result);
    }

    /**
     * 选择图片后的回调，校验后上传图片
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadImg img) {
        // An empty path means the pick failed: errType 1 shows the size message, 2 the type
        // message and 3 the network message, and any other errType returns silently. uploading is
        // not changed on this path.
        if (TextUtils.isEmpty(img.getPath())) {
            if (img.getErrType() == 1) {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getString(com.jallevio.login.R.string.rma_upload_img_bigger));
            } else if (img.getErrType() == 2) {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getString(com.jallevio.login.R.string.personal_center_image_type_wrong));
            } else if (img.getErrType() == 3) {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getString(com.jallevio.login.R.string.rma_upload_img_net_error));
            }
            return;
        }
        // Stored so onEvent(UploadEntity) can build the displayed ImagesEntity from the local path
        // once the server answers.
        uploadImg = img;

        // errType 为1时 提示图片大小
        if (img.getErrType() != 1) {
            // A valid path with errType 1 still shows the size toast and uploads nothing; any
            // other errType locks the picker, shows a progress dialog and starts the upload.
            uploading = true;
            ProgressDialogUtil.showProgress(ReviewEditActivity.this, com.jallevio.login.R.string.img_uploading, false, false);

            if (requestHelper == null) {
                requestHelper = new ReviewRequestHelper();
            }
            //上传图片的动作
            String path = img.getPath();
            HttpClient.execute(new UploadImageRequest(ReviewEditActivity.this, path));

        } else {
            ToastUtils.getInstance().showShortToast(ReviewEditActivity.this, String.format(
                    getResources().getString(com.jallevio.login.R.string.personal_center_image_size_toast), 1));
        }
    }


    /**
     * 登录事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // LOGIN_SERVER_SUCCESS is the only login event code handled here.
        if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
            // Shows a loading dialog that onEvent(GetUserCommentDetailEntity) dismisses, and
            // requests the comment detail before resuming the step that needed login according to
            // event.from.
            LoginLoadingDialogUtil.show(ReviewEditActivity.this, "");

            if (requestHelper == null) {
                requestHelper = new ReviewRequestHelper();
            }
            ArrayMap<String, String> paramArrayMap = URLUtils.initRequestParams();
            paramArrayMap.put("commentId", commentId);
            HttpClient.execute(new UserCommentDetailTask(ReviewEditActivity.this, paramArrayMap));

            // 根据登录来源 继续之前的操作
            if ((TextUtils.equals(event.from, saveCommentTag))) {
                submitReview();
            } else if ((TextUtils.equals(event.from, commentInfoTag))) {
                if (requestHelper == null) {
                    requestHelper = new ReviewRequestHelper();
                }
                ArrayMap<String, String> paramMap = URLUtils.initRequestParams();
                paramMap.put("commentId", commentId);
                HttpClient.execute(new UserCommentDetailTask(ReviewEditActivity.this, paramMap));
            } else if ((TextUtils.equals(event.from, prdInfoTag))) {
                if (requestHelper == null) {
                    requestHelper = new ReviewRequestHelper();
                }
                ArrayMap<String, String> paramMap = URLUtils.initRequestParams();
                paramMap.put("orderCode", orderCode);
                HttpClient.execute(new AddCommentRequest(this, paramMap));
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadEntity data) {
        // The dialog and the uploading lock are cleared before any result check, so a failed
        // upload also unlocks the picker.
        ProgressDialogUtil.dismissProgress();
        uploading = false;
        if (data != null) {
            // An exception shows system busy; result code 60063 shows the photo-limit text and
            // 60003 the image-type text. Each of these returns without adding the image.
            if (data.isException()) {
                ToastUtils.getInstance().showImageToastSingle(ReviewEditActivity.this,
                        getString(com.jallevio.login.R.string.system_busy), null, Toast.LENGTH_SHORT);
                return;
            } else if (data.getResultCode() == 60063) {
                ToastUtils.getInstance().showImageToast(ReviewEditActivity.this, getResources().getString(R.string.upper_photos_limit));
                return;
            } else if (data.getResultCode() == 60003) {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getString(com.jallevio.login.R.string.personal_center_image_type_wrong));
                return;
            }

            // Only a response with a non-empty small value adds an image; that value is what
            // joinImageIds later sends. The entity gets a null id, which sends its deletion in
            // onClick to the imageMap branch.
            if (data.getData() != null && !TextUtils.isEmpty(data.getData().getSmall())) {
                if (uploadImg != null) {
                    ImagesEntity imagesEntity = new ImagesEntity(null, uploadImg.getPath(), uploadImg.getPath());
                    // Both collections stop at four, so a fifth upload is kept neither on screen
                    // nor in the images parameter. The list counts loaded images too, and an
                    // upload enters the map only when it is shown.
                    if (imageList.size() < 4) {
                        imageList.add(imagesEntity);
                        if (imageMap.size() < 4) {
                            imageMap.put(imagesEntity, data.getData().getSmall());
                        }
                    }
                }
                // Runs even when nothing was added because the list already held four images.
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus so no response reaches this activity after destruction; if the
        // reward popup exists, its window dim flag is cleared and the popup dismissed.
        super.onDestroy();
        // 解注册
        EventBus.getDefault().unregister(this);
        if (rewardPopup != null) {
            if (rewardPopup.popupWindow != null) {
                rewardPopup.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                rewardPopup.popupWindow.dismiss();
            }
            ProgressDialogUtil.dismissProgress();
            ProgressDialogUtil.dismissProgress();
        }
    }

    /**
     * 获取订单商品信息的返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddCommentResponse data) {

        // A "42003" code starts login tagged prdInfoTag, after which onEvent(LoginEvent) repeats
        // the product request. Otherwise products are appended; a repeated response adds
        // duplicates, but buildCommentParams stops at the first skuCode match, so the parameters
        // stay the same.
        if (data != null) {
            // 未登录
            if (TextUtils.equals(data.getResultCode(), "42003")) {
                LoginManager.getInstance().startNativeLogin(ReviewEditActivity.this, prdInfoTag);
                return;

            }
            if (data.getAddCommentEntity() != null && !BaseUtils.isListEmpty(data.getAddCommentEntity().getProducts())) {
                products.addAll(data.getAddCommentEntity().getProducts());
            }

        }
    }

    /**
     * 用户评论详情请求
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(GetUserCommentDetailEntity simpleParams) {

        // 未登录
        if (TextUtils.equals(simpleParams.getResultCode(), "42003")) {
            // Login is tagged commentInfoTag, so onEvent(LoginEvent) requests the comment detail
            // again once login succeeds.
            LoginManager.getInstance().startNativeLogin(ReviewEditActivity.this, commentInfoTag);
            return;
        }
        // alreadyLoaded is taken before userCommentDetail is replaced. After a login, when two
        // detail requests go out, the first response fills the form and the second only refreshes
        // userCommentDetail, so images are not added twice.
        boolean alreadyLoaded = userCommentDetail != null && userCommentDetail.getComment() != null;
        userCommentDetail = simpleParams;
        Comment comment = userCommentDetail.getComment();
        // The loading dialog opened in onEvent(LoginEvent) is closed on every response, and a
        // comment already shown is not filled in again.
        LoginLoadingDialogUtil.dismiss();
        if (comment != null && !alreadyLoaded) {
            if (!TextUtils.isEmpty(comment.getContent())) {
                reviewEditText.setText(comment.getContent());
            }
            // The loaded score becomes productScore directly, so an unchanged star rating is still
            // sent in buildModifyParams.
            productScore = String.valueOf(comment.getScore());

            productRatingBar.setStar(comment.getScore());
            productRatingBarSecond.setStar(comment.getScore());
            if (!BaseUtils.isListEmpty(comment.getImages())) {
                // Loaded images go into both lists: originalImages feeds oldImages, and imageList
                // is what the adapter shows. These entities carry ids, so deleting them goes
                // through the id branch in onClick.
                originalImages.addAll(comment.getImages());
                imageList.addAll(comment.getImages());
                imageAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveServiceCommentEntity simpleParams) {
        // 网络不给力
        if (!BaseUtils.isConnectionAvailable(ReviewEditActivity.this)) {
            // Without a connection the handler returns before touching serviceSaved or calling
            // tryFinishSubmit, so the user can tap submit again.
            ToastUtils.getInstance().showImageToastSingle(ReviewEditActivity.this,
                    getResources().getString(R.string.net_error_toast), null, android.widget.Toast.LENGTH_SHORT);
            return;
        }
        if (simpleParams != null) {
            // "0" and "42012" both count as saved. Any other code leaves serviceSaved false
            // and shows system busy, so the page stays open.
            if ("0".equals(simpleParams.getResultCode())
                    || "42012".equals(simpleParams.getResultCode())) {
                serviceSaved = true;
            } else {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getResources().getString(com.jallevio.login.R.string.system_busy));
            }
            // Called after success and failure alike; tryFinishSubmit acts only when both flags
            // are set.
            tryFinishSubmit();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SaveCommentEntity simpleParams) {
        // 网络不给力
        if (!BaseUtils.isConnectionAvailable(ReviewEditActivity.this)) {
            ToastUtils.getInstance().showImageToastSingle(ReviewEditActivity.this,
                    getResources().getString(R.string.net_error_toast), null, Toast.LENGTH_SHORT);
            return;
        }
        if (simpleParams != null) {
            // Login is tagged saveCommentTag, so onEvent(LoginEvent) calls submitReview again
            // after a successful login.
            if ("42003".equals(simpleParams.getResultCode())) {
                LoginManager.getInstance().startNativeLogin(ReviewEditActivity.this, saveCommentTag);
                return;
            }
            // Only "0" marks the comment saved; "42023" shows the illegal-character message and
            // any other code shows system busy, leaving commentSaved false for a retry.
            if ("0".equals(simpleParams.getResultCode())) {
                commentSaved = true;
            } else if ("42023".equals(simpleParams.getResultCode())) {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getResources().getString(com.jallevio.login.R.string.personal_center_review_illegal_char));
            } else {
                ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                        getResources().getString(com.jallevio.login.R.string.system_busy));
            }
            tryFinishSubmit();
        }

    }

    /**
     * 更新评论返回
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateCommentEntity simpleParams) {
        // 网络不给力
        if (!BaseUtils.isConnectionAvailable(ReviewEditActivity.this)) {
            ToastUtils.getInstance().showImageToastSingle(ReviewEditActivity.this,
                    getResources().getString(R.string.net_error_toast), null, Toast.LENGTH_SHORT);
            return;
        }


        // Same login path as a new save: after login, submitReview runs again and, with
        // isModifying still true, resends the update.
        if ("42003".equals(simpleParams.getResultCode())) {
            LoginManager.getInstance().startNativeLogin(ReviewEditActivity.this, saveCommentTag);
            return;
        }
        // Result codes are handled as in onEvent(SaveCommentEntity): "0" sets commentSaved,
        // "42023" shows the illegal-character message, others system busy.
        if ("0".equals(simpleParams.getResultCode())) {
            commentSaved = true;
        } else if ("42023".equals(simpleParams.getResultCode())) {
            ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                    getResources().getString(com.jallevio.login.R.string.personal_center_review_illegal_char));
        } else {
            ToastUtils.getInstance().showShortToast(ReviewEditActivity.this,
                    getResources().getString(com.jallevio.login.R.string.system_busy));
        }
        tryFinishSubmit();
    }


    /**
     * 提交评论后显示抽奖弹窗或关闭视图
     */
    private void tryFinishSubmit() {
        // For a new order-level review the service response may arrive first: serviceSaved turns
        // true while commentSaved is false, so nothing happens until the comment response sets the
        // second flag. Both flags are then reset so a later submit starts fresh.
        if (serviceSaved & commentSaved) {
            serviceSaved = false;
            commentSaved = false;
            successEntity = new WriteReviewSuccessEntity();
            successEntity.setSuccess(true);
            successEntity.setSkuCode(skuCode);
            if (isModifying) {
                successEntity.setModify(true);
            }
            // resultSuccess makes finish() post successEntity on whichever path later closes the
            // page.
            resultSuccess = true;

            // New reviews query the reward draw and stay open; modifications close immediately.
            if (!isModifying) {
                showRewardDialog();

            } else {
                this.finish();
            }
        }
    }

    //用逗号拼接已上传的图片
    private String joinImageIds() {
        // Values are joined with commas and no trailing comma: map values a, b, c give "a,b,c",
        // one value gives just that value, and an empty map gives an empty string.
        StringBuilder imagesId = new StringBuilder();
        Iterator<Map.Entry<ImagesEntity, String>> iterator = imageMap.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ImagesEntity, String> entry = iterator.next();
            if (iterator.hasNext()) {
                imagesId.append(entry.getValue());
                imagesId.append(",");
            } else {
                imagesId.append(entry.getValue());
            }
        }
        return imagesId.toString();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * 显示可抽奖提交弹窗
     */
    private void showRewardDialog() {
        ContextHolder contextHolder = new ContextHolder(ReviewEditActivity.this);

        String orderCode = this.orderCode;

        // Starts the reward query for this order; the answer is handled in
        // onEvent(ResCommentReward), which shows or skips the popup.
        CommentRewardQuery query = new CommentRewardQuery(contextHolder.context, orderCode, 1, 1);
        HttpClient.execute(query);

        // The popup is created once, anchored on the main write view, and reused by later reward
        // responses.
        if (rewardPopup == null) {
            rewardPopup = new DrawPlayPopup(this, findViewById(R.id.write_main_view), this.orderCode);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ResCommentReward data) {
        DrawPlayPopup popup;
        if (rewardPopup != null) {
            if (rewardPopup.views != null) {
                // Every reward response re-enables the draw button before the tag is examined.
                rewardPopup.views.playDrawButton.setEnabled(true);
            }
            // Every reward response re-enables the action button and schedules the popup's
            // ProgressDismissTask 800 ms later.
            new Handler().postDelayed(new ProgressDismissTask(rewardPopup), 800);
        }

        // A null response or tag 0 closes the page unless the popup is already on screen, in which
        // case the page stays until the popup path ends.
        if (data == null || data.getQueryTag() == 0) {
            if (rewardPopup == null
                    || !(rewardPopup.popupWindow != null && rewardPopup.popupWindow.isShowing())) {
                ReviewEditActivity.this.finish();
            }
        } else {
            switch (data.getQueryTag()) {
                case 1:
                    popup = rewardPopup;

                    WindowManager.LayoutParams layoutParams = popup.activity.getWindow().getAttributes();
                    // Tag 1 first opens the popup: the activity window gets alpha 0.6 and
                    // FLAG_DIM_BEHIND, and onDestroy clears that flag again if the popup still
                    // exists.
                    layoutParams.alpha = 0.6f;

                    popup.activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                    popup.activity.getWindow().setAttributes(layoutParams);

                    popup.popupWindow.setOnDismissListener(new DrawPlayDismissListener(popup));
                    popup.popupWindow.showAtLocation(popup.anchorView, Gravity.CENTER, 0, 0);

                    // A positive limit shows the play information with a smile face and the
                    // review-sent text; otherwise the message, enable and run-out sections are
                    // hidden and only the thanks texts remain.
                    if (data.getLimit() > 0) {
                        rewardPopup.showPlayInfo(R.drawable.draw_smile_face, com.jallevio.login.R.string.draw_tip_0_thanks,
                                getString(com.jallevio.login.R.string.draw_tip_1_review_sended), data.getLimit(),
                                data.getType());
                    } else {
                        popup = rewardPopup;
                        if (popup.views != null) {
                            popup.views.messageText.setVisibility(View.GONE);
                            popup.views.enableLayout.setVisibility(View.GONE);
                            popup.views.runOutLayout.setVisibility(View.GONE);
                            popup.views.contentImage.setImageResource(R.drawable.draw_smile_face);
                            popup.views.tip0Text.setText(
                                    popup.activity.getString(com.jallevio.login.R.string.draw_tip_0_thanks));
                            popup.views.tip1Text.setText(
                                    popup.activity.getString(com.jallevio.login.R.string.draw_tip_1_review_sended));
                        }
                    }
                    break;
                case 2:
                    popup = rewardPopup;
                    if (popup != null) {
                        int drawableRes;
                        int titleRes;
                        String appInfo;
                        // Tag 2 maps type 0 to a sad face with the not-prize tip, type 1 to a
                        // coupon with the congratulation title and prize tip, and any other type
                        // to a smile face with the thanks title and prize tip.
                        switch (data.getType()) {
                            case 0: {
                                drawableRes = R.drawable.draw_sad_face;
                                titleRes = com.jallevio.login.R.string.draw_tip_0_thanks;
                                appInfo = data.getAppNotPrizeTip();
                                break;
                            }
                            case 1: {
                                drawableRes = R.drawable.draw_coupon;
                                titleRes = com.jallevio.login.R.string.draw_tip_0_congratulation;
                                appInfo = data.getAppPrizeTip();
                                break;
                            }
                            default: {
                                drawableRes = R.drawable.draw_smile_face;
                                titleRes = com.jallevio.login.R.string.draw_tip_0_thanks;
                                appInfo = data.getAppPrizeTip();
                                break;
                            }
                        }

                        // A positive limit shows the play information; otherwise the run-out
                        // section and run-out message are shown, the enable section hidden, and
                        // the text colour set by applyTextColor(type).
                        if (data.getLimit() > 0) {
                            popup.showPlayInfo(drawableRes, titleRes, appInfo, data.getLimit(), data.getType());
                        } else {
                            int type = data.getType();
                            popup.views.messageText.setVisibility(View.VISIBLE);
                            popup.views.enableLayout.setVisibility(View.GONE);
                            popup.views.runOutLayout.setVisibility(View.VISIBLE);
                            popup.views.contentImage.setImageResource(drawableRes);
                            popup.applyTextColor(type);
                            popup.views.tip0Text.setText(popup.activity.getString(titleRes));
                            popup.views.tip1Text.setText(appInfo);
                            popup.views.messageText.setText(
                                    popup.activity.getString(com.jallevio.login.R.string.draw_message_run_out));
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // While the reward popup is showing, touches to the activity are dropped, so the form
        // underneath cannot be edited or submitted again.
        if (rewardPopup != null && rewardPopup.popupWindow != null && rewardPopup.popupWindow.isShowing()) {
            return false;
        } else {
            return super.dispatchTouchEvent(event);
        }
    }

    @Override
    public void finish() {
        super.finish();
        // The success entity is posted after super.finish() and only when tryFinishSubmit set
        // resultSuccess; closing without a saved review posts nothing.
        if (resultSuccess) {
            EventBus.getDefault().post(successEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity cartNum) {
        //记录购物车的数量
        CartNumberManager.getInstance().setCartNumber(cartNum.obtainCartnum());
        // The cart number is stored before this check, so it is kept even when the title bar is
        // missing and only the badge update is skipped.
        if (titleBar == null) {
            AppLog.Companion.debug("WriteReviewActivity", "WRITE REVIEWS ACTIVITY SEARCH_BAR NULL_EXCEPTION");
            return;
        }
        //更新标题栏的购物车数量
        titleBar.updateCartNumberView(cartNum.obtainCartnum());
    }


    // product score
    String productScore;
    // 产品的包装 packageScore
    String packageScore;
    //delivery speed 效率
    String deliveryScore;
    //快递服务员态度
    String attitudeScore;
}
