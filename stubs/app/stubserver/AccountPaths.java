/*
 * Stand-in for the shop's paths behind the me tab's own screens: the V-code page's captcha (a PNG
 * of four letters drawn here, kept per signed-in user, good for one try) and its V-code use
 * (priority/usePriority: a V-code from account-data.json, checked with that captcha, opens its
 * product once), the user's coupons by type (available, used, expired) and the products a coupon
 * applies to (with their prices), the points balance and the points history by page, and the
 * review draw (ams/prize/appraisePrize: how many draws an order has left, and a draw, whose first
 * win puts the prize coupon among the user's coupons), and the product page's coupons: the coupon
 * batches of account-data.json that apply to a SKU, and receiving one (as many times as its
 * limitPerUser), which puts a coupon of that batch among the user's coupons; a guest who receives
 * gets 9206, the code the page asks to sign in on. Each user starts with the coupons of
 * account-data.json and their own points history there (none for a member it doesn't list); what
 * they use or win is kept in memory, each order paid with points a dated line with its order code. A guest gets
 * 200916 (not signed in), the code these screens log in on.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class AccountPaths {
    private final ShopServer server;
    final JsonObject file;
    private final SecureRandom random = new SecureRandom();
    /** V-codes used so far. */
    final Set<String> usedVcodes = ConcurrentHashMap.newKeySet();
    /** uid -> V-code tries that matched no code. */
    final Map<String, Integer> wrongVcodes = new ConcurrentHashMap<>();
    /** uid -> the user's coupons (copies of account-data.json's, then what was won). */
    final Map<String, List<JsonObject>> coupons = new ConcurrentHashMap<>();
    /** uid + order code -> draws played for that order. */
    final Map<String, Integer> draws = new ConcurrentHashMap<>();
    /** users who have won the draw's prize. */
    final Set<String> winners = ConcurrentHashMap.newKeySet();
    /** uid -> the user's points history, oldest first (copies of account-data.json's, then the orders paid with points). */
    final Map<String, List<JsonObject>> pointsHistory = new ConcurrentHashMap<>();

    AccountPaths(ShopServer server) {
        this.server = server;
        try (InputStream in = AccountPaths.class.getResourceAsStream("account-data.json")) {
            if (in == null) {
                throw new IOException("account-data.json is not on the class path");
            }
            file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("/mcp/message/getRandomCode", this::captcha);
        server.route("/mcp/v1/priority/usePriority", this::useVcode);
        server.route("/mcp/queryUserCouponList", this::couponList);
        server.route("/mcp/coupon/queryCouponInfo", this::couponInfo);
        server.route("/mcp/querySkuDetailDispInfo", this::skuDetails);
        server.route("/mcp/queryUserPointBalanceDetail", this::pointBalance);
        server.route("/mcp/point/queryPointHisDetail", this::pointHistory);
        server.route("/ams/prize/appraisePrize", this::draw);
        server.route("/ams/coupon/queryCouponBySbom", this::skuCoupons);
        server.route("/ams/coupon/receive", this::receiveCoupon);
    }

    /** The captcha image (PNG bytes) for the signed-in user; a new one replaces the last. */
    private Object captcha(Call call) throws IOException {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append((char) ('a' + random.nextInt(26)));
        }
        server.data.captchas.put(uid, code.toString());
        BufferedImage image = new BufferedImage(100, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(223, 223, 223));
        g.fillRect(0, 0, 100, 40);
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 24));
        for (int i = 0; i < 4; i++) {
            g.setColor(new Color(random.nextInt(128), random.nextInt(128), random.nextInt(128)));
            g.drawString(String.valueOf(code.charAt(i)), 8 + i * 22, 28 + random.nextInt(6) - 3);
        }
        g.drawLine(random.nextInt(100), random.nextInt(40), random.nextInt(100), random.nextInt(40));
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        call.contentType("image/png");
        return out.toByteArray();
    }

    /** VCodeResponse: the V-code's product when the code and the captcha are right, else why not. */
    private Object useVcode(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        // a captcha is good for one try
        String captcha = server.data.captchas.remove(uid);
        if (captcha == null || !captcha.equalsIgnoreCase(call.param("verifyCode", ""))) {
            return Call.fail("50035", "wrong captcha");
        }
        if (wrongVcodes.getOrDefault(uid, 0) >= file.get("maxWrongVcodes").getAsInt()) {
            return Call.fail("50050", "too many wrong V-codes");
        }
        String priorityCode = call.param("priorityCode", "").trim().toLowerCase();
        JsonObject vcode = null;
        for (JsonElement e : file.getAsJsonArray("vcodes")) {
            if (e.getAsJsonObject().get("code").getAsString().equals(priorityCode)) {
                vcode = e.getAsJsonObject();
            }
        }
        if (vcode == null) {
            wrongVcodes.merge(uid, 1, Integer::sum);
            return Call.fail("8503", "no such V-code");
        }
        switch (vcode.get("state").getAsString()) {
            case "expired":
                return Call.fail("8504", "V-code expired");
            case "frozen":
                return Call.fail("8505", "V-code frozen");
            case "notStarted":
                return Call.fail("8508", "V-code not started");
            default:
                break;
        }
        if (!usedVcodes.add(priorityCode)) {
            return Call.fail("8506", "V-code used");
        }
        String skuCode = vcode.get("skuCode").getAsString();
        return Call.ok("productId", vcode.get("prdId").getAsString(), "skuCode", skuCode, "skuId", skuCode);
    }

    List<JsonObject> couponsOf(String uid) {
        return coupons.computeIfAbsent(uid, k -> {
            List<JsonObject> list = java.util.Collections.synchronizedList(new ArrayList<>());
            for (JsonElement e : file.getAsJsonArray("coupons")) {
                list.add(e.getAsJsonObject().deepCopy());
            }
            return list;
        });
    }

    private static boolean expired(JsonObject coupon) {
        return LocalDate.parse(coupon.get("endDate").getAsString()).isBefore(LocalDate.now());
    }

    /** "1" available, "2" used, "3" expired (its end date has passed). */
    private static String typeOf(JsonObject coupon) {
        if (coupon.get("used").getAsBoolean()) {
            return "2";
        }
        return expired(coupon) ? "3" : "1";
    }

    /** UserCouponEntity: the user's coupons of the asked type, in CouponInfo's fields. */
    private Object couponList(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        String type = call.param("type", "1");
        List<Object> list = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(couponsOf(uid))) {
            if (type.equals(typeOf(c))) {
                JsonObject coupon = c.deepCopy();
                coupon.remove("used");
                coupon.remove("applySbomCode");
                coupon.addProperty("state", type);
                list.add(coupon);
            }
        }
        return Call.ok("couponList", list);
    }

    /** QueryCouponBySbomResp: the batches not yet ended that apply to the SKU (sbom), as CouponCodeData. */
    private Object skuCoupons(Call call) {
        String sbom = call.param("sbom", "");
        List<Object> list = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("couponBatches")) {
            JsonObject batch = e.getAsJsonObject();
            JsonObject c = batch.getAsJsonObject("coupon");
            String applies = c.get("applySbomCode").getAsString();
            if (!expired(c) && ("0".equals(applies) || List.of(applies.split("\\|")).contains(sbom))) {
                boolean discount = "2".equals(c.get("ruleType").getAsString());
                list.add(Call.obj("activityCode", batch.get("activityCode").getAsString(),
                        "batchCode", c.get("batchCode").getAsString(), "batchName", c.get("couponName").getAsString(),
                        "sbomCode", sbom, "beginDate", c.get("beginDate").getAsString(), "endDate", c.get("endDate").getAsString(),
                        discount ? "discount" : "amount", c.get(discount ? "discount" : "amount").getAsBigDecimal(),
                        "deliveryFree", c.get("deliveryFree").getAsInt()));
            }
        }
        return Call.ok("couponCodeData", list);
    }

    /** AddCouponResp: a coupon of the batch for the signed-in user, while the batch runs and its limit allows. */
    private Object receiveCoupon(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("9206", "not signed in");
        }
        JsonObject batch = null;
        for (JsonElement e : file.getAsJsonArray("couponBatches")) {
            JsonObject b = e.getAsJsonObject();
            if (b.get("activityCode").getAsString().equals(call.param("activityCode", ""))
                    && b.getAsJsonObject("coupon").get("batchCode").getAsString().equals(call.param("batchCode", ""))) {
                batch = b;
            }
        }
        if (batch == null || expired(batch.getAsJsonObject("coupon"))) {
            return withTip(Call.fail("9201", "no such coupon"), "This coupon is not available.");
        }
        String batchCode = call.param("batchCode");
        List<JsonObject> held = couponsOf(uid);
        synchronized (held) {
            long count = held.stream().filter(c -> c.get("batchCode").getAsString().equals(batchCode)).count();
            if (count >= batch.get("limitPerUser").getAsInt()) {
                return withTip(Call.fail("9204", "limit reached"), "You have already received this coupon.");
            }
            JsonObject coupon = batch.getAsJsonObject("coupon").deepCopy();
            coupon.addProperty("couponCode", batchCode + "-" + uid + "-" + (count + 1));
            coupon.addProperty("used", false);
            held.add(coupon);
        }
        return Call.ok("batchCode", batchCode, "batchName", batch.getAsJsonObject("coupon").get("couponName").getAsString());
    }

    private static Map<String, Object> withTip(Map<String, Object> reply, String tip) {
        reply.put("errorTip", tip);
        return reply;
    }

    /** QueryCouponInfoByCodesResp: which SKUs the user's coupon applies to ("0": all). */
    private Object couponInfo(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        String couponCode = call.param("couponCode", "");
        List<Object> infos = new ArrayList<>();
        for (JsonObject c : new ArrayList<>(couponsOf(uid))) {
            if (c.get("couponCode").getAsString().equals(couponCode)
                    && c.get("batchCode").getAsString().equals(call.param("batchCode", ""))) {
                infos.add(Call.obj("applySbomCode", c.get("applySbomCode").getAsString()));
            }
        }
        return Call.ok("couponInfos", infos);
    }

    /** QuerySkuDetailDispInfoResp: name, prices and promotion of each asked SKU of the catalogue. */
    private Object skuDetails(Call call) {
        List<Object> details = new ArrayList<>();
        for (String skuCode : call.listParam("skuCodes")) {
            ShopData.Sku sku = server.data.sku(skuCode);
            if (sku != null) {
                details.add(Call.obj("skuPriceInfo", Call.obj(
                        "sbomCode", sku.skuCode,
                        "sbomName", sku.sbomName,
                        "disPrdId", Long.parseLong(sku.product.prdId),
                        "orderPrice", sku.price,
                        "unitPrice", sku.originPrice,
                        "photoPath", "product/",
                        "photoName", sku.skuCode + ".png",
                        "promotionWord", sku.product.promotion,
                        "salePortals", List.of("3")),
                        "promoRuleList", List.of()));
            }
        }
        Map<String, Object> reply = Call.ok("detailDispInfos", details);
        reply.put("isSuccess", !details.isEmpty());
        return reply;
    }

    /** The user's points history, oldest first: their lines of account-data.json, then what they did here. */
    List<JsonObject> historyOf(String uid) {
        return pointsHistory.computeIfAbsent(uid, k -> {
            List<JsonObject> list = java.util.Collections.synchronizedList(new ArrayList<>());
            JsonElement own = file.getAsJsonObject("points").getAsJsonObject("history").get(uid);
            for (JsonElement e : own == null ? new com.google.gson.JsonArray() : own.getAsJsonArray()) {
                list.add(e.getAsJsonObject().deepCopy());
            }
            return list;
        });
    }

    /** The user paid the order with these points: a dated line of the history. */
    void pointsUsed(String uid, String orderCode, long points) {
        JsonObject line = new JsonObject();
        line.addProperty("actionDesc", "Points used for an order");
        line.addProperty("orderCode", orderCode);
        line.addProperty("sign", "-");
        line.addProperty("pointValue", points);
        line.addProperty("createTime", java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        line.addProperty("expireTime", "");
        historyOf(uid).add(line);
    }

    /** The user's points: the balance of their history. */
    long points(String uid) {
        long balance = 0;
        for (JsonObject h : new ArrayList<>(historyOf(uid))) {
            long value = h.get("pointValue").getAsLong();
            balance += "+".equals(h.get("sign").getAsString()) ? value : -value;
        }
        return balance;
    }

    /** What one point pays. */
    BigDecimal moneyPerPoint() {
        return new BigDecimal(file.getAsJsonObject("points").get("moneyPerPoint").getAsString());
    }

    /**
     * UserPointBalanceDetailEntity: the user's points, their money value, the next expiry: points
     * spent use up the earliest-expiring earnings first, so it is what is left of the first
     * earning line still held.
     */
    private Object pointBalance(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        long balance = points(uid);
        long spent = 0;
        List<JsonObject> earned = new ArrayList<>();
        for (JsonObject h : new ArrayList<>(historyOf(uid))) {
            if (!"+".equals(h.get("sign").getAsString())) {
                spent += h.get("pointValue").getAsLong();
            } else if (!h.get("expireTime").getAsString().isEmpty()) {
                earned.add(h);
            }
        }
        earned.sort(java.util.Comparator.comparing(h -> h.get("expireTime").getAsString()));
        long expiring = 0;
        String expireTime = "";
        for (JsonObject h : earned) {
            long held = h.get("pointValue").getAsLong() - spent;
            spent = Math.max(0, -held);
            if (held > 0) {
                expiring = held;
                expireTime = h.get("expireTime").getAsString();
                break;
            }
        }
        return Call.ok("pointBlance", balance,
                "pointAmount", moneyPerPoint().multiply(BigDecimal.valueOf(balance)),
                "lastExpirePointValue", expiring, "lastExpireTime", expireTime);
    }

    /** UserPointHisDetailEntity: page pageNo (pageSize rows, newest first) of the history. */
    private Object pointHistory(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        List<JsonObject> history = new ArrayList<>();
        for (JsonObject line : new ArrayList<>(historyOf(uid))) {
            JsonObject h = line.deepCopy();
            h.remove("expireTime");
            history.add(0, h);
        }
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        int pageNo = Math.max(1, call.intParam("pageNo", 1));
        int from = Math.min(history.size(), (pageNo - 1) * pageSize);
        int to = Math.min(history.size(), from + pageSize);
        return Call.ok("pointHisDetail", history.subList(from, to), "count", history.size(),
                "pageCount", (history.size() + pageSize - 1) / pageSize);
    }

    /**
     * ResCommentReward. isQualifiedQuery 1 asks how many draws the order has left; 2 plays one: the
     * user's first win gives the prize coupon (type 1), later draws win nothing (type 0).
     */
    private Object draw(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        JsonObject draw = file.getAsJsonObject("draw");
        String key = uid + "/" + call.param("orderCode", "");
        int played = draws.getOrDefault(key, 0);
        int left = draw.get("drawsPerOrder").getAsInt() - played;
        if (!"2".equals(call.param("isQualifiedQuery"))) {
            return Call.ok("limit", Math.max(0, left), "type", 0);
        }
        if (left <= 0) {
            return Call.ok("limit", 0, "type", 0, "appNotPrizeTip", draw.get("noPrizeTip").getAsString());
        }
        draws.put(key, played + 1);
        if (winners.add(uid)) {
            couponsOf(uid).add(draw.getAsJsonObject("prizeCoupon").deepCopy());
            return Call.ok("limit", left - 1, "type", 1, "name", draw.getAsJsonObject("prizeCoupon").get("couponName").getAsString(),
                    "appPrizeTip", draw.get("prizeTip").getAsString());
        }
        return Call.ok("limit", left - 1, "type", 0, "appNotPrizeTip", draw.get("noPrizeTip").getAsString());
    }
}
