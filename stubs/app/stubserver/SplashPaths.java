/*
 * Stand-in for the shop server's splash paths: the start-up ads of the asked positions
 * (queryAdvertisement, read by SiteConfigTask), the launch report (reportPullUp, PullUpTask), the DAP
 * reports (the site's dap_url, ReportTask) and the agreement service (agreementservice/user: nsp_svc
 * as.user.query and as.user.sign, the tasks AgreementQueryTask and AgreementSignTask). Reports and
 * signatures are kept in memory.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

final class SplashPaths {
    /** The current version of every agreement type; a signature is for the version current when it was made. */
    static final long LATEST_AGREEMENT_VERSION = 2;

    private final ShopServer server;
    private final ShopData data;
    /** The launch reports received: pullUpType, uri, action. */
    final List<Map<String, Object>> pullUps = new CopyOnWriteArrayList<>();
    /** The DAP reports received (ReportInfo objects), in arrival order. */
    final List<JsonObject> dapReports = new CopyOnWriteArrayList<>();
    /** access token -> "COUNTRY/agrType" -> the signature (language, version, signTime). */
    final Map<String, Map<String, Map<String, Object>>> signatures = new ConcurrentHashMap<>();

    SplashPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/mcp/queryAdvertisement", this::advertisements);
        server.route("/mcp/reportPullUp", this::reportPullUp);
        server.route("/dap", this::dapReports);
        server.route("/agreementservice/user", this::agreements);
    }

    /**
     * OpenScreenInfosEntity: an AdvertisementInfo for each asked position. The start-up positions
     * carry OpenScreenAdEntity JSON (one ad per product of the catalogue), app_index_desc_ad a
     * HomeAdContentEntity with the first product as its single ad.
     */
    private Object advertisements(Call call) {
        String base = call.base();
        List<Object> ads = new ArrayList<>();
        for (ShopData.Product p : data.products) {
            ads.add(Call.obj("adPicUrl", base + "/img/ad-" + p.prdId + ".png",
                    "adPrdUrl", "store://app.example/page/productdetail?prdId=" + p.prdId));
        }
        Gson gson = new Gson();
        Map<String, Object> infos = Call.obj();
        for (String position : call.listParam("placeholder")) {
            Object content;
            if ("app_startup_static_ads".equals(position)) {
                content = Call.obj("startupAds", ads);
            } else if ("app_startup_static_189ads".equals(position)) {
                content = Call.obj("startupAdsOEN", ads);
            } else if ("app_index_desc_ad".equals(position) && !ads.isEmpty()) {
                content = Call.obj("singleAd", ads.get(0));
            } else {
                continue;
            }
            infos.put(position, Call.obj("placeholder", position, "title", position, "description", "",
                    "content", gson.toJson(content)));
        }
        return Call.ok("advertisementInfos", infos);
    }

    /** Keeps the report; the reply says how many the server holds. */
    private Object reportPullUp(Call call) {
        pullUps.add(Call.obj("pullUpType", call.param("pullUpType", "0"), "uri", call.param("uri", ""),
                "action", call.param("action", "")));
        return Call.ok("count", pullUps.size());
    }

    /** The DAP address: a JSON list of ReportInfo; each object is kept. */
    private Object dapReports(Call call) {
        JsonElement body = JsonParser.parseString(call.body.isEmpty() ? "[]" : call.body);
        for (JsonElement report : body.isJsonArray() ? body.getAsJsonArray() : List.of(body)) {
            if (report.isJsonObject()) {
                dapReports.add(report.getAsJsonObject());
            }
        }
        return Call.ok("count", dapReports.size());
    }

    /**
     * UserSignatureStatusResponse: as.user.sign records each signInfo of the request for the
     * caller's access token at the current version; as.user.query answers each asked agrInfo with
     * the signed and the latest version. A call without an access token fails (errorCode 401).
     */
    private Object agreements(Call call) {
        String token = call.param("access_token", "");
        String service = call.param("nsp_svc", "");
        if (token.isEmpty()) {
            return Call.obj("errorCode", 401, "errorMessage", "no access token");
        }
        JsonObject request = JsonParser.parseString(call.param("request", "{}")).getAsJsonObject();
        Map<String, Map<String, Object>> signed = signatures.computeIfAbsent(token, t -> new ConcurrentHashMap<>());
        List<Object> signInfo = new ArrayList<>();
        if ("as.user.sign".equals(service)) {
            for (JsonElement e : request.getAsJsonArray("signInfo")) {
                JsonObject s = e.getAsJsonObject();
                String country = s.get("country").getAsString().toUpperCase();
                int agrType = s.get("agrType").getAsInt();
                if (!s.has("isAgree") || s.get("isAgree").getAsBoolean()) {
                    signed.put(country + "/" + agrType, Call.obj("language", text(s, "language"),
                            "version", LATEST_AGREEMENT_VERSION, "signTime", System.currentTimeMillis()));
                }
                signInfo.add(status(country, agrType, signed.get(country + "/" + agrType)));
            }
        } else if ("as.user.query".equals(service)) {
            for (JsonElement e : request.getAsJsonArray("agrInfo")) {
                JsonObject a = e.getAsJsonObject();
                String country = a.get("country").getAsString().toUpperCase();
                int agrType = a.get("agrType").getAsInt();
                signInfo.add(status(country, agrType, signed.get(country + "/" + agrType)));
            }
        } else {
            return Call.obj("errorCode", 400, "errorMessage", "unknown service " + service);
        }
        return Call.obj("errorCode", 0, "signInfo", signInfo);
    }

    /** One UserSignatureStatus: never signed is version 0, which needs signing. */
    private static Object status(String country, int agrType, Map<String, Object> signature) {
        long version = signature == null ? 0 : (Long) signature.get("version");
        return Call.obj("agrType", agrType, "country", country,
                "language", signature == null ? "" : signature.get("language"),
                "version", version,
                "latestVersion", LATEST_AGREEMENT_VERSION,
                "signTime", signature == null ? 0 : signature.get("signTime"),
                "isAgree", signature != null,
                "needSign", version != LATEST_AGREEMENT_VERSION);
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }
}
