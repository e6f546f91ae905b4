/*
 * Presents the RMA step where the user picks products. initViews must run first: it finds the
 * views and picks the title strings that onExit and onEnter read back. onExit opens the edit area
 * and creates or refreshes the ProductAdapter, with its repair mode taken from the order's repair
 * type. The checkbox callbacks write checked flags into the RmaProduct objects of productList. The
 * next button runs checkSelection. It requires at least one selection and sets the repair type to
 * "0" or "1" by comparing counts. onEnter collapses the step and stores the chosen products on
 * rmaOrder. Selections are always built from a Gson copy of productList, so pruning them never
 * changes the adapter's objects.
 */
package app.shop;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.vmalldata.utils.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.dorbebex.global.R;
import com.dorbebex.global.rma.entities.CreateRmaOrderReq;
import com.dorbebex.global.rma.entities.RmaProduct;
import com.dorbebex.global.rma.view.RmaReqStepTitle;
import com.ixlavik.framework.utils.BaseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Step of the RMA request in which the user chooses the products.
 */
public final class RmaChooseProductPage extends RmaBasePresenter implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    private RmaReqStepTitle stepTitle;

    private LinearLayout editLayout;
    private Button nextButton;
    private RecyclerView recyclerView;
    private ProductAdapter productAdapter;

    /**
     * Rebuilt in place by each getSelectedProducts call. It holds objects from a copy of
     * productList, not the adapter's own instances.
     */
    List<RmaProduct> selectedProducts;

    /**
     * The top-level products, each with its sub products. This class only reads the list and
     * changes the checked flags of its elements.
     */
    List<RmaProduct> productList;

    AttrFormatter dialogHelper;

    /**
     * Set in initViews and shown again by onExit and onEnter whenever the step title is redrawn.
     */
    private int titleRes;
    private int subtitleRes;
    /**
     * The mode last given to the adapter. onExit compares it with the order's repair type to
     * decide whether the adapter needs a refresh.
     */
    private boolean repairMode;

    public RmaChooseProductPage(Activity activity, RmaOrderContext orderContext,
                                CreateRmaOrderReq req, String rmaNo, ScrollView scrollView) {
        super(activity, orderContext, req, rmaNo, scrollView);
        dialogHelper = new AttrFormatter(activity);
    }

    protected void initViews() {
        TextView statusTv = activity.findViewById(R.id.rma_choose_edit_return_tv);
        TextView orderDetailStatusTv = activity.findViewById(R.id.rma_order_choose_edit_return_tv);

        // rmaNo "2" picks the replace title strings and leaves the two status TextViews as they
        // were. Any other value picks the return strings and makes both visible.
        if ("2".equals(rmaNo)) {
            titleRes = com.jallevio.login.R.string.rma_order_replace_choose_item;
            subtitleRes = com.jallevio.login.R.string.rma_order_replace_choose_subtitle;
        } else {
            titleRes = com.jallevio.login.R.string.rma_order_return_choose_item;
            subtitleRes = com.jallevio.login.R.string.rma_order_return_choose_subtitle;
            statusTv.setVisibility(View.VISIBLE);
            orderDetailStatusTv.setVisibility(View.VISIBLE);
        }

        stepTitle = activity.findViewById(R.id.rma_req_choose_step);
        stepTitle.stepText.setText("2");
        stepTitle.titleText.setText(activity.getString(titleRes));
        stepTitle.subtitleText.setText(activity.getString(subtitleRes));
        stepTitle.setStatus(2);
        stepTitle.setOnClickListener(this);

        editLayout = activity.findViewById(R.id.rma_req_choose_edit_ll);
        recyclerView = activity.findViewById(R.id.rma_req_choose_edit_rv);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        nextButton = activity.findViewById(R.id.choose_next_btn);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onExit() {
        stepTitle.stepText.setText("2");
        stepTitle.titleText.setText(activity.getString(titleRes));
        stepTitle.subtitleText.setText(activity.getString(subtitleRes));
        stepTitle.setStatus(1);

        // This is true when the repair type is "0", which checkSelection sets when every product
        // and sub product was selected.
        boolean newMode = "0".equals(rmaOrder.getRepairType());
        // On the first call the adapter is created in the current mode. Later calls only touch it
        // when the mode has changed. Comparing the two String.valueOf results compares "true" and
        // "false".
        if (productAdapter == null) {
            repairMode = newMode;
            if (repairMode) {
                if (selectedProducts == null) {
                    selectedProducts = new ArrayList<>();
                }
                getSelectedProducts();// 初始化selectedProducts
            }
            productAdapter = new ProductAdapter(activity, productList, this, repairMode, rmaNo);
            recyclerView.setAdapter(productAdapter);
        } else if (!String.valueOf(repairMode).equals(String.valueOf(newMode))) {
            repairMode = newMode;
            if (selectedProducts == null) {
                selectedProducts = new ArrayList<>();
            }
            if (repairMode) {
                getSelectedProducts();
            }
            // The adapter reads this field when binding, so notifyDataSetChanged redraws every row
            // in the new mode.
            productAdapter.repairMode = repairMode;
            productAdapter.notifyDataSetChanged();
        }
        editLayout.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onEnter() {
        scrollView.scrollTo(0, 0);
        stepTitle.stepText.setText("2");
        stepTitle.titleText.setText(activity.getString(titleRes));
        stepTitle.subtitleText.setText(activity.getString(subtitleRes));
        stepTitle.setStatus(3);

        editLayout.setVisibility(View.GONE);

        List<RmaProduct> result;
        // With rmaNo "1", a checked parent is stored with only its checked subs still nested.
        // Otherwise the result is flat: each checked parent is stored with its sub list set to
        // null, and each checked sub is stored as its own entry whether or not its parent is
        // checked. For example, parent P is checked with S1 checked and S2 not: "1" gives [P{S1}],
        // anything else gives [P, S1].
        if ("1".equals(rmaNo)) {
            result = getSelectedProducts();
            rmaOrder.setRmaProductList(result);
        } else {
            // The Gson round trip makes a deep copy, so setting the sub lists to null below leaves
            // the adapter's products unchanged. This local productList shadows the field.
            String productJson = new Gson().toJson(productList);
            List<RmaProduct> productList = parseList(productJson, RmaProduct.class);
            result = new ArrayList<>();

            List<RmaProduct> subProductList;
            if (!BaseUtils.isListEmpty(productList)) {
                for (RmaProduct product : productList) {
                    // The sub list is taken before it may be set to null, so checked subs of a
                    // checked parent are still added.
                    subProductList = product.getSubProductList();
                    if (product.isChecked()) {
                        product.setSubProductList(null);
                        result.add(product);
                    }
                    if (!BaseUtils.isListEmpty(subProductList)) {
                        for (RmaProduct subProduct : subProductList) {
                            if (subProduct.isChecked()) {
                                result.add(subProduct);
                            }
                        }
                    }
                }
            }
            rmaOrder.setRmaProductList(result);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rma_req_step_edit_iv:
                callback.tryShowReasonAndAddress();
                break;
            case R.id.choose_next_btn:
                // The flow only moves on when at least one product is selected.
                if (checkSelection()) {
                    callback.showProduct();
                }
                break;
            default:
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (compoundButton.getId() == R.id.rma_choose_prd_cb) {
            // The row stores its RmaProduct as a tag under R.id.rma_req_list_prd. The checkbox
            // change is written straight into that object.
            RmaProduct product = (RmaProduct) compoundButton.getTag(R.id.rma_req_list_prd);
            product.setChecked(isChecked);
            List<RmaProduct> subProducts = product.getSubProductList();

            if (!BaseUtils.isListEmpty(subProducts)) {
                // when the main product checkbox checked or unchecked, change the sub products checkbox status either
                for (RmaProduct subPrd : subProducts) {
                    // 为"1"时所有子产品跟随，否则只改服务类子产品
                    if ("1".equals(rmaNo)) {
                        subPrd.setChecked(isChecked);
                    } else {
                        if (subPrd.isServicePrd()) {
                            subPrd.setChecked(isChecked);
                        }
                    }
                }
            }
        } else if (compoundButton.getId() == R.id.sub_prd_cb) {
            // A sub checkbox changes only its own flag, never its parent's.
            RmaProduct product = (RmaProduct) compoundButton.getTag(R.id.rma_req_list_prd);
            product.setChecked(isChecked);
        }
    }

    public boolean checkSelection() {
        // getSelectedProducts rebuilds selectedProducts, and the counts below read that fresh
        // list.
        if (BaseUtils.isListEmpty(getSelectedProducts())) {
            ToastUtils.getInstance().showImageToast(activity,
                    activity.getString(com.jallevio.login.R.string.rma_order_check_invalid), null, 0);
            return false;
        }

        // Both counts add each entry plus the size of its sub list, so every product must have a
        // non-null sub list. Example: P1 has 2 subs and P2 has none, so the total is 2 + 2 = 4. If
        // everything is checked, [P1{2 subs}, P2] also counts 4, giving "0". If one sub of P1 is
        // unchecked, [P1{1 sub}, P2] counts 3, giving "1".
        int allProductCount = 0;
        allProductCount += productList.size();
        for (RmaProduct product : productList) {
            allProductCount += product.getSubProductList().size();
        }
        int selectedProductCount = 0;
        selectedProductCount += selectedProducts.size();
        for (RmaProduct product : selectedProducts) {
            selectedProductCount += product.getSubProductList().size();
        }
        if (selectedProductCount == allProductCount) {
            rmaOrder.setRepairType("0");
        } else {
            rmaOrder.setRepairType("1");
        }
        return true;
    }

    /**
     * A checked parent is kept, with its unchecked subs removed from the copy. An unchecked parent
     * adds only its checked subs, each as a separate entry. If the copy is empty or cannot be
     * parsed, the empty list comes back.
     */
    private List<RmaProduct> getSelectedProducts() {
        if (selectedProducts == null) {
            selectedProducts = new ArrayList<>();
        } else {
            selectedProducts.clear();
        }

        String productJson = new Gson().toJson(productList);
        ArrayList<RmaProduct> productList = parseList(productJson, RmaProduct.class);
        if (BaseUtils.isListEmpty(productList)) {
            return selectedProducts;
        }

        List<RmaProduct> subList;
        for (RmaProduct product : productList) {
            subList = product.getSubProductList();
            if (product.isChecked()) {
                // remove the unchecked sub product
                if (!BaseUtils.isListEmpty(subList)) {
                    Iterator<RmaProduct> iterator = subList.iterator();
                    while (iterator.hasNext()) {
                        RmaProduct subProduct = iterator.next();
                        if (!subProduct.isChecked()) {
                            iterator.remove();
                        }
                    }
                }
                selectedProducts.add(product);
            } else if (!BaseUtils.isListEmpty(subList)) {
                for (RmaProduct subProduct : subList) {
                    if (subProduct.isChecked()) {
                        selectedProducts.add(subProduct);
                    }
                }
            }
        }

        return selectedProducts;
    }

    /**
     * First parses the text as a list of JsonObject, then converts each one to clazz. It returns
     * null for an empty string, malformed JSON or an empty array. Elements that fail to convert
     * are logged and skipped, so the result can be shorter than the input.
     */
    private <T> ArrayList<T> parseList(String s, Class<T> clazz) {
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        ArrayList<JsonObject> jsonList = null;
        Type type = new TypeToken<ArrayList<JsonObject>>() {
        }.getType();// 解析json数组格式
        try {
            jsonList = new Gson().fromJson(s, type);
        } catch (JsonSyntaxException e) {
            AppLog.Companion.debug("RmaOrderReqChoose", "JsonSyntaxException");
        }
        if (BaseUtils.isListEmpty(jsonList)) {
            return null;
        }
        ArrayList<T> list = new ArrayList<>();
        for (JsonObject obj : jsonList) {
            try {
                list.add(new Gson().fromJson(obj, clazz));
            } catch (JsonSyntaxException e) {
                AppLog.Companion.debug("RmaOrderReqChoose", "JsonSyntaxException");
            }
        }
        return list;
    }
}
