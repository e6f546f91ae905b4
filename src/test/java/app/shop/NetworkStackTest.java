package app.shop;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.webkit.CookieManager;

import app.stubserver.ShopServer;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.utils.image.ImageUtils;
import com.huawei.jallevio.data.bean.uikit.PageInfoData;
import com.huawei.jallevio.network.HttpManager;
import com.huawei.jallevio.network.HttpMethod;
import com.huawei.jallevio.network.HttpRequest;
import com.huawei.jallevio.network.HttpResponse;
import com.ixlavik.framework.utils.CSRFConextHolder;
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
import org.robolectric.shadows.ShadowLooper;
import org.xutils.ex.HttpException;
import org.xutils.http.RequestParams;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's two request stacks against a loopback server: the request wrapper the tasks send
 * through (HttpClient) and the OkHttp stack AppContext sets up (HttpManager with the app's
 * interceptors); the content service through RetrofitFactory against the stand-in shop server; an
 * image load through ImageUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class NetworkStackTest {
    private HttpServer server;
    private String base;
    /**
     * Counts calls to /order/submit across one test; a fresh counter per test instance means the
     * first call always gets the 403.
     */
    private final AtomicInteger forbidden = new AtomicInteger();

    @Before
    public void setUp() throws IOException {
        // Port 0 lets the system pick a free port, so tests never clash on a fixed one; backlog 0
        // takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/csrftoken.js", exchange -> reply(exchange, 200, "var csrftoken = \"tok-9\";"));
        // Echoes the method, query, CSRF header and body of each request.
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            // A missing query or header prints as "null", so a POST with no query and no token
            // echoes "POST|null|null|" followed by the body.
            reply(exchange, 200, exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("CsrfToken") + "|" + body);
        });
        server.createContext("/fail", exchange -> reply(exchange, 500, "{\"resultCode\":\"35210\",\"info\":\"sold out\"}"));
        // Echoes the query, CsrfToken and Cookie headers, and sets a session cookie.
        server.createContext("/mcp/content/echo", exchange -> {
            exchange.getResponseHeaders().add("Set-Cookie", "euid=e-42; Path=/");
            reply(exchange, 200, exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("CsrfToken") + "|" + exchange.getRequestHeaders().getFirst("Cookie"));
        });
        // Turns down the first token with the server's token error, then accepts.
        server.createContext("/order/submit", exchange -> {
            // getAndIncrement returns the old value: the first request sees 0 and gets the 403
            // with resultCode 200917, and every later one sees 1 or more and gets 200 with the
            // token it carried.
            if (forbidden.getAndIncrement() == 0) {
                reply(exchange, 403, "{\"resultCode\":\"200917\"}");
            } else {
                reply(exchange, 200, "ok|" + exchange.getRequestHeaders().getFirst("CsrfToken"));
            }
        });
        server.start();
        // Built from the port actually bound, since port 0 was asked for.
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        Application app = RuntimeEnvironment.getApplication();
        // Without this host the token handler is never reached and the flagged echoes would show
        // "null" instead of tok-9.
        CookieShareManager.newInstance(app).saveString("CSRFTOKEN_HOST", base);
        // The content test expects this value back as cartId=cart-5 in the Cookie header.
        CookieShareManager.newInstance(app).saveString("cartId", "cart-5");
    }

    @After
    public void tearDown() {
        // Delay 0 stops at once without waiting for open exchanges.
        server.stop(0);
    }

    private static void reply(HttpExchange exchange, int status, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // Sends the exact byte length (UTF-8, not characters) so the body is fixed-length; closing
        // the stream below completes the exchange.
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    @Test
    public void rawBodyIsPostedAsJson() {
        RequestParams params = new RequestParams(base + "/echo");
        // An empty parameter name carries the raw JSON text; with JSON content set it becomes the
        // whole POST body. No query and no token arrive, so the reply is
        // "POST|null|null|{\"qty\":2}".
        params.addParameter("", "{\"qty\":2}");
        params.setAsJsonContent(true);
        assertEquals("POST|null|null|{\"qty\":2}", HttpClient.request(params, false, false, String.class));
    }

    @Test
    public void csrfTokenIsSentOnlyWhenFlagged() throws Throwable {
        CSRFConextHolder.setNeedCsrfToken(true);
        RequestParams flagged = new RequestParams(base + "/echo");
        flagged.addParameter("", "{}");
        flagged.setAsJsonContent(true);
        assertEquals("POST|null|tok-9|{}", HttpClient.request(flagged, String.class));
        // The flag covered one request only; a GET sends its params in the query.
        RequestParams get = new RequestParams(base + "/echo");
        get.addParameter("prdId", "1001");
        assertEquals("GET|prdId=1001|null|", HttpClient.get(get, String.class));
    }

    @Test
    public void errorStatusReachesDealWithError() {
        final BaseHttpResp[] posted = new BaseHttpResp[1];
        // The 500 reply throws HttpException, whose result (the reply body) goes to getHttpError;
        // dealWithError then fills a new response from httpErrorEntity. Any other failure returns
        // early and leaves posted[0] null, so the assertNotNull below catches it.
        BaseHttpTask<BaseHttpResp> task = new BaseHttpTask<BaseHttpResp>(RuntimeEnvironment.getApplication(), base + "/fail") {
            @Override
            public void getData() {
                try {
                    HttpClient.get(new RequestParams(url), String.class);
                } catch (HttpException e) {
                    getHttpError(e.getResult());
                } catch (Throwable e) {
                    return;
                }
                posted[0] = dealWithError(httpErrorEntity, new BaseHttpResp());
            }
        };
        // run() executes getData on the test thread, so posted[0] is set when it returns.
        task.run();
        assertNotNull(posted[0]);
        assertFalse(posted[0].isSuccess());
        // The message comes from the "info" field of the 500 body.
        assertEquals("sold out", posted[0].getMsg());
    }

    @Test
    public void imageLoadsFromALocalFile() throws Exception {
        File file = File.createTempFile("pic", ".png");
        Bitmap source = Bitmap.createBitmap(6, 4, Bitmap.Config.ARGB_8888);
        source.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            source.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        final AtomicReference<Bitmap> loaded = new AtomicReference<>();
        final boolean[] done = new boolean[1];
        // The bitmap arrives by callback, so the loop below idles the main looper and sleeps 10 ms
        // per turn, at most 500 turns (about 5 s), until done is set.
        ImageUtils.getBitmapHighQualityy(file.getAbsolutePath(), bitmap -> {
            loaded.set(bitmap);
            done[0] = true;
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(loaded.get());
        // The same 6 by 4 size as the source shows the file was read without scaling.
        assertEquals(6, loaded.get().getWidth());
        assertEquals(4, loaded.get().getHeight());
        file.delete();
    }

    @Test
    public void contentRequestGetsCommonParamsCookiesAndCsrfToken() {
        // A one-slot holder, since the anonymous class can only capture effectively final locals.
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
        // The callback travels in the request's extras under this key.
        request.addExtras("save_cookie_callback", saveCookie);

        HttpResponse response = HttpManager.get(request);

        assertEquals(200, response.getCode());
        String[] echo = response.getResString().split("\\|");
        // The request's own query stays first and the common parameters follow after "&", so
        // "pageId=3&" must lead and portal=6 and version=71 appear somewhere after it.
        assertTrue(echo[0], echo[0].startsWith("pageId=3&"));
        assertTrue(echo[0], echo[0].contains("portal=6") && echo[0].contains("version=71"));
        assertEquals("tok-9", echo[1]);
        assertTrue(echo[2], echo[2].contains("cartId=cart-5"));
        assertArrayEquals(new String[]{"euid=e-42"}, saved[0]);
    }

    @Test
    public void getByMethodIsSentWithItsQuery() {
        HttpResponse response = HttpManager.request(HttpMethod.GET, new HttpRequest().setUrl(base + "/echo?prdId=1001"));

        assertEquals(200, response.getCode());
        assertEquals("GET|prdId=1001|null|", response.getResString());
    }

    @Test
    public void turnedDownCsrfTokenIsRefetchedAndTheRequestSentAgain() {
        HttpRequest request = new HttpRequest().setUrl(base + "/order/submit").setCSRFTokenRequest(true);

        // The first reply is the 403 token error; the stack fetches the token again and resends,
        // so the 200 reply comes from the second call and forbidden ends at 2.
        HttpResponse response = HttpManager.get(request);

        assertEquals(200, response.getCode());
        assertEquals("ok|tok-9", response.getResString());
        assertEquals(2, forbidden.get());
    }

    @Test
    public void contentApiReadsPagesAndCardDataFromTheShopServer() throws Exception {
        // Port 0 again; the finally block stops the server even when an assertion fails.
        ShopServer shop = ShopServer.start(0);
        try {
            ContentApi api = RetrofitFactory.createService(ContentApi.class, shop.baseUrl());
            assertNotNull(api);

            // blockingFirst waits on the test thread for the first value the RxJava Observable
            // emits.
            PageInfoData pages = api.getPageInfoList(Collections.singletonList(2)).blockingFirst();
            assertEquals(1, pages.getPageInfos().size());
            assertEquals(2, pages.getPageInfos().get(0).getPageId());
            JSONObject ads = api.getAdsInfo(Collections.singletonMap("dataSourceList", "home-banner")).blockingFirst();
            assertTrue(ads.toString(), ads.getJSONObject("dataMap").getJSONObject("home-banner").getInt("totalRows") > 0);
        } finally {
            shop.stop();
        }
    }

    @Test
    public void aContentPostWhoseJsonIsNoObjectIsSentAsItCame() throws IOException {
        // Added to the already running server; this handler returns the request body unchanged.
        server.createContext("/mcp/content/body", exchange -> reply(exchange, 200,
                new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        // A JSON array, not an object: the assertion expects it to pass the client's interceptors
        // byte for byte.
        Request request = new Request.Builder().url(base + "/mcp/content/body")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), "[1001,1002]")).build();

        // try-with-resources closes the response and frees its connection.
        try (Response response = HttpManager.getHttpClient().newCall(request).execute()) {
            assertEquals("[1001,1002]", response.body().string());
        }
    }
}
