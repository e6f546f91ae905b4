package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.stubserver.ShopServer;

import com.android.vmalldata.base.mvpbase.JallevioThreadPool;
import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;
import com.google.gson.Gson;
import com.ixlavik.framework.entities.QuerySiteEntity;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The message jobs against the stand-in server, from the app's screens: the message centre the home
 * opens (its activity and system tabs, opening a message marks it read), a message list of one type
 * (opening it marks the type read, a long press deletes), and the rules of a guest and of a delete
 * that comes too late.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class MessagesTest {
    private ShopServer server;
    private Context context;
    private QuerySiteEntity sites;
    private MsgInfoEvent page;
    private MsgDeleteEvent deleted;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        // the country step: the site list from the server (its addresses point at the server)
        new QuerySiteTask(context).run();
        assertNotNull(sites);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        GlobalDomainManager.getInstance();
        GlobalDomainManager.syncCsrfTokenHost();
    }

    @After
    public void tearDown() throws Exception {
        settle();
        EventBus.getDefault().removeAllStickyEvents();
        EventBus.getDefault().unregister(this);
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(QuerySiteEntity entity) {
        sites = entity;
    }

    @Subscribe
    public void onEvent(MsgInfoEvent event) {
        page = event;
    }

    @Subscribe
    public void onEvent(MsgDeleteEvent event) {
        deleted = event;
    }

    /** A session on the server for uid, its euid cookie kept as sign-in keeps it. */
    private void signIn(String uid) {
        server.data.sessions.put("euid-" + uid, uid);
        CookieUtils2.saveEuid("euid-" + uid);
    }

    private UnreadMsgCntEntity unread() {
        new MessageCenterRefreshEvent(context).run();
        UnreadMsgCntEntity counts = EventBus.getDefault().getStickyEvent(UnreadMsgCntEntity.class);
        assertTrue(counts.isSuccess());
        return counts;
    }

    @Test
    public void aGuestGetsNoMessages() {
        new QueryMsgByTypeTask(context, query("NtfMsg", 1), 0, 1).run();

        assertNull(page.result);
    }

    @Test
    public void deletingAMessageAlreadyGoneFailsWithTheServersText() {
        signIn("10086");
        new DeleteMsgTask(context, 1, "3001").run();
        assertTrue(deleted.success);

        new DeleteMsgTask(context, 1, "3001").run();
        assertFalse(deleted.success);
        assertEquals("The message no longer exists", deleted.errorMsg);
    }

    /**
     * The message centre as the home opens it (the me tab's message entry and the bell both call
     * jump2Message): the activity tab lists the activity messages newest first and opens a message's
     * product, the system tab lists the others; opening a coupon message opens the coupons and marks
     * it read on the server.
     */
    @Test
    public void theMessageCentreFromTheHomeShowsBothTabsAndOpeningAMessageMarksItRead() throws Exception {
        signIn("10086");
        JumpActivityUtils.jump2Message(context);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MessageCenterActivity2.class.getName(), intent.getComponent().getClassName());
        ActivityController<MessageCenterActivity2> controller = Robolectric.buildActivity(MessageCenterActivity2.class, intent).setup();
        MessageCenterActivity2 activity = controller.get();
        waitFor(() -> Screens.visibleTexts(page(activity, ActivityMessageFragment.class)).contains("Spring sale"));
        View activityPage = page(activity, ActivityMessageFragment.class);
        View systemPage = page(activity, SystemMessageFragment.class);
        List<String> shown = Screens.visibleTexts(activityPage);
        assertTrue(shown.toString(), shown.indexOf("New arrivals") < shown.indexOf("Spring sale"));
        assertEquals(6, unread().getCount());
        // a message that links a product opens it: "shop/product/10086.html#SKU1"
        row(activityPage, "Spring sale").performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), product.getComponent().getClassName());
        assertEquals("10086", product.getStringExtra("prdId"));
        assertEquals("SKU1", product.getStringExtra("skuCode"));

        activity.findViewById(R.id.system_rb).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        waitFor(() -> Screens.visibleTexts(systemPage).contains("A coupon for you"));
        assertTrue(Screens.visibleTexts(systemPage).containsAll(List.of("Order shipped", "Customer service")));
        assertFalse(Screens.visibleTexts(systemPage).contains("Spring sale"));

        row(systemPage, "A coupon for you").performClick();
        assertEquals(CouponListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        waitFor(() -> unread().getNtfMsgNum() == 1);
        assertEquals(5, unread().getCount());
        controller.pause().stop().destroy();
    }

    /**
     * The notifications screen as a user meets it: opening it marks the type read, the list shows
     * the user's notifications, and a long press, then delete, removes the row here and on the
     * server.
     */
    @Test
    public void theNotificationsScreenListsMarksReadAndDeletes() throws Exception {
        signIn("10086");
        Intent intent = new Intent(context, MessageListActivity.class).putExtra("sysMessageType", 2);
        ActivityController<MessageListActivity> controller = Robolectric.buildActivity(MessageListActivity.class, intent).setup();
        MessageListActivity activity = controller.get();
        MessageListAdapter adapter = waitForAdapter(activity);
        waitFor(() -> adapter.getCount() == 2);
        assertEquals("A coupon for you", adapter.messages.get(0).get("title"));
        assertEquals(0, unread().getNtfMsgNum());

        adapter.itemLongClickListener.onItemLongClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageListActivity");
        dialog.getView().findViewById(com.android.hw.vmalldata.R.id.delete).performClick();
        waitFor(() -> adapter.getCount() == 1);

        assertEquals("Welcome", adapter.messages.get(0).get("title"));
        assertEquals(1, countNotifications());
        controller.pause().stop().destroy();
    }

    /** The view of the message centre's page of this type (null until the pager has made it). */
    private static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The tappable row of a message list that shows this title. */
    private static View row(View page, String title) {
        ListView list = page.findViewById(R.id.msg_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (Screens.visibleTexts(child).contains(title)) {
                return child.findViewById(R.id.msg_item_layout);
            }
        }
        throw new AssertionError("no row " + title);
    }

    /**
     * Lets the requests the screens sent end and their answers reach the main thread: an answer
     * left queued for the main thread would stop EventBus's main-thread delivery in the next test.
     */
    private static void settle() throws Exception {
        Field field = JallevioThreadPool.class.getDeclaredField("NORMAL_THREAD_POOL");
        field.setAccessible(true);
        ThreadPoolExecutor pool = (ThreadPoolExecutor) field.get(null);
        waitFor(() -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int countNotifications() {
        page = null;
        new QueryMsgByTypeTask(context, query("NtfMsg", 1), 0, 1).run();
        return page.count;
    }

    private static MessageListAdapter waitForAdapter(MessageListActivity activity) throws Exception {
        Field field = MessageListActivity.class.getDeclaredField("adapter");
        field.setAccessible(true);
        waitFor(() -> field.get(activity) != null);
        return (MessageListAdapter) field.get(activity);
    }

    private interface Condition {
        boolean met() throws Exception;
    }

    /** Runs the main looper (events posted from the request threads) until the condition holds. */
    private static void waitFor(Condition condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static java.util.LinkedHashMap<String, String> query(String type, int pageNo) {
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        map.put("msgTypeList", type);
        map.put("pageSize", "8");
        map.put("pageNo", String.valueOf(pageNo));
        return map;
    }
}
