/*
 * Stand-in for the shop's sign-in paths: the account server's CAS page the app's hidden WebView
 * loads (its autoLogin script, which the app calls with the account name and service token, goes
 * on to the shop's casLogin address, where the app takes over), the native sign-in the app then
 * posts (applogin: the account's service token "st-<uid>" opens a session, sent back as the euid
 * and uid cookies) and the sign-out (casLogout: the session ends).
 */
package app.stubserver;

import app.stubserver.ShopServer.Call;

import java.util.UUID;

final class LoginPaths {
    private final ShopServer server;
    private final ShopData data;

    LoginPaths(ShopServer server) {
        this.server = server;
        this.data = server.data;
    }

    void install() {
        server.route("/CAS/mobile/stLogin.html", this::casPage);
        server.route("/mcp/account/applogin", this::appLogin);
        server.route("/mcp/v1/account/casLogout", this::casLogout);
    }

    private Object casPage(Call call) {
        call.contentType("text/html;charset=UTF-8");
        return "<html><head><script>\n"
                + "function autoLogin(pkg, account, st) {\n"
                + "  location.href = '/mcp/account/casLogin?account=' + encodeURIComponent(account)"
                + " + '&st=' + encodeURIComponent(st);\n"
                + "}\n"
                + "</script></head><body></body></html>\n";
    }

    /** CASLoginEntity: a session for the account whose service token this is, else a failure without euid. */
    private Object appLogin(Call call) {
        String st = call.param("st", "");
        String uid = st.startsWith("st-") ? st.substring(3) : "";
        if (uid.isEmpty() || call.param("account", "").isEmpty()) {
            return Call.fail("1001", "invalid service token");
        }
        String euid = UUID.randomUUID().toString().replace("-", "");
        data.sessions.put(euid, uid);
        call.setCookie("euid", euid);
        call.setCookie("uid", uid);
        return Call.ok("euid", euid, "ukmc", UUID.randomUUID().toString().replace("-", ""));
    }

    private Object casLogout(Call call) {
        String euid = call.cookie("euid");
        if (euid != null) {
            data.sessions.remove(euid);
        }
        return Call.ok();
    }
}
