package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.android.vmalldata.bean.BaseHttpResp;
import com.android.vmalldata.utils.image.ImageUtils;
import com.ixlavik.framework.utils.CSRFConextHolder;
import com.ixlavik.framework.utils.CookieShareManager;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

/**
 * The request wrapper against a loopback server, and an image load through ImageUtils.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HttpClientTest {
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/csrftoken.js", exchange -> reply(exchange, 200, "var csrftoken = \"tok-7\";"));
        // Echoes the method, query, CSRF header and body of each request.
        server.createContext("/echo", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            reply(exchange, 200, exchange.getRequestMethod() + "|" + exchange.getRequestURI().getQuery() + "|"
                    + exchange.getRequestHeaders().getFirst("CsrfToken") + "|" + body);
        });
        server.createContext("/fail", exchange -> reply(exchange, 500, "{\"resultCode\":\"35210\",\"info\":\"sold out\"}"));
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        CookieShareManager.newInstance(RuntimeEnvironment.getApplication()).saveString("CSRFTOKEN_HOST", base);
    }

    @After
    public void stopServer() {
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
    public void getSendsTheParamsInTheQuery() throws Throwable {
        RequestParams params = new RequestParams(base + "/echo");
        params.addParameter("prdId", "1001");
        assertEquals("GET|prdId=1001|null|", HttpClient.get(params, String.class));
    }

    @Test
    public void rawBodyIsPostedAsJson() {
        RequestParams params = new RequestParams(base + "/echo");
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
        assertEquals("POST|null|tok-7|{}", HttpClient.request(flagged, String.class));
        // The flag covered one request only.
        assertEquals("GET|null|null|", HttpClient.get(new RequestParams(base + "/echo"), String.class));
    }

    @Test
    public void errorStatusReachesDealWithError() {
        final BaseHttpResp[] posted = new BaseHttpResp[1];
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
        task.run();
        assertNotNull(posted[0]);
        assertFalse(posted[0].isSuccess());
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
        ImageUtils.getBitmapHighQualityy(file.getAbsolutePath(), bitmap -> {
            loaded.set(bitmap);
            done[0] = true;
        });
        for (int i = 0; i < 500 && !done[0]; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull(loaded.get());
        assertEquals(6, loaded.get().getWidth());
        assertEquals(4, loaded.get().getHeight());
        file.delete();
    }
}
