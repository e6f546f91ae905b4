/*
 * Starts a stub shop server, runs QuerySiteTask on its own thread and catches the QuerySiteEntity
 * it posts on the default EventBus. The subscriber stores the entity and then opens a one-count
 * latch, so the test waits on that latch before reading anything. Teardown unregisters the test,
 * clears the server's site URL property and stops the server.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import app.stubserver.ShopServer;

import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.entities.Site;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class QuerySiteTaskTest {
    private ShopServer server;
    private final CountDownLatch posted = new CountDownLatch(1);
    /**
     * Written by the thread that delivers the event and read by the test thread once the latch
     * opens.
     */
    private volatile QuerySiteEntity received;

    @Before
    public void startServer() throws Exception {
        server = ShopServer.start(0).useInApp();
        EventBus.getDefault().register(this);
    }

    @After
    public void stopServer() {
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        received = entity;
        // The field is set before the count drops, so the waiting test already sees the entity
        // when await returns.
        posted.countDown();
    }

    @Test
    public void fetchesTheSiteListFromTheServerAndTheChosenSitePointsAtIt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // as the splash screen does: the task runs off the main thread and posts its result
        new Thread(new QuerySiteTask(context)).start();
        // await returns false if no event arrives within 20 seconds, which fails the test instead
        // of hanging it.
        assertTrue(posted.await(20, TimeUnit.SECONDS));

        // The posted entity carries the hash of the context given to the task, tying it to this
        // run.
        assertEquals(context.hashCode(), received.getActivityHashCode());
        assertEquals("0", received.getResult().getCode());
        assertEquals(3, received.getAll_Sites().size());
        assertTrue(received.getSystemConfig().get("support_native").contains("GB"));
        // the task asks for country IN: the server's site for it is the chosen one
        Site site = received.getSite();
        assertNotNull(site);
        assertEquals("IN", site.getCountryCode());
        assertEquals(server.baseUrl(), site.getOpenAPIUrl());
        assertEquals(server.baseUrl(), site.getWapUrl());
        assertEquals("Asia Pacific", received.getRegions().get(0).getRegion());
    }
}
