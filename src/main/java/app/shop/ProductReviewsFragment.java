/*
 * Shows a product's reviews as three ViewPager tabs: customer reviews, media and expert content,
 * and the user's own reviews. Each time the view is created, onViewCreated builds fresh tab
 * fragments and clears the three load flags. The customer tab then loads when this fragment
 * becomes visible to the user, while the other two load the first time their page is selected, and
 * page selections log Firebase screen views. onDestroy completes and drops the presenter received
 * through onResult and detaches the pager.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.dorbebex.global.R;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * The layout named here is what x.view().inject inflates in onCreateView.
 */
@ContentView(R.layout.fragment_prd_all_evaluations)
public final class ProductReviewsFragment extends BaseFragment implements ReviewContract.ReviewPresenter {
    private ReviewSuccessSubscriber viewPresenter;
    private RelativeLayout successLayout;
    private List<BaseFragment> fragments;
    private ProductPagerAdapter pagerAdapter;
    MyReviewsFragment myReviewsFragment;
    ViewPager pager;
    private ReviewContract.ReviewView presenter;
    EvaluationMediaFragment mediaFragment;
    private CustomerEvaluationFragment customerFragment;
    private boolean customerLoaded;
    /**
     * Must be set before onViewCreated runs for the pager to open on the my-reviews tab.
     */
    public boolean showMyReviews;
    boolean mediaLoaded;
    boolean myReviewsLoaded;
    private View rootView;
    private boolean viewCreated;

    /**
     * Logs the selected tab and triggers the first load for the media (1) and my-reviews (2)
     * pages; index 0 only logs, since the customer tab loads from setUserVisibleHint.
     */
    final class ReviewPageChangeListener implements ViewPager.OnPageChangeListener {
        ReviewPageChangeListener() {
        }

        @Override
        public final void onPageScrolled(int x, float y, int i1) {
        }

        @Override
        public final void onPageSelected(int i) {
            switch (i) {
                case 0:
                    FireBaseManager.getInstance();
                    FireBaseManager.logScreenView("ProductReviews-CustomerPage");
                    break;
                case 1:
                    if (ProductReviewsFragment.this.mediaFragment != null) {
                        FireBaseManager.getInstance();
                        FireBaseManager.logScreenView("ProductReviews-Media&ExpertPage");
                        // The flag is set before shouldLoad is checked, so a page that declines to
                        // load is not asked again until the view is recreated.
                        if (!ProductReviewsFragment.this.mediaLoaded) {
                            ProductReviewsFragment.this.mediaLoaded = true;
                            EvaluationMediaFragment mediaFragment = ProductReviewsFragment.this.mediaFragment;
                            if (mediaFragment.shouldLoad()) {
                                HttpClient.execute(new TemplateTask(mediaFragment.getActivity(), mediaFragment.initReqParams()));
                            }
                        }
                    }
                    break;
                case 2:
                    if (ProductReviewsFragment.this.myReviewsFragment != null) {
                        FireBaseManager.getInstance();
                        FireBaseManager.logScreenView("ProductReviews-MyReviewsPage");
                        if (!ProductReviewsFragment.this.myReviewsLoaded) {
                            ProductReviewsFragment.this.myReviewsLoaded = true;
                            MyReviewsFragment myReviewsFragment = ProductReviewsFragment.this.myReviewsFragment;
                            if (myReviewsFragment.shouldLoad()) {
                                HttpClient.execute(new UserOrderCommentsRequest(myReviewsFragment.getActivity(), myReviewsFragment.buildReviewParams()));
                            }
                        }
                    }
                    break;

            }
        }

        @Override
        public final void onPageScrollStateChanged(int i) {
        }
    }

    @Override // app.shop.ReviewContract.ReviewPresenter
    public final void onResult(ReviewContract.ReviewView obj) {
        this.presenter = obj;
    }

    /**
     * All load flags start false. Each tab loads at most once per created view.
     */
    public ProductReviewsFragment() {
        this.fragments = new ArrayList<>();
        this.customerLoaded = false;
        this.viewCreated = false;
        this.mediaLoaded = false;
        this.myReviewsLoaded = false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.viewPresenter = new ReviewSuccessSubscriber(this);
        this.rootView = x.view().inject(this, layoutInflater, viewGroup);
        // setUserVisibleHint can arrive before the view exists; this flag keeps it from touching
        // tab fragments that onViewCreated has not made yet.
        this.viewCreated = true;
        return this.rootView;
    }

    @Override // app.shop.BaseFragment
    public final void setUserVisibleHint(boolean z) {
        super.setUserVisibleHint(z);
        if (getUserVisibleHint() && this.viewCreated) {
            // Customer reviews load once, on the first visible hint after the view is created.
            if (!(this.customerFragment == null || this.customerLoaded)) {
                this.customerLoaded = true;
                this.customerFragment.reloadData();
            }
            // When the fragment is shown again after the media tab has loaded, its WebView is
            // asked to lay out again.
            if (this.mediaFragment != null && this.mediaLoaded) {
                EvaluationMediaFragment mediaFragment2 = this.mediaFragment;
                if (mediaFragment2.webView != null) {
                    mediaFragment2.webView.requestLayout();
                }
            }
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.pager = view.findViewById(R.id.evaluation_vp);
        this.successLayout = view.findViewById(R.id.write_review_success_layout);
        // Clearing the list and flags lets a recreated view rebuild all three tabs and load each
        // one again.
        this.fragments.clear();
        this.customerLoaded = false;
        this.mediaLoaded = false;
        this.myReviewsLoaded = false;
        this.customerFragment = new CustomerEvaluationFragment();
        this.fragments.add(this.customerFragment);
        this.mediaFragment = new EvaluationMediaFragment();
        this.fragments.add(this.mediaFragment);
        this.myReviewsFragment = new MyReviewsFragment();
        this.fragments.add(this.myReviewsFragment);
        this.pagerAdapter = new ProductPagerAdapter(getChildFragmentManager(), this.fragments);
        // A limit of 3 keeps all three tab pages alive while they are off screen.
        this.pager.setOffscreenPageLimit(3);
        this.pager.setAdapter(this.pagerAdapter);
        this.pager.addOnPageChangeListener(new ReviewPageChangeListener());
        // The listener is registered first, so this jump reaches onPageSelected(2) and starts the
        // my-reviews load.
        if (this.showMyReviews) {
            this.pager.setCurrentItem(2);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        if (this.presenter != null) {
            this.presenter.onComplete();
            this.presenter = null;
        }
        this.pagerAdapter = null;
        if (this.pager != null) {
            this.pager.setAdapter(null);
            this.pager.removeAllViewsInLayout();
            this.pager = null;
        }
    }
}
