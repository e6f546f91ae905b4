package app.shop;

import android.content.Context;
import android.util.ArrayMap;

import com.dorbebex.global.product.entities.SkuInfo;

import java.util.List;

/**
 * Starts the product page's comment-side requests.
 */
public final class CommentLoader {
    private CommentLoader() {
    }

    /**
     * Queries one page (10 a page) of a product's questions and answers; the answer is posted as a
     * QueryConsultationResp tagged with the product id and basicQa.
     */
    public static void load(Context context, String pageNo, String productId, boolean basicQa) {
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put("productId", productId);
        params.put("pageNo", pageNo);
        params.put("pageSize", "10");
        HttpClient.execute(new ConsultationInfoRequest(context, params, basicQa));
    }

    /**
     * Loads the product's display details (ProductBasicInfoEntity, tagged with the product id and
     * the requested SKU code) for the page that opens it.
     */
    public static void loadCommentSummary(Context context, String productId, String sbomCode) {
        HttpClient.execute(new ProductDetailTask(context, productId, sbomCode));
    }

    /**
     * Queries one page of a product's comments; the CommentDataEntity posted carries the request
     * type, the requester's hash code, the verified-buyer flag and whether the product page's
     * summary (usedInProduct) or the reviews tab asked.
     */
    public static void loadCommentList(Context context, int activityHashcode, ArrayMap<String, String> params,
                                       int commentDataType, boolean verifyBuyer, boolean usedInProduct) {
        CommentListTask task = new CommentListTask(context, params, commentDataType);
        task.activityHashcode = activityHashcode;
        task.verifyBuyer = verifyBuyer;
        task.usedInProduct = usedInProduct;
        HttpClient.execute(task);
    }

    /**
     * Queries the deposit activity of each SKU of a deposit product; each answer is posted as a
     * QuerySbomDepositActivityResp tagged with the SKU code and the context's hash code.
     */
    public static void loadDepositComments(List<SkuInfo> skus, Context context) {
        for (SkuInfo sku : skus) {
            HttpClient.execute(new SbomDepositRequest(context, sku.getSbomCode()));
        }
    }
}
