/*
 * Shows a product's customer reviews as a paged list whose header holds the average score, the
 * review count, three sort tabs and a filter check box. User actions change sortType, commentType
 * and pageNum, then requestComments sends a query tagged with the host activity's hash code.
 * Results arrive later over EventBus as CommentDataEntity and are kept only if that hash matches.
 * They either replace or extend the comments list shared with ReviewListAdapter. Likes go out
 * through CommentLikeTask and come back as LikeEntity, and a like that asks for a login is stored
 * and sent again when a LoginEvent reports success.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.AutoFlowLayout;
import com.android.vmalldata.view.JallevioProgressBar;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.CommentDataEntity;
import com.dorbebex.global.product.entities.CommentsEntity;
import com.dorbebex.global.product.entities.LikeEntity;
import com.dorbebex.global.product.view.LoadMoreListView;
import com.dorbebex.global.product.view.LoadMoreScrollview;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.dorbebex.global.product.view.RatingBar;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * 商品客户评价Fragment
 *
 */

@ContentView(R.layout.remark_list)
public class CustomerEvaluationFragment extends BaseFragment
    implements ReviewListAdapter.ReviewActionListener, View.OnClickListener {
    /**
     * Value of commentType for which requestComments adds commentType "0" to the query; the check
     * box switches between this and the other constant.
     */
    private static final String COMMENT_TYPE_ONLY_ORDER = "COMMENT_TYPE_ONLY_ORDER";

    /**
     * Default commentType; with it, requestComments sends no commentType parameter at all.
     */
    private static final String COMMENT_TYPE_LOGIN_AND_ORDER = "COMMENT_TYPE_LOGIN_AND_ORDER";

    private static final String TAG = "EvaluationCustomerFragment";

    /**
     * Sort values, sent unchanged as the extraType query parameter; TYPE_HOTTEST is the starting
     * value and the only one that can trigger the one-time switch to most recent in onEvent.
     */
    private static final String TYPE_HOTTEST = "1";

    private static final String TYPE_MOST_RECENT = "0";

    private static final String TYPE_WITH_IMAGES = "2";

    /**
     * Keys used by requestType and loadedTypes, chosen by computeRequestType from the pair
     * (commentType, sortType); they follow that mapping, not the names, so hottest with the
     * default filter gives key 0.
     */
    private static final int COMMENT_TYPE_RECENT = 0;

    private static final int COMMENT_TYPE_PIC = 1;

    private static final int COMMENT_TYPE_ONLY_HOT = 2;

    private static final int COMMENT_TYPE_ONLY_HOT_PIC = 3;

    private static final int COMMENT_TYPE_LOGIN_RECENT = 4;

    private static final int COMMENT_TYPE_LOGIN_PIC = 5;

    /**
     * A showStatus value kept apart from 0–4.
     */
    private static final int LOGIN = 101;

    private static final int TOAST_TIME = 0;

    /**
     * Key of the request sent last; lastRequestType keeps the key sent before it, so onEvent can
     * tell whether a response belongs to a different list than the rows on screen.
     */
    private int requestType = 0;

    private int lastRequestType = 0;

    /**
     * Set once the empty-hottest switch to most recent has happened; nothing resets it, so that
     * switch occurs at most once per fragment instance.
     */
    private boolean fallbackShown = false;

    /**
     * Per request key, whether the last response for that key contained comments; a key never
     * stored reads as false.
     */
    private SparseBooleanArray loadedTypes = new SparseBooleanArray();

    private TextView averageScoreText;

    private LoadMoreListView listView;

    private RatingBar ratingBar;

    private JallevioProgressBar progressBar;

    /**
     * Set true at the end of onCreateView, after the header views are looked up.
     */
    private boolean viewReady = false;

    private boolean dataRequested = false;

    /**
     * Rows handed to ReviewListAdapter; every change to it here is followed by
     * notifyDataSetChanged so the list repaints.
     */
    private List<CommentsEntity> comments;

    private ReviewListAdapter adapter = null;

    private TextView commentsCountText;

    private String hottestLabel;

    private String mostRecentLabel;

    private String withImagesLabel;

    private TextView hottestTab;

    private TextView mostRecentTab;

    private TextView withImagesTab;

    private AutoFlowLayout commentLayout;

    /**
     * The three sort labels, rebuilt after each comment response with the selected sort first.
     */
    private ArrayList<String> tabLabels = new ArrayList<>();

    private ViewGroup contentLayout;

    private RetryListener retryListener;

    private CheckBuyListener checkBoxListener;

    private ImageView checkBoxImage;

    private TextView customerTab;

    private TextView mediaExpertTab;

    private TextView myReviewsTab;

    private ViewGroup noCommentLayout;

    private ViewGroup noLoginLayout;

    private ScrollToBottomListener scrollListener;

    private LoadMoreListener loadMoreListener;

    /**
     * Page to request next: reset to 1 when the sort or filter changes, raised by loadMore, and
     * overwritten from the page info of each non-empty response.
     */
    private int pageNum = 1;

    private int totalPages = 1;

    private String sortType = TYPE_HOTTEST;

    /**
     * The most recent like click, kept so the like can be sent again after a login and so the
     * result can be matched to a row.
     */
    private String pendingCommentId = "";

    private String pendingLikeType = "";

    private String pendingProductId = "";

    /**
     * Set when a like response carries result code 42003; the LoginEvent handler uses it to choose
     * between resending the like and reloading.
     */
    private boolean pendingLogin = false;

    private Button writeReviewsButton;

    private RelativeLayout gotoReviewsLayout;

    private String commentType = COMMENT_TYPE_LOGIN_AND_ORDER;

    private ViewGroup reviewsErrorLayout;

    private CommentDataEntity commentData;

    /**
     * The listeners are built here, before onCreateView attaches them; clearState detaches them
     * and drops these references again.
     */
    public CustomerEvaluationFragment() {
        this.retryListener = new RetryListener();
        this.checkBoxListener = new CheckBuyListener();
        this.scrollListener = new ScrollToBottomListener();
        this.loadMoreListener = new LoadMoreListener();
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        DisplayMetrics localDisplayMetrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(localDisplayMetrics);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bulde) {

        // onCreateView can run again for the same fragment when its view is rebuilt, and EventBus
        // throws if a subscriber is registered twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // xUtils inflates the layout named in @ContentView and injects it, returning the root view
        // used for the lookups below.
        View view = x.view().inject(this, inflater, group);
        this.comments = new ArrayList<>();

        this.listView = view.findViewById(R.id.remark_listView);

        if (this.listView != null) {

            // The header is inflated on its own and added as a list header, so score, tabs and
            // status panels scroll together with the reviews.
            View headView = View.inflate(getContext(), R.layout.comment_head_view, null);

            this.progressBar = headView.findViewById(R.id.progress_bar);

            this.commentLayout = headView.findViewById(R.id.prd_comment_layout);

            this.commentLayout.setClickTag(false);

            // Stays visible until the first comment response or a showStatus call hides it.
            this.progressBar.setVisibility(View.VISIBLE);

            this.contentLayout = headView.findViewById(R.id.ll_comments_head);

            this.averageScoreText = headView.findViewById(R.id.evaluation_rating_tv);

            this.commentsCountText = headView.findViewById(R.id.comments_count_tv);

            this.ratingBar = headView.findViewById(R.id.evaluation_rating_bar);

            this.checkBoxImage = headView.findViewById(R.id.check_box_iv);

            this.writeReviewsButton = headView.findViewById(R.id.write_reviews_btn);

            this.writeReviewsButton.setOnClickListener(this);

            this.gotoReviewsLayout = headView.findViewById(R.id.goto_my_reviews_layout);

            this.gotoReviewsLayout.setOnClickListener(this);

            this.errorLayout = headView.findViewById(R.id.error_layout);

            this.networkErrorLayout = headView.findViewById(com.jallevio.login.R.id.honor_channel_network_error);

            this.serverErrorLayout = headView.findViewById(com.jallevio.login.R.id.honor_channel_server_error);

            this.noLoginLayout = headView.findViewById(R.id.no_login_layout);

            this.noCommentLayout = headView.findViewById(R.id.no_comment_layout);

            this.reviewsErrorLayout = headView.findViewById(R.id.reviews_error_layout);

            this.customerTab = headView.findViewById(R.id.customer_tv);

            this.mediaExpertTab = headView.findViewById(R.id.media_expert_tv);

            this.myReviewsTab = headView.findViewById(R.id.my_reviews_tv);

            this.customerTab.setOnClickListener(this);

            this.mediaExpertTab.setOnClickListener(this);

            this.myReviewsTab.setOnClickListener(this);

            this.hottestTab = headView.findViewById(R.id.pdp_review_customer_hottest);

            this.mostRecentTab = headView.findViewById(R.id.pdp_review_customer_moset_recent);

            this.withImagesTab = headView.findViewById(R.id.pdp_review_customer_with_images);

            this.hottestTab.setOnClickListener(this);

            this.mostRecentTab.setOnClickListener(this);

            this.withImagesTab.setOnClickListener(this);


            // Highlights Hottest to match the starting sortType; the same white-on-filled and
            // black-on-border pairing is reapplied wherever the selected tab changes.
            this.hottestTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.white));
            this.hottestTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bg));
            this.mostRecentTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
            this.mostRecentTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
            this.withImagesTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
            this.withImagesTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));

            this.errorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (! BaseUtils.isConnectionAvailable(getContext())) {
                        ToastUtils.getInstance().showImageToast(getContext(), CustomerEvaluationFragment.this.getResources().getString(R.string.net_error_toast), null, TOAST_TIME);
                        return;
                    }
                    reloadData();
                }
            });

            // CheckBuyListener flips the filter and requests page 1 again.
            this.checkBoxImage.setOnClickListener(this.checkBoxListener);

            this.listView.addHeaderView(headView);
            this.listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // The adapter reads this fragment's comments list; setting listener routes row like
            // and retry clicks to onLikeClick and onRetryClick.
            this.adapter = new ReviewListAdapter(getContext(),this.comments);
            this.adapter.listener = this;
            this.listView.setAdapter(this.adapter);

        }
        // Read once here; the onEvent handler reorders these three strings into tabLabels.
        this.hottestLabel = getContext().getResources().getString(com.jallevio.login.R.string.product_detail_evaluation_hottest);

        this.mostRecentLabel = getContext().getResources().getString(com.jallevio.login.R.string.product_detail_evaluation_most_recent);

        this.withImagesLabel = getContext().getResources().getString(com.jallevio.login.R.string.product_detail_evaluation_with_image);

        // Replaces the error-layout click listener assigned inside the header block; RetryListener
        // makes the same connectivity check before calling reloadData.
        this.errorLayout.setOnClickListener(this.retryListener);

        // The list's load-more callback ends in loadMore, which advances pageNum before
        // requesting.
        this.listView.setOnLoadMoreListener(this.loadMoreListener);
        this.viewReady = true;
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean paramBoolean) {
        super.setUserVisibleHint(paramBoolean);

        if (getUserVisibleHint() && this.viewReady && (this.dataRequested)) {
            this.dataRequested = true;
            reloadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentDataEntity commentData) {
       // 0 when the fragment is detached; otherwise the same hash that requestComments passes to
       // CommentLoader.
       int activityHash = this.getActivity()!=null?getActivity().hashCode():0;
        if (!commentData.isUsedInProduct()&&commentData.getActivityHashcode() == activityHash) {
            this.progressBar.setVisibility(View.GONE);
            // Only a toast; the response is still processed below.
            if (! BaseUtils.isConnectionAvailable(getContext())) {
                ToastUtils.getInstance().showImageToastSingle(getContext(), getResources().getString(R.string.net_error_toast), null, TOAST_TIME);
            }
            // On failure a toast is shown; if the verify-buyer flag is set, commentType and the
            // check box image are flipped once more, so a flip made by CheckBuyListener is
            // reversed, and processing stops. Failures without that flag go on through the code
            // below.
            if (! commentData.isSuccess()) {
                ToastUtils.getInstance().showImageToast(getContext(), getContext().getResources().getString(com.jallevio.login.R.string.load_failed), null, TOAST_TIME);
                if (commentData.isVerifyBuyer()) {
                    if(TextUtils.equals(commentType,COMMENT_TYPE_ONLY_ORDER)) {
                        commentType = COMMENT_TYPE_LOGIN_AND_ORDER;
                        checkBoxImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_normal);
                    }
                    else {
                        commentType = COMMENT_TYPE_ONLY_ORDER;
                        checkBoxImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_checked);
                    }
                    return;
                }
            }

            this.commentData = commentData;
            // A different key from the previous request means the rows belong to another list, so
            // they and the adapter's expanded states are dropped. Example: hottest page 1 and page
            // 2 both use key 0, so page 2 appends; switching to most recent sets lastRequestType 0
            // and requestType 2, and the key-2 response clears the rows.
            if (this.lastRequestType != commentData.getCurrentCommentDataType()) {
                this.comments.clear();
                if (this.adapter.expandedStates != null) {
                    this.adapter.expandedStates.clear();
                }
            }

            // Empty page: no data object or an empty comment list.
            if (commentData.getData() == null||BaseUtils.isListEmpty(commentData.getData().getComments()))
            {
                // Recorded as not loaded, so an earlier success for this key is forgotten.
                setTypeLoaded(commentData.getCurrentCommentDataType(),false);
                // No hottest reviews yet: switch once to the most recent ones
                if (!fallbackShown && TextUtils.equals(sortType,TYPE_HOTTEST)&&!loadedTypes.get(COMMENT_TYPE_RECENT)) {
                    // Key 0 is what computeRequestType gives for hottest with the default filter,
                    // so this runs only while that list has never returned comments. The tab
                    // styling is changed here directly, without going through onClick.
                    fallbackShown = true;
                    sortType = TYPE_MOST_RECENT;
                    mostRecentTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.white));
                    mostRecentTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bg));
                    hottestTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                    hottestTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                    withImagesTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                    withImagesTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));

                    if (this.getActivity() == null) {
                        AppLog.getInstance().error(TAG, "dealWithEvaluationData getActivity is null");
                        return;
                    }
                    // The product id comes from the host activity's requestParams; the cast means
                    // this fragment expects to be shown inside ProductDetailActivity.
                    requestComments(((ProductDetailActivity) this.getActivity()).requestParams.get("productId"),false);
                // Returns before tabLabels and the adapter are updated; the new request's response
                // does that.
                return;
                }

                // A later empty page while rows are still on screen leaves them untouched.
                if (BaseUtils.isListEmpty(comments)) {
                    boolean ButtonEnable =  false ;
                    // If any of the six keys has loaded comments before, only the list's no-data
                    // state is set. Otherwise an empty-state panel is also chosen by login state:
                    // 4 shows the no-login layout, LOGIN shows the no-comment layout.
                    if(loadedTypes.get(COMMENT_TYPE_RECENT)||loadedTypes.get(COMMENT_TYPE_PIC)||loadedTypes.get(COMMENT_TYPE_ONLY_HOT)||loadedTypes.get(COMMENT_TYPE_ONLY_HOT_PIC)||loadedTypes.get(COMMENT_TYPE_LOGIN_RECENT)||loadedTypes.get(COMMENT_TYPE_LOGIN_PIC)){
                        ButtonEnable = true;
                    }
                    if (ButtonEnable) {
                        this.listView.setNoData();
                    }else {
                        this.listView.setNoData();
                        if(!LoginStateChecker.getLoginState(LoginManager.getInstance().context, LoginConstants.LoginFunction.NATIVE_UP).isCurrentLogin()){
                            showStatus(4);
                        } else {
                            showStatus(LOGIN);
                        }
                        // Sizes reviewsErrorLayout to fill the space from the bottom of the
                        // reviews menu to the top of the bottom bar, less 20dp. Example: bar top
                        // at 1800 px, menu top at 300 px, menu height 120 px, 20dp as 60 px at
                        // density 3, giving height 1800 - 300 - 120 - 60 = 1320.
                        int[] location = new int[2];
                        getActivity().findViewById(R.id.bottom_layout).getLocationInWindow(location);
                        int bottomY = location[1];
                        getActivity().findViewById(R.id.wb_reviews_menu).getLocationInWindow(location);
                        int height = bottomY - location[1]
                                - getActivity().findViewById(R.id.wb_reviews_menu).getHeight()
                                - UIUtils.dpToPx(getContext(), 20.0F);
                        reviewsErrorLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                    }

                }
            } else {
                // showStatus(0) shows the content and hides every empty and error panel.
                showStatus(0);
                this.totalPages = commentData.getData().getPage().getTotalPage();
                this.pageNum = commentData.getData().getPage().getPageNum();
                // Footer state from the server's page info: page 2 of 5 calls setLoadCompleted so
                // more can load, page 5 of 5 calls setAllLoaded, and a pageNum above totalPages
                // changes neither.
                if (this.pageNum < this.totalPages) {
                    this.listView.setLoadCompleted();
                } else {
                    if (this.pageNum == this.totalPages) {
                        this.listView.setAllLoaded();
                    }
                }

                setTypeLoaded(commentData.getCurrentCommentDataType(),true);
                // The score is formatted into a string resource as text, while the rating bar gets
                // only its integer part through the cast, so 4.7 shows as 4 stars.
                this.averageScoreText.setText(String.format(getActivity().getResources().getString(
                                com.jallevio.login.R.string.product_detail_reviews_average_score),
                        commentData.getData().getAverageScore() + ""));
                this.ratingBar.setStar((int) commentData.getData().getAverageScore());
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                this.commentsCountText.setText(getActivity().getResources()
                        .getQuantityString(com.jallevio.login.R.plurals.product_detail_reviews_count,
                                commentData.getData().getCount(),
                                commentData.getData().getCount()));

                // Appended after the clearing step above, so a next page of the same key adds to
                // the end.
                this.comments.addAll(commentData.getData().getComments());
            }
            // The selected sort comes first; for example sortType "0" gives most recent, hottest,
            // with images, and any value other than "1" or "0" puts with images first.
            tabLabels.clear();
            if (TextUtils.equals(sortType,TYPE_HOTTEST)) {
                this.tabLabels.add(hottestLabel);
                this.tabLabels.add(mostRecentLabel);
                this.tabLabels.add(withImagesLabel);
            } else if (TextUtils.equals(sortType,TYPE_MOST_RECENT)) {
                this.tabLabels.add(mostRecentLabel);
                this.tabLabels.add(hottestLabel);
                this.tabLabels.add(withImagesLabel);
            } else {
                this.tabLabels.add(withImagesLabel);
                this.tabLabels.add(hottestLabel);
                this.tabLabels.add(mostRecentLabel);
            }



            // Runs on both the empty and the non-empty path, so a list cleared above is repainted.
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void reloadData() {
        super.reloadData();
        if (getActivity() == null) {
            AppLog.getInstance().error(TAG, "getActivity is null");
            return;
        }
        if (this.getActivity() == null) {
            AppLog.getInstance().error(TAG, "getData getActivity is null");
            return;
        }
        requestComments(((ProductDetailActivity) this.getActivity()).requestParams.get("productId"), false);
    }

    @Override
    public final void clearState() {

        this.listView.setOnScrollListener(null);
        this.errorLayout.setOnClickListener(null);
        this.retryListener = null;
        this.listView.setOnLoadMoreListener(null);
        this.loadMoreListener = null;
        if (this.checkBoxImage != null) {
            this.checkBoxImage.setOnClickListener(null);
            this.checkBoxListener = null;
        }

    }

    /**
     * Offline, only a toast is shown and pageNum is left unchanged; otherwise pageNum goes up by
     * one before the request, and the response later overwrites it with the server's page number.
     * synchronized serializes calls on this instance.
     */
    private synchronized void loadMore() {
        if (! BaseUtils.isConnectionAvailable(getContext())) {
            ToastUtils.getInstance().showImageToast(getContext(), getString(com.jallevio.login.R.string.rma_upload_img_net_error), null, TOAST_TIME);
            return;
        }
        this.pageNum += 1;

        if (getActivity() == null) {
            AppLog.getInstance().error(TAG, "loadMore getActivity is null");
            return;
        }
        requestComments(((ProductDetailActivity) this.getActivity()).requestParams.get("productId"), false);
    }


    /**
     * Builds and sends one page query for product paramString. Offline, showStatus(1) hides the
     * content and nothing is sent. paramBoolean is only passed through to CommentLoader; the check
     * box path passes true and every other caller passes false.
     */
    private void requestComments(String paramString, boolean paramBoolean) {
        if (! BaseUtils.isConnectionAvailable(getContext())) {
            showStatus(1);
            return;
        }
        AppLog.getInstance().info(TAG, "[loadData] queryRemarkEvaluate");
        ArrayMap<String, String> localArrayMap = URLUtils.initRequestParams();
        localArrayMap.put("pid", paramString);
        localArrayMap.put("type", "0");
        localArrayMap.put("currentFlag", "1");
        localArrayMap.put("pageNum", String.valueOf(this.pageNum));
        // Four reviews per page.
        localArrayMap.put("pageSize", "4");
        // Only the check-box filter adds commentType; the default filter sends no such key.
        if(TextUtils.equals(commentType,COMMENT_TYPE_ONLY_ORDER)) {
            localArrayMap.put("commentType", "0");
        }

        localArrayMap.put("extraType", sortType);

        // Order matters: lastRequestType must take the old key before computeRequestType
        // overwrites requestType, or onEvent could not detect a switch between lists.
        lastRequestType = requestType;
        computeRequestType();
        if(this.getActivity()!=null) {
            // The activity hash passed here is the tag the EventBus handlers compare against; with
            // no activity, nothing is sent even though the keys were already updated.
            CommentLoader.loadCommentList(this.getActivity(), this.getActivity().hashCode(), localArrayMap, requestType, paramBoolean,false);
        }
    }

    /**
     * Stores the result for keys 0 to 5; any other key is ignored, so loadedTypes never holds
     * other keys.
     */
    private void setTypeLoaded(int paramInt,boolean paramBoolean) {
        switch (paramInt) {
            case COMMENT_TYPE_RECENT:
                loadedTypes.put(COMMENT_TYPE_RECENT,paramBoolean);
                break;
            case COMMENT_TYPE_PIC:
                loadedTypes.put(COMMENT_TYPE_PIC,paramBoolean);
                break;
            case COMMENT_TYPE_ONLY_HOT:
                loadedTypes.put(COMMENT_TYPE_ONLY_HOT,paramBoolean);
                break;
            case COMMENT_TYPE_ONLY_HOT_PIC:
                loadedTypes.put(COMMENT_TYPE_ONLY_HOT_PIC,paramBoolean);
                break;
            case COMMENT_TYPE_LOGIN_RECENT:
                loadedTypes.put(COMMENT_TYPE_LOGIN_RECENT,paramBoolean);
                break;
            case COMMENT_TYPE_LOGIN_PIC:
                loadedTypes.put(COMMENT_TYPE_LOGIN_PIC,paramBoolean);
                break;
            default:
                break;


        }
    }

    /**
     * Mapping for the default filter: "1" gives 0, "0" gives 2, anything else 4; for the check-box
     * filter: "1" gives 1, "0" gives 3, anything else 5. Each of the six combinations gets its own
     * key, for example check-box filter with images gives 5.
     */
    private void computeRequestType() {
        if (TextUtils.equals(commentType,COMMENT_TYPE_LOGIN_AND_ORDER)) {
            if (TextUtils.equals(sortType,TYPE_HOTTEST)) {
                requestType = COMMENT_TYPE_RECENT;
            } else if (TextUtils.equals(sortType,TYPE_MOST_RECENT)) {
                requestType = COMMENT_TYPE_ONLY_HOT;
            } else {
                requestType = COMMENT_TYPE_LOGIN_RECENT;
            }
        } else {
            if (TextUtils.equals(sortType,TYPE_HOTTEST)) {
                requestType = COMMENT_TYPE_PIC;
            } else if (TextUtils.equals(sortType,TYPE_MOST_RECENT)) {
                requestType = COMMENT_TYPE_ONLY_HOT_PIC;
            } else {
                requestType = COMMENT_TYPE_LOGIN_PIC;
            }
        }
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public final void onLikeClick(String paramString1, String paramString2, String paramString3) {
        this.pendingCommentId = paramString1;
        this.pendingLikeType = paramString3;
        this.pendingProductId = paramString2;
        likeComment(paramString1, paramString3);
    }

    @Override
    public final void onRetryClick() {
        if (getActivity() == null) {
            AppLog.getInstance().error(TAG, "onTryLoadAgagin getActivity is null");
            return;
        }
        if (this.getActivity() == null) {
            AppLog.getInstance().error(TAG, "onTryLoadAgagin getActivity is null");
            return;
        }
        this.requestComments(((ProductDetailActivity) this.getActivity()).requestParams.get("productId"), false);
    }

    /**
     * The pid sent is the host activity's product id, not the one the row passed in; the result
     * returns as a LikeEntity event.
     */
    private void likeComment(String paramString1, String paramString2) {
        if (getActivity() == null) {
            AppLog.getInstance().error(TAG, "likeComment getActivity is null");
            return;
        }
        ArrayMap<String, String> localArrayMap = URLUtils.initRequestParams();
        localArrayMap.put("pid", ((ProductDetailActivity) this.getActivity()).requestParams.get("productId"));
        localArrayMap.put("commentId", paramString1);
        localArrayMap.put("type", paramString2);
        HttpClient.execute(new CommentLikeTask(this.getActivity(), localArrayMap));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LikeEntity paramLikeEntity) {
        if (getActivity() == null||paramLikeEntity.getActivityHashcod() != getActivity().hashCode()) {
                return;
        }
            if (! paramLikeEntity.isSuccess()) {
                ToastUtils.getInstance().showImageToast(getContext(), getContext().getResources().getString(com.jallevio.login.R.string.load_failed), null, TOAST_TIME);
                return;
            }
            if (TextUtils.equals(paramLikeEntity.getResultCode(), "42003")) {
                pendingLogin = true;
                // The tag makes the resulting LoginEvent pass the filter in the login handler,
                // which then resends the like.
                LoginManager.getInstance().startNativeLogin(this.getActivity(), CustomerEvaluationFragment.class.getName());
            } else {
                if (TextUtils.equals(paramLikeEntity.getResultCode(), "60008")) {
                    ToastUtils.getInstance().showImageToast(getContext(), getResources().getString(com.jallevio.login.R.string.product_detail_evaluation_like_twice), null, TOAST_TIME);
                } else {
                    if (TextUtils.equals(paramLikeEntity.getResultCode(), "0")) {
                        // Matches on pendingCommentId, the most recent click, not on an id from
                        // the response; only the first matching row is marked.
                        for (int i = 0; i < this.comments.size(); i++) {
                            if (TextUtils.equals(pendingCommentId, comments.get(i).getCommentId())) {
                                comments.get(i).setHasClickLike(true);
                                break;
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.getInstance().showImageToastSingle(getContext(), getResources().getString(com.jallevio.login.R.string.product_detail_evaluation_like_failed), null, TOAST_TIME);
                        return;
                    }
                }
            }
    }

    @Override
    public void onClick(View paramView) {
        switch (paramView.getId()) {
            case R.id.customer_tv: {
                ViewPager pager = ((ProductReviewsFragment) getParentFragment()).pager;
                if (pager != null) {
                    pager.setCurrentItem(0);
                }
                break;
            }
            case R.id.goto_my_reviews_layout: {
                ViewPager pager = ((ProductReviewsFragment) getParentFragment()).pager;
                if(pager!=null) {
                    pager.setCurrentItem(2);
                }
                return;
            }
            case R.id.media_expert_tv: {
                ViewPager pager = ((ProductReviewsFragment) getParentFragment()).pager;
                if(pager!=null) {
                    pager.setCurrentItem(1);
                }
                return;
            }
            case R.id.my_reviews_tv: {
                ViewPager pager = ((ProductReviewsFragment) getParentFragment()).pager;
                if(pager!=null) {
                    pager.setCurrentItem(2);
                }
                return;
            }
            case R.id.pdp_review_customer_hottest:
                // Sort tab: select the sort, restyle the tabs, reset paging, drop the current rows
                // and request page 1. The three sort cases differ only in sortType and which tab
                // is highlighted.
                sortType = TYPE_HOTTEST;
                hottestTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.white));
                hottestTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bg));
                mostRecentTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                mostRecentTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                withImagesTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                withImagesTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                // Resets the list's footer flags so load-more works again after an earlier
                // all-loaded state.
                listView.loadCompleted = true;
                listView.allLoaded = false;
                // pageNum must be 1 before reloadData, since reloadData requests whatever page is
                // current.
                pageNum = 1;
                totalPages = 1;
                if(!BaseUtils.isListEmpty(comments)) {
                    comments.clear();
                    adapter.notifyDataSetChanged();
                }
                reloadData();
                return;
            case R.id.pdp_review_customer_moset_recent:
                sortType = TYPE_MOST_RECENT;
                mostRecentTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.white));
                mostRecentTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bg));
                hottestTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                hottestTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                withImagesTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                withImagesTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                listView.loadCompleted = true;
                listView.allLoaded = false;
                pageNum = 1;
                totalPages = 1;
                if(!BaseUtils.isListEmpty(comments)) {
                    comments.clear();
                    adapter.notifyDataSetChanged();
                }
                reloadData();
                return;
            case R.id.pdp_review_customer_with_images:
                sortType = TYPE_WITH_IMAGES;
                withImagesTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.white));
                withImagesTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bg));
                mostRecentTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                mostRecentTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                hottestTab.setTextColor(getResources().getColor(com.jallevio.login.R.color.black));
                hottestTab.setBackground(getResources().getDrawable(R.drawable.pdp_customer_bord));
                listView.loadCompleted = true;
                listView.allLoaded = false;
                pageNum = 1;
                totalPages = 1;
                if(!BaseUtils.isListEmpty(comments)) {
                    comments.clear();
                    adapter.notifyDataSetChanged();
                }
                reloadData();
                break;
            case R.id.write_reviews_btn:
                // Offline, only a toast; otherwise a login starts, tagged with this class, and its
                // success event reloads the list and moves the pager to page 2, because
                // pendingLogin is false on this path.
                if (! BaseUtils.isConnectionAvailable(getContext())) {
                    ToastUtils.getInstance().showImageToastSingle(getContext(), getResources().getString(R.string.net_error_toast), null, TOAST_TIME);
                    return;
                }
                LoginManager.getInstance().startNativeLogin(this.getActivity(), CustomerEvaluationFragment.class.getName());
                return;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent paramLoginEvent) {
        // Only logins started from this fragment or MyReviewsFragment are handled, and only event
        // code LOGIN_SERVER_SUCCESS is acted on.
        if (!paramLoginEvent.getFrom().equals(CustomerEvaluationFragment.class.getName())&&!paramLoginEvent.getFrom().equals(MyReviewsFragment.class.getName())) {
                return;
        }
            // A pending like is resent once with the stored id and type and the flag cleared;
            // otherwise the list reloads and the parent's pager moves to page 2.
            if (paramLoginEvent.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                if (pendingLogin) {
                    pendingLogin = false;
                    likeComment(pendingCommentId, pendingLikeType);
                } else {
                    reloadData();
                    ProductReviewsFragment pagerFragment = (ProductReviewsFragment) this.getParentFragment();
                    ViewPager pager = pagerFragment.pager;
                    if (pager != null) {
                        pager.setCurrentItem(2);
                    }
                }
            }
    }

    @Override
    public final void showStatus(int paramInt) {
        super.showStatus(paramInt);
        this.progressBar.setVisibility(View.GONE);
        switch (paramInt) {
            case 0:
                this.contentLayout.setVisibility(View.VISIBLE);
                this.noLoginLayout.setVisibility(View.GONE);
                this.noCommentLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                break;
            // Hides only the content; the other panels keep whatever visibility they had.
            case 1:
                this.contentLayout.setVisibility(View.GONE);
                break;
            case 2:
                this.contentLayout.setVisibility(View.GONE);
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.VISIBLE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.noCommentLayout.setVisibility(View.GONE);
                this.noLoginLayout.setVisibility(View.GONE);
                break;
            // Shows the content without touching the other panels.
            case 3:
                this.contentLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.GONE);
                this.noCommentLayout.setVisibility(View.GONE);
                this.noLoginLayout.setVisibility(View.VISIBLE);
                break;
            case LOGIN:
                this.errorLayout.setVisibility(View.GONE);
                this.serverErrorLayout.setVisibility(View.GONE);
                this.networkErrorLayout.setVisibility(View.GONE);
                this.contentLayout.setVisibility(View.GONE);
                this.noLoginLayout.setVisibility(View.GONE);
                this.noCommentLayout.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Forwards the list's load-more callback to loadMore.
     */
    final class LoadMoreListener implements LoadMoreCallback {
        @Override
        public final void onAction() {
            CustomerEvaluationFragment.this.loadMore();
        }
    }

    /**
     * Offline, only a toast is shown; otherwise the current page is requested again.
     */
    final class RetryListener implements View.OnClickListener {
        @Override
        public final void onClick(View paramView) {
            if (! BaseUtils.isConnectionAvailable(CustomerEvaluationFragment.this.getContext())) {
                ToastUtils.getInstance().showImageToast(CustomerEvaluationFragment.this.getContext(), CustomerEvaluationFragment.this.getResources().getString(R.string.net_error_toast), null, TOAST_TIME);
                return;
            }
            CustomerEvaluationFragment.this.reloadData();
        }
    }

    /**
     * Loads the next page only while pageNum is below totalPages; at page 3 of 3 it does nothing.
     */
    final class ScrollToBottomListener implements LoadMoreScrollview.OnScrollBottomListener {
        @Override
        public final void onScrollToBottom() {
            if (CustomerEvaluationFragment.this.pageNum < CustomerEvaluationFragment.this.totalPages) {
                CustomerEvaluationFragment.this.loadMore();
            }
        }
    }

    /**
     * Flips the filter and its check box image, resets paging, and requests page 1 with true as
     * the loader flag. Rows are not cleared here: the new key differs from the old one, for
     * example 0 becomes 1, so onEvent clears them when the response arrives.
     */
    final class CheckBuyListener implements View.OnClickListener {
        @Override
        public final void onClick(View paramView) {
            if (paramView.getId() == R.id.check_box_iv) {
                if (! BaseUtils.isConnectionAvailable(CustomerEvaluationFragment.this.getContext())) {
                    ToastUtils.getInstance().showImageToastSingle(CustomerEvaluationFragment.this.getContext(), CustomerEvaluationFragment.this.getResources().getString(R.string.net_error_toast), null, TOAST_TIME);
                    return;
                }
                if (TextUtils.equals(commentType, COMMENT_TYPE_ONLY_ORDER)) {
                    commentType = COMMENT_TYPE_LOGIN_AND_ORDER;
                    checkBoxImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_normal);
                } else {
                    commentType = COMMENT_TYPE_ONLY_ORDER;
                    checkBoxImage.setImageResource(com.jallevio.login.R.drawable.checkbox_combo_checked);
                }
                pageNum = 1;
                totalPages = 1;
                listView.loadCompleted = true;
                listView.allLoaded = false;

                if (getActivity() == null) {
                    AppLog.getInstance().error(TAG, "CheckBuyListener getActivity is null");
                    return;
                }
                requestComments(((ProductDetailActivity) getActivity()).requestParams.get("productId"), true);
            }
        }
    }
}
