/*
 * Stand-in for the shop's paths behind the me tab and the screens it opens: the count of the
 * user's available coupons (the coupons the account paths keep), the sign-in report, feedback
 * (its photos uploaded one by one, then the entry), the newsletter subscription, and the care
 * plans on offer for a device's serial number with the notices their terms link to (from
 * mine-data.json). What is sent is kept in memory while the server runs.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MinePaths {
    /** The result code the app answers by starting its sign-in. */
    static final String NOT_SIGNED_IN = "200916";

    private final ShopServer server;
    private final JsonObject file;
    /** uid -> the last sign-in report (deviceModel, osVersion, time). */
    final Map<String, Map<String, String>> logins = new ConcurrentHashMap<>();
    /** uid -> the feedback entries sent (CustFeedback JSON), kept in ShopData. */
    final Map<String, List<JsonObject>> feedback;
    /** uid -> file paths of the feedback photos uploaded. */
    final Map<String, List<String>> uploads = new ConcurrentHashMap<>();

    MinePaths(ShopServer server) {
        this.server = server;
        this.feedback = server.data.feedback;
        try (InputStream in = MinePaths.class.getResourceAsStream("mine-data.json")) {
            if (in == null) {
                throw new IOException("mine-data.json is not on the class path");
            }
            file = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    void install() {
        server.route("/mcp/queryUserCouponCnt", this::couponCount);
        server.route("/mcp/account/recordLoginInfo", this::recordLogin);
        server.route("/member/exchange/newUploadImg.json", this::uploadImage);
        server.route("/mcp/v1/feedback/addFeedback", this::addFeedback);
        server.route("/mcp/message/insertNewsletterSubscriber", this::subscribe);
        server.route("/mcp/product/queryTcsProduct", this::carePlans);
        server.route("/mcp/notice/queryNoticeDetail", this::notice);
    }

    /** CouponCountEntity: how many of the user's coupons are available (the coupon list's type 1). */
    @SuppressWarnings("unchecked")
    private Object couponCount(Call call) throws Exception {
        if (call.userId() == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        Map<String, Object> available = (Map<String, Object>) server.routes.get("/mcp/queryUserCouponList").handle(call);
        List<?> coupons = (List<?>) available.get("couponList");
        return Call.ok("count", coupons == null ? 0 : coupons.size());
    }

    private Object recordLogin(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        logins.put(uid, Map.of("deviceModel", call.param("deviceModel", ""), "osVersion", call.param("osVersion", ""),
                "time", String.valueOf(System.currentTimeMillis())));
        return Call.ok();
    }

    /** FBUploadImg: the stored name and path of the multipart part imgFile; "login" for a guest. */
    private Object uploadImage(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("login", "not signed in");
        }
        Matcher m = Pattern.compile("name=\"imgFile\"; filename=\"([^\"]*)\"").matcher(call.body);
        if (!m.find()) {
            return Call.fail("1", "no image");
        }
        String name = m.group(1);
        String path = "/uploads/feedback/" + UUID.randomUUID().toString().replace("-", "") + "/" + name;
        uploads.computeIfAbsent(uid, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(path);
        return Call.ok("fileName", name, "filePath", path);
    }

    /** FeedBackResponse: the entry (custFeedback) is kept when it has content and only this user's photos. */
    private Object addFeedback(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail(NOT_SIGNED_IN, "not signed in");
        }
        JsonObject entry = JsonParser.parseString(call.param("custFeedback", "{}")).getAsJsonObject();
        if (!entry.has("content") || entry.get("content").getAsString().trim().isEmpty()) {
            return Call.fail("1", "content is empty");
        }
        if (entry.has("photoData")) {
            List<String> mine = uploads.getOrDefault(uid, List.of());
            for (JsonElement photo : entry.getAsJsonArray("photoData")) {
                JsonElement path = photo.getAsJsonObject().get("photoPath");
                if (path == null || !mine.contains(path.getAsString())) {
                    return Call.fail("1", "unknown photo");
                }
            }
        }
        feedback.computeIfAbsent(uid, k -> java.util.Collections.synchronizedList(new ArrayList<>())).add(entry);
        return Call.ok();
    }

    /**
     * InsertNewsletterSubscriberResp: msg 1001 subscribed, 1002 already subscribed. A signed-in
     * member is subscribed as themself (the checkout sends no email for one), and the email sent, if any.
     */
    private Object subscribe(Call call) {
        String uid = call.userId();
        String email = call.param("email", "").trim().toLowerCase();
        if (uid == null || !email.isEmpty()) {
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
                return Call.fail("1", "invalid email");
            }
        }
        boolean added = uid != null && server.data.newsletter.add("uid:" + uid);
        added |= !email.isEmpty() && server.data.newsletter.add("email:" + email);
        Map<String, Object> reply = Call.ok();
        reply.put("msg", added ? "1001" : "1002");
        return reply;
    }

    /** queryTcsProductResponse: the care plans for the serial's prefix (none: not supported). */
    private Object carePlans(Call call) {
        String sn = call.param("sn", "").trim().toUpperCase();
        List<JsonElement> plans = new ArrayList<>();
        for (JsonElement e : file.getAsJsonArray("carePlans")) {
            JsonObject plan = e.getAsJsonObject();
            if (!sn.isEmpty() && sn.startsWith(plan.get("snPrefix").getAsString())) {
                plan.getAsJsonArray("extendProducts").forEach(plans::add);
                break;
            }
        }
        return Call.ok("extendProducts", plans);
    }

    /** queryNoticeDetailResponse: the notice of the given id. */
    private Object notice(Call call) {
        JsonObject notices = file.getAsJsonObject("notices");
        String id = call.param("id", "");
        if (!notices.has(id)) {
            return Call.fail("1", "no such notice");
        }
        return Call.ok("noticeInfo", Call.obj("content", notices.get(id).getAsString()));
    }
}
