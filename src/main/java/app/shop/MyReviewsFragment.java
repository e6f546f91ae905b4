/*
 * Shows the review lists from a reviews response for the product open in the hosting
 * ProductDetailActivity, as one page of a ProductReviewsFragment pager. Views are bound in
 * onCreateView and onViewCreated. Results reach EventBus subscribers on the main thread, which
 * either fill the two lists and the adapter or pick a screen state through showStatus.
 * buildReviewParams builds each request from the host activity's product state, and HttpClient
 * sends it after a login, a reload tap or a successful review write. The host must be a
 * ProductDetailActivity and the parent a ProductReviewsFragment, because both are cast directly.
 */
package app.shop;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.JallevioProgressBar;
import com.dorbebex.global.R;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.SkuInfo;
import com.dorbebex.global.product.entities.UserOrderAndPrdCommentEntity;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.dorbebex.global.cart.view.MyListView;
import com.dorbebex.global.reviews.entities.CommentProduct;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;
import com.ixlavik.framework.utils.BaseUtils;
import com.jallevio.login.LoginManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_evaluation_my_reviews)
public class MyReviewsFragment extends BaseFragment implements View.OnClickListener {
    private MyReviewsAdapter adapter;
    private TextView customerTv;
    private TextView mediaExpertTv;
    private TextView myReviewsTv;
    private MyListView reviewsListView;
    private Button writeReviewsButton;
    private LinearLayout noLoginLayout;
    private TextView totalReviewsTv;
    /**
     * These lists are filled in place by the result handler, and onViewCreated replaces both with
     * fresh lists before building the adapter.
     */
    private List<CommentProduct> commentProducts = new ArrayList<>();
    private List<Comment> comments = new ArrayList<>();
    private JallevioProgressBar progressBar;
    /**
     * Set by the last result event: false when the result code is 42003, true for any other code.
     * It decides whether the write button opens the editor or starts login.
     */
    private boolean loggedIn = false;
    private TextView needLoginTv;
    /**
     * Attached to errorLayout in onCreateView; clearErrorListener detaches it and sets this field
     * to null.
     */
    private MyReviewsFragment.ReloadClickListener reloadListener = new MyReviewsFragment.ReloadClickListener((byte) 0);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // xUtils inflates the layout named in @ContentView and injects it into this fragment.
        View view = org.xutils.x.view().inject(this, inflater, container);
        progressBar = view.findViewById(R.id.rl_progressbar);
        // The spinner stays up until the first result or showState call.
        progressBar.setVisibility(View.VISIBLE);
        // showStatus hides these three error views in state 4 only.
        errorLayout = view.findViewById(R.id.error_layout);
        networkErrorLayout = view.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        serverErrorLayout = view.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        noLoginLayout = view.findViewById(R.id.my_reviews_no_login_layout);
        customerTv = view.findViewById(R.id.customer_tv);
        mediaExpertTv = view.findViewById(R.id.media_expert_tv);
        myReviewsTv = view.findViewById(R.id.my_reviews_tv);
        customerTv.setOnClickListener(this);
        mediaExpertTv.setOnClickListener(this);
        myReviewsTv.setOnClickListener(this);
        // A tap on the error view refetches only while isLoggedIn() returns true.
        errorLayout.setOnClickListener(reloadListener);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Paired with EventBus.getDefault().unregister(this) in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        reviewsListView = view.findViewById(R.id.my_reviews_listView);
        writeReviewsButton = view.findViewById(R.id.write_reviews_btn);
        needLoginTv = view.findViewById(R.id.need_login_tv);
        // Fresh lists replace the field initialisers, so the adapter is built with these
        // instances, and onEvent later clears and refills them rather than reassigning them.
        commentProducts = new ArrayList<>();
        comments = new ArrayList<>();
        adapter = new MyReviewsAdapter(getContext(), commentProducts, comments);
        // my_reviews_tv is given a different colour from the other two tab labels.
        customerTv.setTextColor(getActivity().getResources().getColor(com.jallevio.login.R.color.font_color_858383));
        myReviewsTv.setTextColor(getActivity().getResources().getColor(com.jallevio.login.R.color.huawei_red));
        mediaExpertTv.setTextColor(getActivity().getResources().getColor(com.jallevio.login.R.color.font_color_858383));
        View headerView = View.inflate(getContext(), R.layout.total_reviews_layout, null);
        totalReviewsTv = headerView.findViewById(R.id.total_reviews_tv);
        // The header row cannot be selected.
        reviewsListView.addHeaderView(headerView, null, false);
        reviewsListView.setHeaderDividersEnabled(false);
        reviewsListView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        reviewsListView.setAdapter(this.adapter);
        writeReviewsButton.setOnClickListener(this);
    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(UserOrderAndPrdCommentEntity data) {
        // Skips the event while detached, and ignores results whose activity hash code differs
        // from the host's, so a result for another ProductDetailActivity instance leaves this
        // fragment untouched.
        if (getActivity() != null && data.getActivityHashcode() == getActivity().hashCode()) {
            // The spinner is hidden for every matching result before a state is chosen.
            progressBar.setVisibility(View.GONE);
            // Result code 42003 means the user is not logged in
            if (TextUtils.equals(data.getResultCode(), "42003")) {
                loggedIn = false;
                showStatus(4);
            } else {
                loggedIn = true;
                CartRequestParams state;
                // A null payload with any code other than 42003 is shown as state 2.
                if (data.getData() != null) {
                    showStatus(0);
                    // A count of 0 leaves the header text unchanged. Otherwise getQuantityString
                    // picks the plural form for the count and formats the same count into it; for
                    // example, 3 selects the form for 3 and substitutes 3.
                    if (data.getData().getCommentCount() > 0) {
                        totalReviewsTv.setText(getContext().getResources().getQuantityString(com.jallevio.login.R.plurals.product_detail_evaluation_total_reviews, data.getData().getCommentCount(),
                                data.getData().getCommentCount()));
                    }

                    // The lists are cleared and refilled rather than reassigned, which keeps the
                    // instances passed to the adapter in onViewCreated.
                    if (!BaseUtils.isListEmpty(this.commentProducts)) {
                        this.commentProducts.clear();
                    }

                    if (!BaseUtils.isListEmpty(data.getData().getCommentProduct())) {
                        this.commentProducts.addAll(data.getData().getCommentProduct());
                    }

                    if (!BaseUtils.isListEmpty(this.comments)) {
                        this.comments.clear();
                    }

                    if (!BaseUtils.isListEmpty(data.getData().getCommentList())) {
                        this.comments.addAll(data.getData().getCommentList());
                    }

                    // When both lists are empty, state 3 is shown and the method returns before
                    // the adapter is notified.
                    if (BaseUtils.isListEmpty(this.commentProducts) && BaseUtils.isListEmpty(this.comments)) {
                        this.showStatus(3);
                        return;
                    }

                    MyReviewsAdapter listAdapter = this.adapter;
                    // The host activity's product state supplies the SKU list for the adapter. A
                    // missing productInfo is replaced with an empty one, and that replacement is
                    // written back into the host's state.
                    state = ((ProductDetailActivity) this.getActivity()).productState;
                    if (state.productInfo == null) {
                        state.productInfo = new ProductBasicInfoEntity();
                    }

                    List<SkuInfo> sbomList = state.productInfo.getSbomList();
                    // skuInfos is replaced as a whole before notifyDataSetChanged, so the rows
                    // redraw with the current SKU list and the new reviews together.
                    listAdapter.skuInfos.clear();
                    listAdapter.skuInfos.addAll(sbomList);
                    noLoginLayout.setVisibility(View.GONE);
                    reviewsListView.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                } else {
                    showStatus(2);
                }
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(LoginEvent event) {
        // Reacts only to logins started from this fragment or CustomerEvaluationFragment, and
        // refetches only for event code LOGIN_SERVER_SUCCESS. getFrom must not be null.
        if (event.getFrom().equals(CustomerEvaluationFragment.class.getName()) || event.getFrom().equals(MyReviewsFragment.class.getName())) {
            if (event.getEventCode() == LoginConstants.LOGIN_SERVER_SUCCESS) {
                HttpClient.execute(new UserOrderCommentsRequest(this.getActivity(), this.buildReviewParams()));
            }

        }
    }

    /**
     * A request is sent only while the fragment is attached to its host.
     */
    final boolean shouldLoad() {
        return getActivity() != null;
    }

    /**
     * Starts from URLUtils' base parameters and adds skuCodes, the host's SKU codes joined by
     * commas, and pid, the host's productId request parameter. For codes A, B and C the loop
     * yields "A,B,C", and an empty list yields "". When detached, only skuCodes is added, as "",
     * and pid is omitted.
     */
    final ArrayMap<String, String> buildReviewParams() {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        StringBuffer sbom = new StringBuffer();
        if (getActivity() == null) {
            params.put("skuCodes", sbom.toString());
            return params;
        } else {
            CartRequestParams state = ((ProductDetailActivity) this.getActivity()).productState;
            // This is the same empty-productInfo substitution as in onEvent, and it also writes
            // back to the host's state.
            if (state.productInfo == null) {
                state.productInfo = new ProductBasicInfoEntity();
            }

            List<SkuInfo> sbomList = state.productInfo.getSbomList();
            if (!BaseUtils.isListEmpty(sbomList)) {
                for (int i = 0; i < sbomList.size(); ++i) {
                    // The last code is appended with no separator, so the joined string never ends
                    // with a comma.
                    if (i == sbomList.size() - 1) {
                        sbom.append(sbomList.get(i).getSbomCode());
                    } else {
                        sbom.append(sbomList.get(i).getSbomCode()).append(",");
                    }
                }
            }

            params.put("pid", ((ProductDetailActivity) this.getActivity()).requestParams.get("productId"));
            params.put("skuCodes", sbom.toString());
            return params;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        // Each id is checked separately, but only the branch matching the clicked view's id runs.
        if (view.getId() == R.id.write_reviews_btn) {
            // Returns when UIUtils.isFastClick(800L) reports a fast click, which drops rapid
            // repeat taps.
            if (UIUtils.isFastClick(800L)) {
                return;
            }

            // A tap while offline only shows a toast; neither the editor nor login opens.
            if (!BaseUtils.isConnectionAvailable(getContext())) {
                ToastUtils.getInstance().showImageToastSingle(getContext(), this.getResources().getString(R.string.net_error_toast), null, 0);
                return;
            }

            // loggedIn is false until a result arrives, so an early tap starts login.
            if (loggedIn) {
                Intent intent = new Intent();
                if (getActivity() == null) {
                    return;
                }

                // The editor receives the product id, the host's current skuCode and commentType
                // "1".
                intent.putExtra("id", ((ProductDetailActivity) this.getActivity()).requestParams.get("productId"));
                intent.putExtra("skuCode", ((ProductDetailActivity) this.getActivity()).getProductState().skuCode);
                intent.putExtra("commentType", "1");
                intent.setClass(this.getContext(), ReviewEditActivity.class);
                this.startActivity(intent);
            } else {
                LoginManager loginManager = LoginManager.getInstance();
                LoginConstants.LoginType loginType = LoginConstants.LoginType.LOGIN_DIRECT;
                // The caller tag is this class's name, which the LoginEvent handler matches so it
                // can refetch after LOGIN_SERVER_SUCCESS.
                loginManager.startNativeLogin(this.getActivity(), MyReviewsFragment.class.getName());
            }
        }

        // The three tab labels move the parent ProductReviewsFragment's pager to pages 0, 1 and 2.
        // Any other parent type makes the cast throw ClassCastException.
        if (view.getId() == R.id.customer_tv) {
            ((ProductReviewsFragment) this.getParentFragment()).pager.setCurrentItem(0);
        }

        if (view.getId() == R.id.media_expert_tv) {
            ((ProductReviewsFragment) this.getParentFragment()).pager.setCurrentItem(1);
        }

        if (view.getId() == R.id.my_reviews_tv) {
            ((ProductReviewsFragment) this.getParentFragment()).pager.setCurrentItem(2);
        }

    }

    /**
     * Refetches the reviews when the error view is tapped, provided isLoggedIn() returns true.
     */
    final class ReloadClickListener implements View.OnClickListener {
        private ReloadClickListener() {
        }

        /**
         * The byte argument is ignored; this constructor only delegates to the private no-argument
         * one.
         */
        ReloadClickListener(byte marker) {
            this();
        }

        @Override
        public final void onClick(View view) {
            if (MyReviewsFragment.this.isLoggedIn()) {
                HttpClient.execute(new UserOrderCommentsRequest(MyReviewsFragment.this.getActivity(), MyReviewsFragment.this.buildReviewParams()));
            }

        }
    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onEvent(WriteReviewSuccessEntity entity) {
        // Unlike the result handler, this subscriber does not compare host activities, so every
        // registered instance refetches and shows the toast. A failed write does nothing here.
        if (entity.isSuccess()) {
            HttpClient.execute(new UserOrderCommentsRequest(this.getActivity(), this.buildReviewParams()));
            ToastUtils.getInstance().showImageToast(this.getContext(), this.getResources().getString(com.jallevio.login.R.string.personal_center_write_review_success));
        }

    }

    // 0: reviews shown, 2: no data, 3: no reviews, 4: login required
    @Override
    public final void showStatus(int state) {
        // The base handling runs first, and then the spinner is hidden for every state. State 1
        // and unknown values return without touching the views below.
        super.showStatus(state);
        progressBar.setVisibility(View.GONE);
        switch(state) {
            case 0:
                noLoginLayout.setVisibility(View.GONE);
                reviewsListView.setVisibility(View.VISIBLE);
                break;
            case 1:
            default:
                return;
            // States 2 and 3 leave the error layouts as super.showStatus set them.
            case 2:
                noLoginLayout.setVisibility(View.GONE);
                needLoginTv.setVisibility(View.GONE);
                reviewsListView.setVisibility(View.GONE);
                break;
            case 3:
                noLoginLayout.setVisibility(View.VISIBLE);
                needLoginTv.setVisibility(View.GONE);
                reviewsListView.setVisibility(View.GONE);
                break;
            // Only the login state also hides all three error layouts, so none stays visible over
            // the login prompt.
            case 4:
                noLoginLayout.setVisibility(View.VISIBLE);
                needLoginTv.setVisibility(View.VISIBLE);
                reviewsListView.setVisibility(View.GONE);
                errorLayout.setVisibility(View.GONE);
                networkErrorLayout.setVisibility(View.GONE);
                serverErrorLayout.setVisibility(View.GONE);
        }



    }

    /**
     * Detaches the reload handler: afterwards taps on errorLayout do nothing, and reloadListener
     * stays null.
     */
    public final void clearErrorListener() {
        this.errorLayout.setOnClickListener(null);
        this.reloadListener = null;
    }

}
