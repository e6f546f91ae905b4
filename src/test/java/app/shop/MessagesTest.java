package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebView;
import android.widget.ListView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;


import com.android.vmalldata.base.mvpbase.JallevioThreadPool;
import com.android.vmalldata.bean.messageCenter.ActMessageFcm;
import com.android.vmalldata.manager.MessageDatabaseOpenHelper;
import com.dorbebex.global.R;
import com.dorbebex.global.messageCenter.entities.UnreadMsgCntEntity;
import com.google.gson.Gson;
import com.ixlavik.framework.utils.CommonUtils;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;
import org.xutils.DbManager;

import java.nio.charset.StandardCharsets;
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
@Config(application = TestAppContext.class, shadows = MessagesTest.PostingWebView.class)
public class MessagesTest {
    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        settle();
        EventBus.getDefault().removeAllStickyEvents();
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

        assertNull(shop.last(MsgInfoEvent.class).result);
    }

    @Test
    public void deletingAMessageAlreadyGoneFailsWithTheServersText() {
        shop.signIn("10086");
        new DeleteMsgTask(context, 1, "3001").run();
        assertTrue(shop.last(MsgDeleteEvent.class).success);

        new DeleteMsgTask(context, 1, "3001").run();
        MsgDeleteEvent deleted = shop.last(MsgDeleteEvent.class);
        assertFalse(deleted.success);
        assertEquals("The message no longer exists", deleted.errorMsg);
    }

    /**
     * The message centre from the start (the United Kingdom), signed in, by the me tab's message
     * entry: the activity tab lists the activity messages newest first and opens a message's
     * product, the system tab lists the others (the customer-service message in words); opening a
     * coupon message opens the coupons and marks it read on the server; "New arrivals" opens its page.
     */
    @Test
    public void theMessageCentreFromTheHomeShowsBothTabsAndOpeningAMessageMarksItRead() throws Exception {
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity home = StartFromLauncherTest.startToHome("United Kingdom");
        shop.appSignIn(home, "alice@example.com", "10086");
        MessageCenterActivity2 activity = Screens.tapOpens(home, Screens.signedInMeTab(home).findViewById(R.id.rl_message)::performClick,
                MessageCenterActivity2.class);
        Screens.waitFor("the activity messages", () -> Screens.visibleTexts(page(activity, ActivityMessageFragment.class)).contains("Spring sale"));
        View activityPage = page(activity, ActivityMessageFragment.class);
        List<String> shown = Screens.visibleTexts(activityPage);
        assertTrue(shown.toString(), shown.indexOf("New arrivals") < shown.indexOf("Spring sale"));
        assertEquals(7, unread().getCount());
        // a message that links a product opens its served page: "shop/product/1001.html#1001-BLK"
        row(activityPage, "Spring sale").performClick();
        Intent product = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProductDetailActivity2.class.getName(), product.getComponent().getClassName());
        assertEquals("1001", product.getStringExtra("prdId"));
        assertEquals("1001-BLK", product.getStringExtra("skuCode"));
        // the product page's cart icon opens the cart (after the 800 ms jump guard)
        ProductDetailActivity2 productPage = shop.open(Robolectric.buildActivity(ProductDetailActivity2.class, product));
        assertTrue(Screens.served(shadowOf(productPage.webView).getLastLoadedUrl()).contains("Shop Phone 10 Black: 499.00"));
        Screens.forgetTheLastTap();
        productPage.findViewById(R.id.layout_iv_cart).performClick();
        assertEquals(CartActivity.class.getName(), shadowOf(productPage).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.system_rb).performClick();
        assertEquals(1, activity.viewPager.getCurrentItem());
        // the pager makes the system page when it lays out its neighbour pages: read it once it shows its messages
        View systemPage = Screens.waitFor("the system messages", () -> {
            View shownPage = page(activity, SystemMessageFragment.class);
            return Screens.visibleTexts(shownPage).contains("A coupon for you") ? shownPage : null;
        });
        assertTrue(Screens.visibleTexts(systemPage).containsAll(List.of("Order shipped", "Customer service",
                "We answered your question about the Shop Phone 10.")));
        assertFalse(Screens.visibleTexts(systemPage).contains("Spring sale"));

        row(systemPage, "A coupon for you").performClick();
        assertEquals(CouponListActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Screens.waitFor("the message read", () -> unread().getNtfMsgNum() == 1);
        assertEquals(6, unread().getCount());

        Screens.forgetTheLastTap();
        row(activityPage, "New arrivals").performClick();
        Intent news = Screens.waitFor("the news page", () -> Screens.nextStarted(activity));
        ShopDcActivity web = shop.open(Robolectric.buildActivity(ShopDcActivity.class, news));
        assertTrue(Screens.served(shadowOf(web.webView).getLastLoadedUrl()).contains("Shop Buds"));
    }

    /**
     * The notifications screen as a user meets it: opening it marks the type read, the list shows
     * the user's notifications, and a long press, then delete, removes the row here and on the
     * server.
     */
    @Test
    public void theNotificationsScreenListsMarksReadAndDeletes() throws Exception {
        shop.signIn("10086");
        Intent intent = new Intent(context, MessageListActivity.class).putExtra("sysMessageType", 2);
        MessageListActivity activity = shop.open(Robolectric.buildActivity(MessageListActivity.class, intent));
        MessageListAdapter adapter = (MessageListAdapter) Screens.waitFor("the list",
                () -> Screens.field(MessageListActivity.class, activity, "adapter"));
        Screens.waitFor("the notifications", () -> adapter.getCount() == 2);
        assertEquals("A coupon for you", adapter.messages.get(0).get("title"));
        assertEquals(0, unread().getNtfMsgNum());

        adapter.itemLongClickListener.onItemLongClick(0);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageListActivity");
        dialog.getView().findViewById(com.android.hw.vmalldata.R.id.delete).performClick();
        Screens.waitFor("the delete", () -> adapter.getCount() == 1);

        assertEquals("Welcome", adapter.messages.get(0).get("title"));
        assertEquals(1, countNotifications());
    }

    /** A finger held on a notification asks whether to delete it, and only that: the notification does not open too. */
    @Test
    public void aLongPressOnANotificationAsksToDeleteItAndOpensNothing() {
        shop.signIn("10086");
        Intent intent = new Intent(context, MessageListActivity.class).putExtra("sysMessageType", 2);
        MessageListActivity activity = shop.open(Robolectric.buildActivity(MessageListActivity.class, intent));
        View row = Screens.waitFor("the notification", () -> Screens.find(activity.getWindow().getDecorView(), "A coupon for you"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        Screens.forgetTheLastTap();
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("MessageListActivity");
        assertTrue(dialog.getView().findViewById(com.android.hw.vmalldata.R.id.delete).isShown());
        assertNull(Screens.nextStarted(activity));
    }

    /** Turned while it asks whether to delete a notification, the screen comes back asking the same. */
    @Test
    public void theDeleteQuestionComesBackWhenTheScreenTurns() {
        shop.signIn("10086");
        Intent intent = new Intent(context, MessageListActivity.class).putExtra("sysMessageType", 2);
        MessageListActivity activity = shop.open(Robolectric.buildActivity(MessageListActivity.class, intent));
        View row = Screens.waitFor("the notification", () -> Screens.find(activity.getWindow().getDecorView(), "Welcome"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        shadowOf(Looper.getMainLooper()).idle();

        activity.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        ActivityController<?> turned = (ActivityController<?>) Screens.field(ShadowActivity.class, shadowOf(activity), "controller");
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) turned.get()).getSupportFragmentManager().findFragmentByTag("MessageListActivity");
        assertTrue(dialog.getView().findViewById(com.android.hw.vmalldata.R.id.delete).isShown());
    }

    /**
     * An order message (the logistics list's "Order shipped", about order 100001) opens the site's
     * order page in the app's web screen, posting it the order's code.
     */
    @Test
    public void anOrderMessageOpensTheSitesPageOfItsOrder() {
        shop.signIn("10086");
        Intent intent = new Intent(context, MessageListActivity.class).putExtra("sysMessageType", 0);
        MessageListActivity activity = shop.open(Robolectric.buildActivity(MessageListActivity.class, intent));
        View row = Screens.waitFor("the message", () -> Screens.find(activity.getWindow().getDecorView(), "Order shipped"));
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent page = Screens.waitFor("the order page", () -> Screens.nextStarted(activity));
        assertEquals(PersonalSubpageActivity.class.getName(), page.getComponent().getClassName());
        PersonalSubpageActivity web = shop.open(Robolectric.buildActivity(PersonalSubpageActivity.class, page));
        PostingWebView posted = Shadow.extract(web.webView);
        assertEquals(shop.server.baseUrl() + "/member/orderDetail", posted.postedUrl);
        assertTrue(posted.postedForm, posted.postedForm.startsWith("orderCode=100001&CsrfToken="));
    }

    /**
     * A push message kept on the phone (from 20 November, before the sign-in) joins the activity
     * messages by its time: under the two from December.
     */
    @Test
    public void aPushMessageJoinsTheActivityMessagesByItsTime() throws Exception {
        System.setProperty("hwid.account", "alice@example.com");
        JallevioWapActivity home = StartFromLauncherTest.startToHome("United Kingdom");
        shop.appSignIn(home, "alice@example.com", "10086");
        DbManager db = MessageDatabaseOpenHelper.getInstance().db;
        db.save(new Gson().fromJson("{\"id\":1003,\"title\":\"Autumn offers\",\"content\":\"Offers of the season.\",\"receiveStatus\":\"0\","
                + "\"createTime\":\"1763640000000\",\"userid\":\"\",\"country\":\"" + CommonUtils.getCountry() + "\"}", ActMessageFcm.class));
        try {
            MessageCenterActivity2 activity = Screens.tapOpens(home, Screens.signedInMeTab(home).findViewById(R.id.rl_message)::performClick,
                    MessageCenterActivity2.class);
            Screens.waitFor("the push message", () -> Screens.visibleTexts(page(activity, ActivityMessageFragment.class)).contains("Autumn offers"));
            List<String> shown = Screens.visibleTexts(page(activity, ActivityMessageFragment.class));
            assertTrue(shown.toString(), shown.indexOf("New arrivals") < shown.indexOf("Spring sale")
                    && shown.indexOf("Spring sale") < shown.indexOf("Autumn offers"));
            assertTrue(shown.toString(), shown.contains("20/11/2025"));
        } finally {
            db.delete(ActMessageFcm.class);
        }
    }

    /** Robolectric's WebView, keeping what a page posts (postUrl) as a WebView sends it. */
    @Implements(WebView.class)
    public static class PostingWebView extends ShadowWebView {
        String postedUrl;
        String postedForm;

        @Implementation
        protected void postUrl(String url, byte[] postData) {
            postedUrl = url;
            postedForm = new String(postData, StandardCharsets.UTF_8);
        }
    }

    /** The view of the message centre's page of this type (null until the pager has made it). */
    static View page(FragmentActivity activity, Class<? extends Fragment> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        return null;
    }

    /** The tappable row of a message list that shows this title. */
    static View row(View page, String title) {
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
    private static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) Screens.field(JallevioThreadPool.class, null, "NORMAL_THREAD_POOL");
        Screens.waitFor("the requests", () -> pool.getActiveCount() == 0 && pool.getQueue().isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int countNotifications() {
        new QueryMsgByTypeTask(context, query("NtfMsg", 1), 0, 1).run();
        return shop.last(MsgInfoEvent.class).count;
    }

    private static java.util.LinkedHashMap<String, String> query(String type, int pageNo) {
        java.util.LinkedHashMap<String, String> map = new java.util.LinkedHashMap<>();
        map.put("msgTypeList", type);
        map.put("pageSize", "8");
        map.put("pageNo", String.valueOf(pageNo));
        return map;
    }
}
