package app.shop;

import com.dorbebex.global.rma.entities.RmaProduct;

import java.util.ArrayList;
import java.util.List;

/**
 * Readies the products of a built RMA order for the product step: each product gets a sub product
 * list (empty when it has none), as the step's selection counts read it unchecked.
 */
final class RmaProductConverter {

    private RmaProductConverter() {
    }

    static List<RmaProduct> convert(List<RmaProduct> products) {
        List<RmaProduct> result = new ArrayList<>(products.size());
        for (RmaProduct product : products) {
            if (product.getSubProductList() == null) {
                product.setSubProductList(new ArrayList<RmaProduct>());
            }
            result.add(product);
        }
        return result;
    }
}
