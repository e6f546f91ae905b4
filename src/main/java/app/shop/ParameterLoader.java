package app.shop;

import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.SkuSpecific;
import com.dorbebex.global.product.entities.Specification;
import com.dorbebex.global.product.entities.Specifications;
import com.dorbebex.global.product.view.ProductDetailActivity;
import com.ixlavik.framework.utils.BaseUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The parameters tab's presenter: loads the specifications of the page's chosen SKU and hands
 * them to the tab (ProductParameterFragment), which shows them or its empty text.
 */
public final class ParameterLoader implements ParameterContract.ParameterPresenter {
    private final ProductParameterFragment view;
    private final List<Specification> specifications = new ArrayList<>();
    private String specificationName;

    ParameterLoader(ProductParameterFragment view) {
        this.view = view;
        view.onResult(this);
        EventBus.getDefault().register(this);
    }

    /** A copy: the tab's adapter keeps the list it is given and refills it from the next one. */
    @Override
    public List<Specification> getSpecifications() {
        return new ArrayList<>(specifications);
    }

    @Override
    public void setSpecificationName(String specificationName) {
        this.specificationName = specificationName;
    }

    /** Asks the server for the specifications of the page's chosen SKU. */
    @Override
    public void loadParameters(ProductBasicInfoEntity productInfo) {
        ProductDetailActivity activity = (ProductDetailActivity) view.getActivity();
        if (activity == null || activity.getProductState() == null) {
            return;
        }
        HttpClient.execute(new SkuSpecificLoader(activity, activity.getProductState().skuCode));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SkuSpecific skuSpecific) {
        if (!view.isFragmentAlive() || view.getActivity() == null) {
            return;
        }
        String skuCode = ((ProductDetailActivity) view.getActivity()).getProductState().skuCode;
        specifications.clear();
        if (skuSpecific != null && !BaseUtils.isListEmpty(skuSpecific.getSpecificationsList())) {
            for (Specifications forSku : skuSpecific.getSpecificationsList()) {
                if (skuCode != null && skuCode.equals(forSku.getSkuCode()) && forSku.getSpecifications() != null) {
                    specifications.addAll(forSku.getSpecifications());
                }
            }
        }
        view.refreshList();
        view.showStatus(specifications.isEmpty() ? 3 : 0);
    }

    @Override
    public void onComplete() {
        EventBus.getDefault().unregister(this);
    }
}
