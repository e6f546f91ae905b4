package app.shop;

import static app.shop.Screens.nextStarted;
import static app.shop.Screens.show;
import static app.shop.Screens.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Switch;

import androidx.recyclerview.widget.RecyclerView;

import app.stubserver.ShopData;

import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.SaleInfoResponse;
import com.dorbebex.global.personalCenter.entities.FeedbackReq;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A signed-in user's settings, feedback and messages, reached from the home's me tab (Malaysia)
 * by taps on what it shows, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class MeTabServicesTest {
    private static final String UID = "10086";

    @Rule
    public final Screens.Shop shop = new Screens.Shop("MY");
    private JallevioWapActivity home;
    private View meTab;

    /** The home as the start opens it, signed in, on its me tab. */
    @Before
    public void meTab() {
        home = shop.open(Robolectric.buildActivity(JallevioWapActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), JallevioWapActivity.class)));
        waitFor("the five tabs", () -> home.tabFragments.size() == 5);
        shop.appSignIn(home, "alice@example.com", UID);
        meTab = Screens.signedInMeTab(home);
    }

    /** Taps this text (after the app's 800 ms double-tap guard) and opens the screen that starts. */
    private <A extends Activity> A tapOpens(View root, String text, Class<A> screen) {
        // a tap on the text lands on the first view under it that takes taps
        View tapped = waitFor("\"" + text + "\" shown", () -> Screens.find(root, text));
        while (!tapped.isClickable()) {
            tapped = (View) tapped.getParent();
        }
        return Screens.tapOpens(home, tapped::performClick, screen);
    }

    /** The shop's answers to the receive switch's calls. */
    private final List<SaleInfoResponse> switchAnswers = new CopyOnWriteArrayList<>();

    @Subscribe
    public void onEvent(SaleInfoResponse answer) {
        switchAnswers.add(answer);
    }

    /**
     * Settings' "Receive news and offers" switch turns on, then off, and the shop is told each time,
     * once a tap; a tap on the row's text turns it too.
     */
    @Test
    public void theSettingsSwitchTurnsOnAndOffAndTellsTheShop() throws Exception {
        SettingsActivity settings = tapOpens(meTab, home.getString(R.string.mine_settings), SettingsActivity.class);
        Switch receive = settings.findViewById(R.id.message_receive_btn);
        Screens.letTheAppsCallsEnd(); // the me tab's own sale-info call at the sign-in answers first
        EventBus.getDefault().register(this);
        try {
            receive.performClick();
            waitFor("the switch on at the shop", () -> "1".equals(shop.server.data.receiveSwitch.get(UID)));
            assertTrue(receive.isChecked());
            receive.performClick();
            waitFor("the switch off at the shop", () -> "0".equals(shop.server.data.receiveSwitch.get(UID)));
            assertFalse(receive.isChecked());
            Screens.tap(settings.getWindow().getDecorView(), settings.getString(R.string.setting_receive_notification));
            waitFor("the switch on at the shop", () -> "1".equals(shop.server.data.receiveSwitch.get(UID)));
            assertTrue(receive.isChecked());
            Screens.letTheAppsCallsEnd();
            assertEquals(3, switchAnswers.size());
        } finally {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Feedback from the me tab's row: a type chosen in the type popup, the text and a photo picked
     * from the album go to the shop with the entry.
     */
    @Test
    public void feedbackSendsTheChosenTypeTheTextAndAPhoto() throws Exception {
        FeedbackActivity feedback = tapOpens(meTab, "Feedback", FeedbackActivity.class);
        show("feedback", feedback);
        feedback.findViewById(R.id.type_layout).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView types = popup.getContentView().findViewById(R.id.listview);
        shadowOf(types).populateItems();
        int service = show("feedback types", types).indexOf(feedback.getString(R.string.feedback_type_service));
        types.performItemClick(types.getChildAt(service), service, service);
        feedback.commentEt.setText("The parcel came two days late.");

        // the user has allowed the app the storage; the album gives back a picture
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.forgetTheLastTap();
        RecyclerView photos = feedback.findViewById(R.id.fb_write_review_choose_edit_rv);
        photos.getChildAt(0).findViewById(R.id.upload_iv).performClick();
        ShadowActivity.IntentForResult album = shadowOf(feedback).getNextStartedActivityForResult();
        File picture = new File(feedback.getCacheDir(), "parcel.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(feedback).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        FeedbackReq request = (FeedbackReq) Screens.field(FeedbackActivity.class, feedback, "feedbackReq");
        waitFor("the photo uploaded", () -> request.getFbPhotoList() != null && !request.getFbPhotoList().isEmpty());
        View submit = feedback.findViewById(R.id.submit_feedback);
        assertTrue(submit.isEnabled());
        submit.performClick();

        List<JsonObject> sent = waitFor("the feedback at the shop", () -> shop.server.data.feedback.get(UID));
        JsonObject entry = sent.get(0);
        assertEquals(feedback.getString(R.string.feedback_type_service), entry.get("feedBackType").getAsString());
        assertEquals("The parcel came two days late.", entry.get("content").getAsString());
        // the server keeps an entry only with photos this user uploaded
        assertEquals(1, entry.getAsJsonArray("photoData").size());
    }

    /** A logistics message ("Order shipped") in the message centre opens the order it is about. */
    @Test
    public void aLogisticsMessageOpensItsOrder() throws Exception {
        // the user's first order (100001, the one message-data.json's logistics message names) has shipped
        ShopData data = shop.server.data;
        data.placeOrder(UID, List.of(new ShopData.OrderLine(data.sku("1003-BLK"), 1)), null).setStatus(9, "Shipped");
        Screens.forgetTheLastTap();
        meTab.findViewById(R.id.rl_message).performClick();
        MessageCenterActivity2 messages = shop.open(Robolectric.buildActivity(MessageCenterActivity2.class,
                waitFor("the message centre", () -> nextStarted(home))));
        messages.findViewById(R.id.system_rb).performClick();
        OrderDetailActivity order = tapOpens(messages.getWindow().getDecorView(), "Order shipped", OrderDetailActivity.class);
        show("order", order);
        assertEquals("100001", order.getIntent().getStringExtra("order_code"));
        waitFor("the order shown", () -> Screens.visibleTexts(order.getWindow().getDecorView()).contains("Shop Watch 2 Black"));
    }
}
