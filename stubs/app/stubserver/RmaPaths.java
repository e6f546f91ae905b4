/*
 * Stand-in for the shop server's return and replacement (RMA) paths and its review paths: what of
 * a delivered order can go back (its products, the reasons, the pickup address), the requests the
 * user submits (kept in memory: listed page by page, shown one by one, cancelled), and the reviews
 * the user writes for the products of an order (kept in memory, with their uploaded images).
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.function.Predicate;

final class RmaPaths {
    /** applyType 1 return, 2 replacement. */
    static final String RETURN = "1";
    static final String REPLACE = "2";
    /** RmaStatus: 1 request started, 5 closed (cancelled). */
    static final int STARTED = 1;
    static final int CLOSED = 5;
    /** The order is not delivered (or completed), or nothing of it is left to send back. */
    static final String NOT_RETURNABLE = "50020";
    static final String NO_SUCH_RMA = "50021";
    static final String BAD_REQUEST = "50022";

    /** The reasons a product can go back: package status, reason, repair type (0 whole order, 1 part). */
    private static final String[][] REASONS = {
            {"1", "Unopened", "1", "Changed my mind", "1"},
            {"1", "Unopened", "2", "Ordered by mistake", "1"},
            {"2", "Opened", "3", "Damaged on arrival", "0"},
            {"2", "Opened", "4", "Does not work as described", "0"},
    };

    /** One submitted request. */
    static final class Rma {
        String rmaCode;
        String uid;
        String orderCode;
        int applyType;
        int status = STARTED;
        long applyDate;
        String[] reason;
        String problemDescription;
        JsonElement address;
        int deliveryAddrType;
        final List<ShopData.OrderLine> lines = new ArrayList<>();
        final List<String> photos = new ArrayList<>();
    }

    /** One written review. */
    static final class Review {
        String commentId;
        String uid;
        String orderCode;
        String skuCode;
        String pid;
        int score;
        String content;
        long creationTime;
        final List<String> images = new ArrayList<>();
    }

    private final ShopServer server;
    private final ShopData data;
    final Map<String, Rma> rmas = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    final Map<String, Review> reviews = java.util.Collections.synchronizedMap(new LinkedHashMap<>());
    private final AtomicInteger rmaSeq = new AtomicInteger(700000);
    private final AtomicInteger reviewSeq = new AtomicInteger(800000);
    private final AtomicInteger imageSeq = new AtomicInteger();

    RmaPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/v1/buildRmaOrder", signedIn(OrderPaths.NOT_SIGNED_IN, this::build));
        server.route("/mcp/v1/createRmaOrder", signedIn(OrderPaths.NOT_SIGNED_IN, this::create));
        server.route("/mcp/queryRmaRecodeList", signedIn(OrderPaths.NOT_SIGNED_IN, this::list));
        server.route("/mcp/queryRmaDetail", signedIn(OrderPaths.NOT_SIGNED_IN, this::detail));
        server.route("/mcp/v1/cancelRmaOrder", signedIn(OrderPaths.NOT_SIGNED_IN, this::cancel));
        server.route("/rms/comment/addComment", signedIn(OrderPaths.NOT_SIGNED_IN, this::reviewProduct));
        server.route("/csrf/comment/uploadImage.json", signedIn(OrderPaths.NOT_SIGNED_IN, this::uploadImage));
        server.route("/rms/comment/saveComment.json", signedIn(OrderPaths.NOT_SIGNED_IN, this::saveReview));
        server.route("/rms/comment/saveServiceComment", signedIn(OrderPaths.NOT_SIGNED_IN, this::saveServiceReview));
        server.route("/rms/comment/getUserCommentProduct.json", signedIn("42003", this::userReviews));
        server.route("/rms/comment/getUserCommentDetail.json", signedIn("42003", this::reviewDetail));
        server.route("/rms/comment/getUserOrderAndPrdComments.json", signedIn("42003", this::productReviewsOfUser));
        server.route("/rms/comment/updateComment.json", signedIn("42003", this::updateReview));
    }

    /** One path's work for a signed-in caller, uid. */
    private interface UserRoute {
        Object handle(Call call, String uid) throws Exception;
    }

    /** The path's work for a signed-in caller; one not signed in gets the failure code notSignedIn. */
    private static ShopServer.Route signedIn(String notSignedIn, UserRoute route) {
        return call -> {
            String uid = call.userId();
            return uid == null ? Call.fail(notSignedIn, "not signed in") : route.handle(call, uid);
        };
    }

    /** BuildRmaOrder: the order's products not yet in an open request, the reasons and the delivery address. */
    private Object build(Call call, String uid) {
        ShopData.Order order = returnable(uid, call.param("orderCode"));
        if (order == null) {
            return Call.fail(NOT_RETURNABLE, "this order cannot be returned");
        }
        List<Object> products = new ArrayList<>();
        for (ShopData.OrderLine line : open(order)) {
            products.add(product(line, call.base()));
        }
        if (products.isEmpty()) {
            return Call.fail(NOT_RETURNABLE, "every product of this order is already being returned");
        }
        String applyType = call.param("applyType", RETURN);
        List<Object> reasons = new ArrayList<>();
        for (String[] r : REASONS) {
            reasons.add(Call.obj("applyType", applyType, "packageStatus", r[0], "packageStatusDesc", r[1],
                    "repairReason", r[2], "repairReasonDesc", r[3], "repairType", r[4]));
        }
        return Call.ok("products", products, "orderAddressInfo", order.address, "orderCode", order.orderCode,
                "applyType", applyType, "repairReasonList", reasons);
    }

    /** CreateRmaOrderResp: a request for the chosen products of a delivered order, with a reason and a 5-500 character description. */
    private Object create(Call call, String uid) {
        ShopData.Order order = returnable(uid, call.param("orderCode"));
        if (order == null) {
            return Call.fail(NOT_RETURNABLE, "this order cannot be returned");
        }
        String applyType = call.param("applyType", "");
        String[] reason = reason(call.param("packageStatus"), call.param("repairReason"));
        String description = call.param("problemDescription", "");
        if (!(RETURN.equals(applyType) || REPLACE.equals(applyType)) || reason == null
                || description.length() < 5 || description.length() > 500) {
            return Call.fail(BAD_REQUEST, "the request is incomplete");
        }
        List<ShopData.OrderLine> open = open(order);
        Rma rma = new Rma();
        for (String skuCode : chosenSkus(call.param("rmaProductList"))) {
            for (ShopData.OrderLine line : open) {
                if (line.sku.skuCode.equals(skuCode) && !rma.lines.contains(line)) {
                    rma.lines.add(line);
                }
            }
        }
        if (rma.lines.isEmpty()) {
            return Call.fail(BAD_REQUEST, "no product of this order was chosen");
        }
        rma.rmaCode = String.valueOf(rmaSeq.incrementAndGet());
        rma.uid = uid;
        rma.orderCode = order.orderCode;
        rma.applyType = Integer.parseInt(applyType);
        rma.applyDate = System.currentTimeMillis();
        rma.reason = reason;
        rma.problemDescription = description;
        rma.deliveryAddrType = call.intParam("deliveryAddrType", 1);
        String address = call.param("orderAddressInfo");
        if (address != null && address.trim().startsWith("[")) {
            JsonArray addresses = JsonParser.parseString(address).getAsJsonArray();
            rma.address = addresses.size() > 0 ? addresses.get(0) : null;
        }
        String photos = call.param("photoList");
        if (photos != null && photos.trim().startsWith("[")) {
            for (JsonElement photo : JsonParser.parseString(photos).getAsJsonArray()) {
                JsonElement path = photo.getAsJsonObject().get("path");
                if (path != null && !path.isJsonNull()) {
                    rma.photos.add(path.getAsString());
                }
            }
        }
        rmas.put(rma.rmaCode, rma);
        return Call.ok("rmaCode", rma.rmaCode);
    }

    /** UserReturnsListEntity: page pageNumber (pageSize each) of the caller's requests, newest first. */
    private Object list(Call call, String uid) {
        List<Rma> mine = newestFirst(rmas, rma -> uid.equals(rma.uid));
        List<Object> rows = page(mine, call.intParam("pageNumber", 1), call.intParam("pageSize", 10),
                rma -> baseInfo(rma, call.base()));
        return Call.ok("rmaBaseInfoVOS", rows, "totalRow", mine.size());
    }

    /** RmaDetailResp: one of the caller's requests. */
    private Object detail(Call call, String uid) {
        Rma rma = own(uid, call.param("rmaCode"));
        if (rma == null) {
            return Call.fail(NO_SUCH_RMA, "no such request");
        }
        List<Object> photos = new ArrayList<>();
        for (String path : rma.photos) {
            photos.add(Call.obj("path", path, "originPath", path));
        }
        Map<String, Object> detail = Call.obj("rmaBaseInfoVO", baseInfo(rma, call.base()),
                "rmaProductsList", products(rma, call.base()), "rmaPhotoList", photos,
                "createDate", rma.applyDate, "applyType", rma.applyType, "status", rma.status,
                "repairReason", Integer.parseInt(rma.reason[2]), "packageStatus", Integer.parseInt(rma.reason[0]),
                "repairReasonDis", rma.reason[3], "packageStatusDis", rma.reason[1],
                "problemDescription", rma.problemDescription);
        return Call.ok("rmaDetail", detail);
    }

    /** CancelRmaOrderResp: a request still in its first steps is closed; its products can go back again. */
    private Object cancel(Call call, String uid) {
        Rma rma = own(uid, call.param("rmaCode"));
        if (rma == null) {
            return Call.fail(NO_SUCH_RMA, "no such request");
        }
        synchronized (rma) {
            if (rma.status != STARTED && rma.status != 3) {
                return Call.fail("50023", "this request can no longer be cancelled");
            }
            rma.status = CLOSED;
        }
        return Call.ok();
    }

    /** AddCommentResponse: the products of the caller's delivered order that can be reviewed. */
    private Object reviewProduct(Call call, String uid) {
        ShopData.Order order = returnable(uid, call.param("orderCode"));
        if (order == null) {
            return Call.fail(NOT_RETURNABLE, "this order cannot be reviewed yet");
        }
        List<Object> products = new ArrayList<>();
        for (ShopData.OrderLine line : order.lines) {
            if (reviewOf(uid, order.orderCode, line.sku.skuCode) == null) {
                products.add(Call.obj("skuCode", line.sku.skuCode, "skuName", line.sku.sbomName,
                        "pid", line.sku.product.prdId, "price", line.price.toPlainString(), "quantity", line.qty));
            }
        }
        return Call.ok("data", Call.obj("orderCode", order.orderCode,
                "orderCreateTime", String.valueOf(order.orderTime), "serviceFlag", 0, "products", products));
    }

    /** UploadEntity: the uploaded image's addresses on this server (resultCode 0). */
    private Object uploadImage(Call call, String uid) {
        if (call.body.isEmpty()) {
            return Call.obj("resultCode", 60003);
        }
        String name = "review-" + imageSeq.incrementAndGet() + ".jpg";
        return Call.obj("resultCode", 0, "data", Call.obj("small", call.base() + "/img/" + name,
                "large", call.base() + "/img/" + name));
    }

    /** SaveCommentEntity: the caller's review of a product of a delivered order (score 1-5, at least 10 characters). */
    private Object saveReview(Call call, String uid) {
        String orderCode = call.param("orderCode");
        ShopData.Order order = returnable(uid, orderCode);
        String skuCode = call.param("skuCode");
        boolean inOrder = false;
        if (order != null) {
            for (ShopData.OrderLine line : order.lines) {
                inOrder |= line.sku.skuCode.equals(skuCode);
            }
        }
        int score = call.intParam("score", 0);
        String content = call.param("content", "");
        if (!inOrder || score < 1 || score > 5 || content.length() < 10) {
            return Call.fail(BAD_REQUEST, "the review is incomplete");
        }
        if (reviewOf(uid, orderCode, skuCode) != null) {
            return Call.fail("50024", "this product is already reviewed");
        }
        Review review = new Review();
        review.commentId = String.valueOf(reviewSeq.incrementAndGet());
        review.uid = uid;
        review.orderCode = orderCode;
        review.skuCode = skuCode;
        review.pid = call.param("pid");
        review.score = score;
        review.content = content;
        review.creationTime = System.currentTimeMillis();
        review.images.addAll(call.listParam("images"));
        reviews.put(review.commentId, review);
        return Call.ok("commentId", review.commentId);
    }

    /** SaveServiceCommentEntity: the service scores of an order are taken as given. */
    private Object saveServiceReview(Call call, String uid) {
        return Call.ok();
    }

    /** UserCommentProductdataResp: page pageNum (pageSize each) of the caller's reviews, newest first. */
    private Object userReviews(Call call, String uid) {
        List<Review> mine = newestFirst(reviews, review -> uid.equals(review.uid));
        int page = Math.max(1, call.intParam("pageNum", 1));
        int size = Math.max(1, call.intParam("pageSize", 20));
        List<Object> comments = page(mine, page, size, RmaPaths::comment);
        int totalPage = (mine.size() + size - 1) / size;
        return Call.ok("data", Call.obj("commentList", comments, "commentCount", mine.size(),
                "page", Call.obj("totalPage", totalPage, "totalRow", mine.size(), "pageNum", page)));
    }

    /** UserCommentProductResp: of the product's SKUs (skuCodes), the caller's delivered ones still to review and the caller's reviews. */
    private Object productReviewsOfUser(Call call, String uid) {
        List<String> skuCodes = java.util.Arrays.asList(String.valueOf(call.param("skuCodes")).split(","));
        List<Object> products = new ArrayList<>();
        synchronized (data.orders) {
            for (ShopData.Order order : data.orders.values()) {
                if (returnable(uid, order.orderCode) == null) {
                    continue;
                }
                for (ShopData.OrderLine line : order.lines) {
                    if (skuCodes.contains(line.sku.skuCode) && reviewOf(uid, order.orderCode, line.sku.skuCode) == null) {
                        products.add(Call.obj("orderCode", order.orderCode, "skuCode", line.sku.skuCode,
                                "sbomName", line.sku.sbomName, "orderTime", String.valueOf(order.orderTime)));
                    }
                }
            }
        }
        List<Object> comments = new ArrayList<>();
        for (Review review : newestFirst(reviews, r -> uid.equals(r.uid) && skuCodes.contains(r.skuCode))) {
            comments.add(comment(review));
        }
        return Call.ok("data", Call.obj("commentProduct", products, "commentList", comments, "commentCount", comments.size()));
    }

    /** GetUserCommentDetailEntity: one of the caller's reviews, to be edited. */
    private Object reviewDetail(Call call, String uid) {
        Review review = ownReview(uid, call.param("commentId"));
        return review == null ? Call.fail(BAD_REQUEST, "no such review") : Call.ok("data", comment(review));
    }

    /** UpdateCommentEntity: the caller's review gets the new score and text; it keeps the old images named in oldImages and gains the new ones. */
    private Object updateReview(Call call, String uid) {
        Review review = ownReview(uid, call.param("commentId"));
        int score = call.intParam("score", 0);
        String content = call.param("content", "");
        if (review == null || score < 1 || score > 5 || content.length() < 10) {
            return Call.fail(BAD_REQUEST, "the review is incomplete");
        }
        synchronized (review) {
            review.score = score;
            review.content = content;
            review.images.retainAll(call.listParam("oldImages"));
            review.images.addAll(call.listParam("images"));
        }
        return Call.ok("commentId", review.commentId);
    }

    /** Comment: a review; an image's id is its address. */
    private static Map<String, Object> comment(Review r) {
        List<Object> images = new ArrayList<>();
        for (String image : r.images) {
            images.add(Call.obj("id", image, "small", image, "large", image));
        }
        return Call.obj("commentId", r.commentId, "productId", r.pid == null ? 0 : Long.parseLong(r.pid),
                "orderCode", r.orderCode, "skuCode", r.skuCode, "score", r.score, "content", r.content,
                "creationTime", r.creationTime, "images", images);
    }

    /** The values of map that mine accepts, the last put first. */
    private static <T> List<T> newestFirst(Map<String, T> map, Predicate<T> mine) {
        List<T> list = new ArrayList<>();
        synchronized (map) {
            for (T value : map.values()) {
                if (mine.test(value)) {
                    list.add(0, value);
                }
            }
        }
        return list;
    }

    /** Page page (size rows each; both count from at least 1) of all, each as row makes it. */
    private static <T> List<Object> page(List<T> all, int page, int size, Function<T, Object> row) {
        page = Math.max(1, page);
        size = Math.max(1, size);
        List<Object> rows = new ArrayList<>();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(row.apply(all.get(i)));
        }
        return rows;
    }

    private Review ownReview(String uid, String commentId) {
        Review review = commentId == null ? null : reviews.get(commentId);
        return review != null && uid.equals(review.uid) ? review : null;
    }

    /** The caller's order when it is delivered (6) or completed (7), else null. */
    private ShopData.Order returnable(String uid, String orderCode) {
        ShopData.Order order = orderCode == null ? null : data.orders.get(orderCode);
        if (order == null || !uid.equals(order.uid) || (order.orderStatus != 6 && order.orderStatus != 7)) {
            return null;
        }
        return order;
    }

    /** The order's lines that no open request holds. */
    private List<ShopData.OrderLine> open(ShopData.Order order) {
        List<ShopData.OrderLine> lines = new ArrayList<>(order.lines);
        synchronized (rmas) {
            for (Rma rma : rmas.values()) {
                if (rma.orderCode.equals(order.orderCode) && rma.status != CLOSED) {
                    lines.removeAll(rma.lines);
                }
            }
        }
        return lines;
    }

    private Rma own(String uid, String rmaCode) {
        Rma rma = rmaCode == null ? null : rmas.get(rmaCode);
        return rma != null && uid.equals(rma.uid) ? rma : null;
    }

    private Review reviewOf(String uid, String orderCode, String skuCode) {
        synchronized (reviews) {
            for (Review review : reviews.values()) {
                if (review.uid.equals(uid) && review.orderCode.equals(orderCode) && review.skuCode.equals(skuCode)) {
                    return review;
                }
            }
        }
        return null;
    }

    private static String[] reason(String packageStatus, String repairReason) {
        for (String[] r : REASONS) {
            if (r[0].equals(packageStatus) && r[2].equals(repairReason)) {
                return r;
            }
        }
        return null;
    }

    /** The SKU codes of an rmaProductList (a JSON array of RmaProduct), sub products included. */
    private static List<String> chosenSkus(String productList) {
        List<String> codes = new ArrayList<>();
        if (productList != null && productList.trim().startsWith("[")) {
            addSkus(JsonParser.parseString(productList).getAsJsonArray(), codes);
        }
        return codes;
    }

    private static void addSkus(JsonArray products, List<String> codes) {
        for (JsonElement e : products) {
            JsonObject product = e.getAsJsonObject();
            if (product.has("skuCode") && !product.get("skuCode").isJsonNull()) {
                codes.add(product.get("skuCode").getAsString());
            }
            if (product.has("subProductList") && product.get("subProductList").isJsonArray()) {
                addSkus(product.getAsJsonArray("subProductList"), codes);
            }
        }
    }

    /** RmaProduct: an order line. */
    private static Map<String, Object> product(ShopData.OrderLine line, String base) {
        return Call.obj("skuCode", line.sku.skuCode, "skuName", line.sku.sbomName,
                "productName", line.sku.sbomName, "quantity", String.valueOf(line.qty), "salePrice", line.price,
                "productType", "S0", "photoPath", "product/", "photoName", line.sku.product.prdId + ".png",
                "productPhoto", Call.obj("photoPath", "product/", "photoName", line.sku.product.prdId + ".png"),
                "subProductList", new ArrayList<>());
    }

    private static List<Object> products(Rma rma, String base) {
        List<Object> list = new ArrayList<>();
        for (ShopData.OrderLine line : rma.lines) {
            list.add(product(line, base));
        }
        return list;
    }

    /** RmaBaseInfoVO: one row of the request list. */
    private static Map<String, Object> baseInfo(Rma rma, String base) {
        BigDecimal refund = BigDecimal.ZERO;
        for (ShopData.OrderLine line : rma.lines) {
            refund = refund.add(line.price.multiply(BigDecimal.valueOf(line.qty)));
        }
        return Call.obj("rmaCode", rma.rmaCode, "orderCode", rma.orderCode, "rmaStatus", rma.status,
                "applyType", rma.applyType, "repairType", Integer.parseInt(rma.reason[4]),
                "rmaReason", Integer.parseInt(rma.reason[2]), "packageStatus", Integer.parseInt(rma.reason[0]),
                "problemDescription", rma.problemDescription, "deliveryAddrType", rma.deliveryAddrType,
                "deliveryAddress", rma.address, "rmaProductList", products(rma, base), "applyDate", rma.applyDate,
                "refundAmt", refund);
    }
}
