/*
 * Lists the user's product reviews with load-more paging and empty, error and loading states.
 * onCreateView registers for EventBus, connects a LoadMoreListView to a ReviewAdapter built over
 * the comments and products lists, and requests page 1 when the user is logged in. Each successful
 * comment page is added to comments and starts a second request for product data by SKU code.
 * Products from that request, tagged type 1, are appended to products. LoadMoreHandler advances
 * pageNum while it is below totalPage, a failed load moves pageNum back, and refresh resets
 * everything to page 1.
 */
package app.shop;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.vmalldata.bean.LoginEvent;
import com.android.vmalldata.constant.LoginConstants;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.JallevioProgressBar;
import com.google.gson.Gson;
import com.dorbebex.global.R;
import com.dorbebex.global.order.entities.Page;
import com.dorbebex.global.product.view.LoadMoreListView;
import com.dorbebex.global.reviews.entities.Comment;
import com.dorbebex.global.reviews.entities.ProductBaseInfo;
import com.dorbebex.global.reviews.entities.QueryTagPhotoResq;
import com.dorbebex.global.reviews.entities.UserCommentProductResp;
import com.dorbebex.global.reviews.entities.UserCommentProductdataResp;
import com.dorbebex.global.reviews.entities.WriteReviewSuccessEntity;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.x;

@ContentView(R.layout.fragment_write_manage)
public class ReviewManageFragment extends BaseFragment {
    /**
     * Also serves as the source tag a LoginEvent must carry to be handled here.
     */
    private String TAG = "ReviewManageFragment";

    /**
     * 总页数.
     */
    private int totalPage = 0;

    /**
     * page index.
     */
    int pageNum = 1;

    /**
     * 每页显示 Reviews的条数.
     */
    private int pageSize = 20;
    /**
     * Both lists are passed to the adapter, so changing them and calling notifyDataSetChanged
     * updates the screen.
     */
    private List<Comment> comments = new ArrayList<Comment>();
    private List<ProductBaseInfo> products = new ArrayList<ProductBaseInfo>();
    private JallevioProgressBar progressBar;
    private LoadMoreListView listView;
    private ReviewAdapter commentAdapter;
    private ViewGroup noReviewsLayout;

    private LoadMoreHandler loadMoreListener = new LoadMoreHandler();

    private View reloadButton;

    /**
     * Resets paging, empties both lists and clears the list's load flags so load-more can fire
     * again, then asks for page 1 if the user is logged in. It needs onCreateView to have run,
     * since commentAdapter and listView are set there.
     */
    public final void refresh() {
        pageNum = 1;
        totalPage = 0;
        comments.clear();
        products.clear();
        commentAdapter.notifyDataSetChanged();
        listView.loadCompleted = false;
        listView.allLoaded = false;
        if (isLoggedIn()) {
            loadComments(pageNum);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Checked because onCreateView can run again while this instance is still registered;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Inflates the @ContentView layout and binds the @Event click handler.
        View view = x.view().inject(this, inflater, container);

        progressBar = view.findViewById(com.jallevio.uikit.R.id.progressbar);
        listView = view.findViewById(R.id.load_more_listview);
        listView.setFootViewDivideLine(false);
        commentAdapter = new ReviewAdapter(getActivity(), comments, products);
        listView.setAdapter(commentAdapter);
        listView.setOnLoadMoreListener(loadMoreListener);
        noReviewsLayout = view.findViewById(R.id.no_reviews_layout);
        // The error view is kept both in the base class's errorLayout field and as the retry
        // button.
        reloadButton = errorLayout = view.findViewById(R.id.error_layout);

        if (isLoggedIn()) {
            loadComments(pageNum);
        }

        reloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry asks again for the current pageNum rather than starting over.
                if (BaseUtils.isConnectionAvailable(getActivity())) {
                    loadComments(pageNum);
                } else {
                    ToastUtils.getInstance().showImageToast(getActivity(), getString(R.string.net_error_toast), null,
                            0);
                }
            }
        });
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Event(R.id.shop_now)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.shop_now:
                JumpActivityUtils.jump2HomeFragment(getActivity(), true);
                break;
            default:
                break;
        }
    }

    /**
     * Sends a page size of 20 and the given page number, plus fixed history "0" and isQueryReply
     * "1" values, all as strings.
     */
    private void loadComments(int pageNum) {
        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("pageSize", pageSize + "");
        params.put("pageNum", String.valueOf(pageNum));
        params.put("history", "0");
        params.put("isQueryReply", "1");
        HttpClient.execute(new UserCommentProductRequest(getActivity(), params));
    }

    /**
     * 0、显示正常内容 1、显示加载中 2、显示网络错误 3、显示空页面 4、什么也不显示.
     *
     * @param state 状态
     */
    @Override
    public final void showStatus(int state) {
        // The progress bar is hidden for every state, state 1 included.
        progressBar.setVisibility(View.GONE);
        super.showStatus(state);
        switch (state) {
            case 0:
                listView.setVisibility(View.VISIBLE);
                noReviewsLayout.setVisibility(View.GONE);
                break;
            case 1:
                listView.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.GONE);
                break;
            case 2:
                listView.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.GONE);
                break;
            case 3:
                listView.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                listView.setVisibility(View.GONE);
                noReviewsLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserCommentProductdataResp event) {
        // Responses with this code are ignored without changing the screen state.
        if (TextUtils.equals(event.getResultCode(), "42003")) {
            return;
        }
        // The normal state is set first; the branches below may replace it with the empty or error
        // state.
        showStatus(0);
        if (TextUtils.equals("0", event.getResultCode())) {
            UserCommentProductResp commentProductResp = event.getData();
            Page page = commentProductResp.getPage();
            if (page != null) {
                // Without a page object, totalPage keeps its earlier value.
                totalPage = page.getTotalPage();
            }
            if (!BaseUtils.isListEmpty(commentProductResp.getCommentList())) {
                // Page 1 replaces what is in comments; later pages are appended.
                if (pageNum == 1) {
                    comments.clear();
                }
                comments.addAll(commentProductResp.getCommentList());
                commentAdapter.notifyDataSetChanged();
                // For example, with pageNum 2 and totalPage 3 the list may load more; with pageNum
                // 3 it is marked all loaded.
                if (pageNum < totalPage) {
                    listView.setLoadCompleted();
                } else {
                    listView.setAllLoaded();
                }
                // Non-empty SKU codes from this page are sent as a JSON array under sbomCodes. The
                // type 1 passed here is what the QueryTagPhotoResq handler checks for.
                List<String> skuCodes = new ArrayList<>();
                for (Comment comment : commentProductResp.getCommentList()) {
                    String skuCode = comment.getSkuCode();
                    if (!TextUtils.isEmpty(skuCode)) {
                        skuCodes.add(skuCode);
                    }
                }
                ArrayMap<String, String> params = new ArrayMap<>();
                params.put("sbomCodes", new Gson().toJson(skuCodes));
                HttpClient.execute(new ProductCodesTask(getActivity(), params, 1));
            } else {
                // An empty page shows the empty state only when nothing was loaded before.
                if (BaseUtils.isListEmpty(comments)) {
                    showStatus(3);
                }
            }
        } else {
            // A failure before any page has loaded shows the network error state. Otherwise
            // pageNum moves back so the same page can be requested again; for example, if page 3
            // fails, pageNum becomes 2, and if 2 is below totalPage, loading is allowed again with
            // a busy toast.
            if (pageNum == 1 && totalPage == 0) {
                showStatus(2);
            } else {
                pageNum--;
                if (pageNum < totalPage) {
                    listView.setLoadCompleted();
                    ToastUtils.getInstance().showImageToast(getActivity(), getResources()
                            .getString(com.jallevio.login.R.string.system_busy), null, 0);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QueryTagPhotoResq event) {
        // Only type 1 results, the product lookup this fragment starts, are added to products.
        if (event.getType() == 1) {
            List<ProductBaseInfo> sbomList = event.getSbomList();
            if (!BaseUtils.isListEmpty(sbomList)) {
                products.addAll(sbomList);
                commentAdapter.notifyDataSetChanged();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        // Ignores login results that were not started with this fragment's TAG.
        if (!TextUtils.equals(loginEvent.from, TAG)) {
            return;
        }

        int eventCode = loginEvent.getEventCode();
        if (eventCode == LoginConstants.LOGIN_SERVER_SUCCESS) {
            loadComments(pageNum);
        } else if (eventCode == LoginConstants.LOGIN_FAIL) {
            getActivity().finish();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the login loading dialog whenever the fragment is paused.
        LoginLoadingDialogUtil.dismiss();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WriteReviewSuccessEntity entity) {
        if (entity == null) {
            return;
        }
        if (entity.isSuccess()) {
            ToastUtils.getInstance().showImageToast(getContext(), getResources().getString(com.jallevio.login.R.string.personal_center_write_review_success));
        }
    }

    /**
     * Requests the next page only when there is a connection and pageNum is below totalPage;
     * otherwise the load-more action does nothing.
     */
    final class LoadMoreHandler implements LoadMoreCallback {
        @Override
        public void onAction() {
            if (BaseUtils.isConnectionAvailable(getActivity())) {
                if (pageNum < totalPage) {
                    pageNum++;
                    loadComments(pageNum);
                }
            }
        }
    }
}
