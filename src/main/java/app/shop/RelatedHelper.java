/*
 * Shows related products in a horizontal RecyclerView inside relatedLayout; the owner must assign
 * both views before bindProducts is called. Each bind builds a fresh adapter over the given list,
 * with its rows made in code, and perform detaches it again.
 */
package app.shop;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.product.entities.RelatedProductNew;
import com.ixlavik.framework.utils.BaseUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The product page's related products: a horizontal list of names and prices; a tap opens that
 * product's page. Hidden when there are none.
 */
public final class RelatedHelper implements Performable {
    private final Fragment fragment;
    ViewStub viewStub;
    View relatedLayout;
    RecyclerView recommendedRecycler;
    RecyclerView.Adapter adapter;

    RelatedHelper(Fragment fragment) {
        this.fragment = fragment;
    }

    public void bindProducts(final List<RelatedProductNew> products) {
        // Returns quietly until both views are assigned; the list is not kept, so a call made that
        // early is lost.
        if (relatedLayout == null || recommendedRecycler == null) {
            return;
        }
        // A null or empty list hides the section instead of showing an empty row.
        if (BaseUtils.isListEmpty(products)) {
            relatedLayout.setVisibility(View.GONE);
            return;
        }
        relatedLayout.setVisibility(View.VISIBLE);
        recommendedRecycler.setLayoutManager(new LinearLayoutManager(recommendedRecycler.getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        // Each call makes a new adapter that wraps the given list itself; the empty check above
        // keeps getItemCount from reading a null list.
        adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // Child 0 holds the name and child 1 the price, and onBindViewHolder finds them by
                // these indexes.
                LinearLayout item = new LinearLayout(parent.getContext());
                item.setOrientation(LinearLayout.VERTICAL);
                item.addView(new TextView(parent.getContext()));
                item.addView(new TextView(parent.getContext()));
                return new RecyclerView.ViewHolder(item) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                final RelatedProductNew product = products.get(position);
                ViewGroup item = (ViewGroup) holder.itemView;
                ((TextView) item.getChildAt(0)).setText(product.getProductName());
                ((TextView) item.getChildAt(1)).setText(product.getPrice() == null ? "" : product.getPrice().toPlainString());
                // The listener is set on every bind, so a recycled row's listener is replaced and
                // always opens the product now shown.
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Map<String, String> extras = new HashMap<>();
                        // The product id goes in as a string, so id 123 gives prdId "123", and the
                        // SBOM code goes in as skuCode.
                        extras.put("prdId", String.valueOf(product.getProductID()));
                        extras.put("skuCode", product.getSbomCode());
                        JumpActivityUtils.startActivityByPrdId(v.getContext(), extras, false);
                    }
                });
            }

            @Override
            public int getItemCount() {
                return products.size();
            }
        };
        recommendedRecycler.setAdapter(adapter);
    }

    @Override
    public void perform() {
        // Detaching the adapter and clearing the field lets both be released along with their
        // product list.
        if (recommendedRecycler != null) {
            recommendedRecycler.setAdapter(null);
        }
        adapter = null;
    }
}
