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
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;
import com.google.gson.Gson;
import com.huawei.jallevio.data.bean.uikit.MsgModelWithStyle;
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

/**
 * The message jobs against the stand-in server, through the app's own tasks: a message list loads
 * the signed-in user's messages of a type; marking a type read and deleting a message lower the
 * unread count the me tab shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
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
    public void tearDown() {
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
    public void aMessageListLoadsTheUsersMessagesOfItsType() {
        signIn("10086");
        new QueryMsgByTypeTask(context, query("NtfMsg", 1), 0, 7).run();

        assertTrue(page.result.success);
        assertEquals(0, page.type);
        assertEquals(7, page.requestId);
        assertEquals(2, page.count);
        // newest first, each with its id as the code a delete sends
        MsgModelWithStyle first = page.result.items.get(0);
        assertEquals("A coupon for you", first.getTitle());
        assertEquals("2002", first.getCode());
        assertEquals("0", first.getStatus());
    }

    @Test
    public void aGuestGetsNoMessages() {
        new QueryMsgByTypeTask(context, query("NtfMsg", 1), 0, 1).run();

        assertNull(page.result);
    }

    @Test
    public void markingATypeReadAndDeletingLowerTheUnreadCount() {
        signIn("10086");
        assertEquals(6, unread().getCount());

        new UpdateMsgReadTask(context, 3).run();
        UnreadMsgCntEntity afterRead = unread();
        assertEquals(0, afterRead.getNtfMsgNum());
        assertEquals(4, afterRead.getCount());

        new DeleteMsgTask(context, 1, "3001").run();
        assertTrue(deleted.success);
        UnreadMsgCntEntity afterDelete = unread();
        assertEquals(0, afterDelete.getLogisticsMsgNum());
        assertEquals(3, afterDelete.getCount());

        // a message already gone: the failure comes back with the server's text
        new DeleteMsgTask(context, 1, "3001").run();
        assertFalse(deleted.success);
        assertEquals("The message no longer exists", deleted.errorMsg);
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
            shadowOf(Looper.getMainLooper()).idle();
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
