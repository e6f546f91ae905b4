/*
 * Shows a product's specification groups in an expandable list whose groups stay expanded. Data
 * loads lazily, the first time the fragment is both visible and has its view. The presenter
 * arrives through onResult. loadData asks it to load the host ProductDetailActivity's product, or
 * shows status 1 when offline. refreshList copies the presenter's list into the adapter and
 * expands the groups. onDestroyView completes and drops the presenter, and clearState detaches the
 * listeners.
 */
package app.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.android.vmalldata.view.JallevioProgressBar;
import com.dorbebex.global.R;
import com.dorbebex.global.product.entities.Specification;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_product_details)
public final class ProductParameterFragment extends BaseFragment implements ParameterContract.ParameterView {


    private ProductDetailActivity activity;
    /**
     * Filled by the xUtils injection in onCreateView; it is null until then.
     */
    @ViewInject(R.id.paramater_elv)
    private ExpandableListView listView;
    private ParameterLoader paramLoader;
    private GroupClickListener groupClickListener;
    private SpecificationAdapter parameterAdapter;
    private RetryClickListener retryClickListener;
    private final String logTag = "ProductAllParameterFragment";
    private View rootView;
    private TextView emptyView;
    /**
     * Together with dataRequested, this makes the lazy path call loadData at most once per
     * instance. dataRequested is never reset.
     */
    private boolean viewCreated = false;
    private boolean dataRequested = false;
    private JallevioProgressBar progressBar;
    ParameterContract.ParameterPresenter presenter;

    /**
     * The listeners are created once here, so the same instances are reused on every view and
     * clearState can drop them.
     */
    public ProductParameterFragment() {
        listView = null;
        groupClickListener = new GroupClickListener();
        retryClickListener = new RetryClickListener();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AppLog.getInstance().info("ProductAllParameterFragment", "ProductAllParameterFragment onCreateView");
        paramLoader = new ParameterLoader(this);
        // The host must be a ProductDetailActivity; any other activity makes this cast throw
        // ClassCastException.
        activity = (ProductDetailActivity) getActivity();
        // The injection inflates the @ContentView layout and fills the @ViewInject fields, so
        // listView can be used only after this line.
        rootView = org.xutils.x.view().inject(this, inflater, container);
        progressBar = rootView.findViewById(R.id.progress_bar);
        progressBar.setVisibility(View.VISIBLE);
        errorLayout = rootView.findViewById(R.id.error_layout);
        networkErrorLayout = rootView.findViewById(com.jallevio.login.R.id.honor_channel_network_error);
        serverErrorLayout = rootView.findViewById(com.jallevio.login.R.id.honor_channel_server_error);
        emptyView = rootView.findViewById(R.id.tv_no_content);
        // onResult must already have supplied the presenter, because its list backs the adapter.
        parameterAdapter = new SpecificationAdapter(getActivity(), presenter.getSpecifications());
        listView.setAdapter(parameterAdapter);
        listView.setOnGroupClickListener(groupClickListener);
        if (errorLayout != null) {
            errorLayout.setOnClickListener(retryClickListener);
        }
        viewCreated = true;
        // Covers the case where the fragment became visible before its view existed;
        // setUserVisibleHint covers the reverse order.
        if (getUserVisibleHint() && !dataRequested) {
            dataRequested = true;
            loadData();
        }
        return rootView;
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint() && viewCreated && !dataRequested) {
            dataRequested = true;
            loadData();
        }
    }

    /**
     * Nothing happens without a presenter. Offline, status 1 hides both the list and the empty
     * text. Retry clicks call this directly, bypassing the dataRequested flag.
     */
    public void loadData() {
        ParameterContract.ParameterPresenter presenter = this.presenter;
        if (presenter != null) {
            if (isNetworkAvailable()) {
                presenter.loadParameters(activity.getProductState().productInfo);
            } else {
                showStatus(1);
            }
        }
    }

    @Override
    public final void onResult(ParameterContract.ParameterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onDestroyView() {
        // The presenter is completed before the reference is dropped; after that, loadData does
        // nothing.
        ParameterContract.ParameterPresenter presenter = this.presenter;
        if (presenter != null) {
            presenter.onComplete();
            this.presenter = null;
        }
        super.onDestroyView();
    }

    /**
     * Without an adapter, one is built from the presenter's list. Otherwise the rows are replaced
     * only when the new list is non-empty, so an empty result keeps the old rows. Every group is
     * then expanded, for example indexes 0 to 2 for three specification groups.
     */
    public final void refreshList() {
        if (this.parameterAdapter == null) {
            this.parameterAdapter = new SpecificationAdapter(getContext(), this.presenter.getSpecifications());
            listView.setAdapter(this.parameterAdapter);
        } else {
            List<Specification> list = this.presenter.getSpecifications();
            if (!BaseUtils.isListEmpty(list)) {
                this.parameterAdapter.specifications.clear();
                this.parameterAdapter.specifications.addAll(list);
                this.parameterAdapter.notifyDataSetChanged();
            }
        }
        List<Specification> list = this.presenter.getSpecifications();

        for(int i = 0; i < list.size(); ++i) {
            this.listView.expandGroup(i);
        }
    }
    // 根据状态切换列表和空视图
    @Override
    public final void showStatus(int state) {
        progressBar.setVisibility(View.GONE);
        super.showStatus(state);
        switch (state) {
            case 1:
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case 2:
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.GONE);
                break;
            case 0:
                listView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                break;
            case 3:
                listView.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
                emptyView.setText(getResources().getString(com.jallevio.login.R.string.specs_no_data));
                break;
            default:
                break;
        }
    }

    @Override
    public final void clearState() {
        AppLog.Companion.debug("ProductAllParameterFragment", "ProductAllParameterFragment call release");
        if (errorLayout != null) {
            errorLayout.setOnClickListener(null);
        }
        retryClickListener = null;
        if (listView != null) {
            listView.setOnGroupClickListener(null);
        }
        groupClickListener = null;
        activity = null;
    }
    final class GroupClickListener implements ExpandableListView.OnGroupClickListener {
        @Override
        public final boolean onGroupClick(ExpandableListView parent, View view, int groupPosition, long id) {
            // Returning true consumes the click, so groups cannot be collapsed and stay expanded
            // as refreshList left them.
            return true;
        }

        private GroupClickListener() {
        }

    }

    final class RetryClickListener implements View.OnClickListener {
        @Override
        public final void onClick(View view) {
            loadData();
        }

        private RetryClickListener() {
        }

    }
}
