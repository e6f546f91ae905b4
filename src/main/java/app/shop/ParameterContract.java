/*
 * Pairs a view callback typed on its presenter with a presenter that loads parameters from basic
 * product info and exposes the resulting specification list and a chosen specification name.
 */
package app.shop;

import com.dorbebex.global.product.entities.ProductBasicInfoEntity;
import com.dorbebex.global.product.entities.Specification;

import java.util.List;

public interface ParameterContract {
    interface ParameterView extends TypedResultCallback<ParameterPresenter> {

    }

    interface ParameterPresenter extends ActionCallback {
        /**
         * 商品的规格参数
         */
        List<Specification> getSpecifications();

        void setSpecificationName(String specificationName);

        void loadParameters(ProductBasicInfoEntity productInfo);
    }
}
