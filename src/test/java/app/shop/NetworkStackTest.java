package app.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.webkit.CookieManager;

import com.huawei.jallevio.data.bean.uikit.PageInfoData;
import com.huawei.jallevio.network.HttpConfigs;
import com.huawei.jallevio.network.HttpManager;
import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.HttpResponse;
import com.ixlavik.framework.utils.CookieShareManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;

import app.stubserver.ShopServer;

/**
 * The OkHttp stack as AppContext sets it up (HttpManager with the app's interceptors), and the
 * content service through RetrofitFactory against the stand-in shop server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class NetworkStackTest {
    private HttpServer server;
    private String base;
    private final AtomicInteger forbidden = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/csrftoken.js", exchange -> reply(exchange, 200, "var csrftoken = \"tok-9\";"));
        // Echoes the query, CsrfToken and Cookie headers, and sets a session cookie.
        server.createContext("/mcp/content/echo", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "euid=e-42; Path=/");
            reply(exchange, 200, exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("CsrfToken") + "|" + exchange.getRequestHeaders().getFirst("Cookie"));
        });
        // Turns down the first token with the server's token error, then accepts.
        server.createContext("/order/submit", exchange -> {
            if (forbidden.getAndIncrement() == 0) {
                reply(exchange, 403, "{\"resultCode\":\"200917\"}");
            } else {
                reply(exchange, 200, "ok|" + exchange.getRequestHeaders().getFirst("CsrfToken"));
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        CookieShareManager.newInstance(app).saveString("CSRFTOKEN_HOST", base);
        CookieShareManager.newInstance(app).saveString("cartId", "cart-5");
        // As AppContext.onCreate (debuggable: no custom SSL factory).
        HttpConfigs httpConfigs = new HttpConfigs();
        httpConfigs.addInterceptors(new CommonParamsInterceptor()).addInterceptors(new RequestInterceptor()).addInterceptors(new CookieInterceptor(app)).addInterceptors(new CsrfTokenInterceptor(app));
        AppInitializer appInitializer = AppInitializer.SingletonHolder.getInstance();
        appInitializer.application = app;
        httpConfigs.setLogger(new AppHttpLogger(appInitializer));
        httpConfigs.setCallbackHandler(new AppCallbackLifecycle(appInitializer));
        HttpManager.init(app, httpConfigs);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void contentRequestGetsCommonParamsCookiesAndCsrfToken() {
        final String[][] saved = new String[1][];
        AfterRequestCallback saveCookie = new AfterRequestCallback(false, RuntimeEnvironment.getApplication()) {
            @Override
            public void save2Sp(CookieShareManager instnace, String[] cookies) {
                saved[0] = cookies;
            }

            @Override
            public void save2Cookie(CookieManager instance, String[] cookies, String domain) {
            }
        };
        HttpRequest request = new HttpRequest().setUrl(base + "/mcp/content/echo?pageId=3").setCSRFTokenRequest(true);
        request.addExtras("save_cookie_callback", saveCookie);

        HttpResponse response = HttpManager.get(request);

        assertEquals(200, response.getCode());
        String[] echo = response.getResString().split("\\|");
        assertTrue(echo[0], echo[0].startsWith("pageId=3&"));
        assertTrue(echo[0], echo[0].contains("portal=6") && echo[0].contains("version=71"));
        assertEquals("tok-9", echo[1]);
        assertTrue(echo[2], echo[2].contains("cartId=cart-5"));
        assertArrayEquals(new String[]{"euid=e-42"}, saved[0]);
    }

    @Test
    public void turnedDownCsrfTokenIsRefetchedAndTheRequestSentAgain() {
        HttpRequest request = new HttpRequest().setUrl(base + "/order/submit").setCSRFTokenRequest(true);

        HttpResponse response = HttpManager.get(request);

        assertEquals(200, response.getCode());
        assertEquals("ok|tok-9", response.getResString());
        assertEquals(2, forbidden.get());
    }

    @Test
    public void contentApiReadsPagesAndCardDataFromTheShopServer() throws Exception {
        ShopServer shop = ShopServer.start(0);
        try {
            ContentApi api = RetrofitFactory.createService(ContentApi.class, shop.baseUrl());
            assertNotNull(api);

            PageInfoData pages = api.getPageInfoList(Collections.singletonList(2)).blockingFirst();
            assertEquals(1, pages.getPageInfos().size());
            assertEquals(2, pages.getPageInfos().get(0).getPageId());
            JSONObject ads = api.getAdsInfo(Collections.singletonMap("dataSourceList", "home-banner")).blockingFirst();
            assertTrue(ads.toString(), ads.getJSONObject("dataMap").getJSONObject("home-banner").getInt("totalRows") > 0);
        } finally {
            shop.stop();
        }
    }
}
