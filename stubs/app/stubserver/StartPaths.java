/*
 * Stand-in for the shop server's start paths: the site list (QuerySiteTask, the app's
 * R.string.query_site_url), system and back-end settings, templates by placeholder key, the
 * version-update info and the package it offers (downLoadUrl), the cart's total count, the push
 * token records and the CSRF token page; the site's help pages and its pictures.
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class StartPaths {
    private final ShopServer server;
    private final ShopData data;
    /** The push tokens recorded: token -> the report type it came with. */
    final Map<String, String> pushTokens = new java.util.concurrent.ConcurrentHashMap<>();

    StartPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/querySite", this::querySite);
        server.route("/mcp/querySystemConfig", call -> configReply(call, data.object("systemConfig")));
        server.route("/mcp/querySysGlobalBEConfig", call -> configReply(call, data.object("beConfig")));
        server.route("/mcp/queryTemplate", this::queryTemplate);
        server.route("/mcp/queryVersionUpdateInfo", this::versionInfo);
        server.route("/app", this::appPackage);
        server.route("/mcp/getTotalNum", this::totalNum);
        server.route("/mcp/message/unlistedPushToken", this::pushToken);
        server.route("/mcp/v1/message/recordPushToken", this::userPushToken);
        server.route("/csrftoken.js", this::csrfToken);
        server.route("/help/", this::helpPage);
        server.route("/img/", this::picture);
    }

    /** QuerySiteEntity: the sites of the asked channel, the one for the asked country, their regions. */
    private Object querySite(Call call) {
        String base = call.base();
        String country = call.param("country", "");
        String channel = call.param("channel", "1");
        List<Map<String, Object>> sites = new ArrayList<>();
        Map<String, Object> chosen = null;
        Map<String, List<Object>> regions = new LinkedHashMap<>();
        for (JsonElement e : data.array("sites")) {
            JsonObject s = e.getAsJsonObject();
            if (!channel.equals(s.get("channel").getAsString())) {
                continue;
            }
            Map<String, Object> site = new LinkedHashMap<>();
            for (String key : new String[] {"siteCode", "siteName", "lang", "country", "countryCode", "beCode", "coin",
                    "coinCode", "orderSource", "countryNumPrefix", "support_version", "isHuawei", "webIntercept",
                    "isEuropeCountry", "isEuropeCountryDouble", "branchid"}) {
                site.put(key, s.get(key).getAsString());
            }
            // every address of the site is this server
            for (String key : new String[] {"openAPIUrl", "wapUrl", "upUrl", "cartUrl", "remarkUrl", "addressUrl",
                    "paymentUrl", "webUrl", "tmsUrl", "bakUrl", "amsUrl"}) {
                site.put(key, base);
            }
            sites.add(site);
            if (s.get("countryCode").getAsString().equalsIgnoreCase(country)) {
                chosen = site;
            }
            String beCode = s.get("beCode").getAsString();
            regions.computeIfAbsent(s.get("region").getAsString(), r -> new ArrayList<>()).add(Call.obj(
                    "country_name", s.get("siteName").getAsString(),
                    "country_code", beCode,
                    "be_path", beCode,
                    "lang_code", s.get("lang").getAsString().replace("_", "-"),
                    "country_logo", base + "/img/flag-" + beCode.toLowerCase() + ".png",
                    "country_url", base + "/?country=" + beCode,
                    "up_url", base,
                    "up_site_id", s.get("upSiteId").getAsString(),
                    "loginChannel", channel,
                    "reqClientType", "27",
                    "fcm_topic", "news_" + beCode.toLowerCase(),
                    "openAPIUrl", base,
                    "domain_url", "127.0.0.1",
                    "termsofuse_url", base + "/terms?country=" + beCode,
                    "privacypolicy_url", base + "/privacy?country=" + beCode,
                    "dap_url", base + "/dap"));
        }
        List<Object> regionList = new ArrayList<>();
        for (Map.Entry<String, List<Object>> r : regions.entrySet()) {
            regionList.add(Call.obj("Region", r.getKey(), "Countries", r.getValue()));
        }
        Map<String, String> systemConfig = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : data.object("siteSystemConfig").entrySet()) {
            systemConfig.put(e.getKey(), ShopData.text(e.getValue(), base));
        }
        boolean found = !sites.isEmpty();
        return Call.obj(
                "site", chosen,
                "Regions", regionList,
                "result", Call.obj("code", found ? "0" : "1", "info", found ? "success" : "no sites for channel " + channel),
                "All_Sites", sites,
                "SystemConfig", systemConfig);
    }

    /** SystemConfig / SysGlobalBEConfigResp: the asked keys (systemConfigKeys) that the store holds. */
    private Object configReply(Call call, JsonObject store) {
        Map<String, Object> infos = new LinkedHashMap<>();
        for (String key : call.listParam("systemConfigKeys")) {
            if (store.has(key)) {
                infos.put(key, Call.obj("systemConfigKey", key, "systemConfigValue", ShopData.text(store.get(key), call.base())));
            }
        }
        Map<String, Object> reply = Call.ok("systemConfigInfos", infos);
        reply.put("isSuccess", true);
        return reply;
    }

    /** Template: the templates of the asked placeholder keys, a site's own ("key:country") before the shared one. */
    private Object queryTemplate(Call call) {
        JsonObject templates = data.object("templates");
        Map<String, Object> mapping = new LinkedHashMap<>();
        for (String key : call.listParam("placeholder")) {
            String own = key + ":" + call.param("country", "");
            if (templates.has(own) || templates.has(key)) {
                mapping.put(key, Call.obj("content", ShopData.text(templates.get(templates.has(own) ? own : key), call.base())));
            }
        }
        return Call.ok("templateMapping", mapping);
    }

    /** A help page of the site, /help/<template key>.html: that template as a plain web page. */
    private Object helpPage(Call call) {
        String key = call.path.substring("/help/".length()).replace(".html", "");
        JsonObject templates = data.object("templates");
        if (!templates.has(key)) {
            return null;
        }
        call.contentType("text/html;charset=UTF-8");
        return "<html><body>" + ShopData.text(templates.get(key), call.base()) + "</body></html>";
    }

    /**
     * A picture below the image root (MEDIA.SERVER.IMAGE.ROOT.PATH), by its file name there (a
     * folder, a size prefix, a name): the shop keeps no photos, so each is a plain square in a
     * colour of its own name.
     */
    private Object picture(Call call) throws IOException {
        if (!call.path.matches("/img/([\\w-]+/)*[\\w.-]+\\.(png|jpg)")) {
            return null;
        }
        BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
        int colour = call.path.hashCode() & 0xFFFFFF;
        for (int i = 0; i < 48 * 48; i++) {
            image.setRGB(i % 48, i / 48, colour);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        call.contentType("image/png");
        return png.toByteArray();
    }

    /** UpdateInfo: the newest version the store offers. */
    private Object versionInfo(Call call) {
        JsonObject version = ShopData.withBase(data.object("version"), call.base()).getAsJsonObject();
        Map<String, Object> reply = Call.ok();
        for (Map.Entry<String, JsonElement> e : version.entrySet()) {
            reply.put(e.getKey(), e.getValue());
        }
        return reply;
    }

    /** The package of the version offered (its downLoadUrl): a small zip naming that version, signed by no one. */
    private Object appPackage(Call call) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(data.object("version").get("versionName").getAsString().getBytes(StandardCharsets.UTF_8));
        }
        call.contentType("application/vnd.android.package-archive");
        return bytes.toByteArray();
    }

    /** CartNumber: how many items the caller's cart holds. */
    private Object totalNum(Call call) {
        int num = 0;
        for (int qty : new ArrayList<>(data.cart(call.cartKey()).values())) {
            num += qty;
        }
        return Call.ok("num", String.valueOf(num));
    }

    /** The device's push token, kept per token with its report type (UnlistedPushTokenRunnable). */
    private Object pushToken(Call call) {
        String token = call.param("token", "");
        if (token.isEmpty()) {
            return Call.fail("400", "no push token");
        }
        pushTokens.put(token, call.param("reportType", ""));
        return Call.ok();
    }

    /** PushTokenResponse: the signed-in user's device push token (UploadPushTokenRunnable), kept for the user. */
    private Object userPushToken(Call call) {
        String uid = call.userId();
        if (uid == null) {
            return Call.fail("200916", "not signed in");
        }
        String token = call.param("pushToken", "");
        if (token.isEmpty()) {
            return Call.fail("400", "no push token");
        }
        data.pushTokens.put(uid, token);
        return Call.ok();
    }

    /** The script CommonUtils.getCsrfToken reads: a fresh token, kept so later calls can be checked. */
    private Object csrfToken(Call call) {
        String token = UUID.randomUUID().toString();
        data.csrfTokens.add(token);
        call.contentType("application/javascript;charset=UTF-8");
        return "var csrftoken = \"" + token + "\";\n";
    }
}
