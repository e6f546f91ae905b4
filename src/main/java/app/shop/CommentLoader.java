package app.shop;

import android.content.Context;
import android.util.ArrayMap;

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
}
