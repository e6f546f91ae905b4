package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.ArrayMap;

import app.stubserver.ShopServer;

import com.android.vmalldata.manager.GlobalDomainManager;
import com.android.vmalldata.utils.URLUtils;
import com.dorbebex.global.commentReward.entities.ResCommentReward;
import com.dorbebex.global.order.entities.CouponInfo;
import com.dorbebex.global.personalCenter.constants.RandomCodeResp;
import com.dorbebex.global.personalCenter.entities.UserCouponEntity;
import com.dorbebex.global.personalCenter.entities.VCodeResponse;
import com.dorbebex.global.points.entities.UserPointBalanceDetailEntity;
import com.dorbebex.global.points.entities.UserPointHisDetailEntity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The me tab's own pages against the stand-in server, through the requests their screens send: the
 * V-code page (captcha, V-code use), the coupon list by type, the points balance and history, and
 * the review draw. The user is signed in (a session the server knows, its cookie in the app).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class AccountPagesTest {
    private static final String UID = "10086";
    private static final String VCODE = "A1B2C3D4E5F60718293A4B5C6D7E8F90";
    private ShopServer server;
    private final List<Object> events = new ArrayList<>();
    private Context context;

    @Before
    public void setUp() throws Exception {
        server = ShopServer.start(0).useInApp();
        // as the application does at start: the logger is made on the main thread
        AppLog.getInstance();
        context = RuntimeEnvironment.getApplication();
        EventBus.getDefault().register(this);
        new QuerySiteTask(context).run();
        QuerySiteEntity sites = take(QuerySiteEntity.class);
        CommonUtils.setQuerySiteEntity(sites);
        SharedPerformanceManager preferences = SharedPerformanceManager.newInstance();
        preferences.saveString("CURRENT_COUNTRY_SITE", new Gson().toJson(sites.getSite()));
        preferences.saveString("CURRENT_COUNTRY_CODE", "IN");
        preferences.saveString("CURRENT_LANG", "en-IN");
        GlobalDomainManager.resetCache();
        server.data.sessions.put("session-1", UID);
        CookieUtils2.saveEuid("session-1");
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
        CookieUtils2.clearCookies();
        System.clearProperty(ShopServer.SITE_URL_PROPERTY);
        server.stop();
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    private <T> T take(Class<T> type) {
        for (Object e : events) {
            if (type.isInstance(e)) {
                events.remove(e);
                return type.cast(e);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " posted");
    }

    /** As RefreshCaptchaClickListener and SubmitClickListener send them. */
    private VCodeResponse useVcode(String vcode, String captcha) {
        new UsePriorityTask(context, vcode.trim().toLowerCase(), captcha.toLowerCase()).run();
        return take(VCodeResponse.class);
    }

    @Test
    public void aVcodeWithTheRightCaptchaOpensItsProductOnce() {
        new RandomCodeRequest(context).run();
        RandomCodeResp captcha = take(RandomCodeResp.class);
        // the body is the captcha picture, not JSON: its bytes are kept for the image view
        assertTrue(captcha.payload.length > 0);

        VCodeResponse response = useVcode(VCODE, server.data.captchas.get(UID).toUpperCase());
        assertEquals("0", response.getResultCode());
        assertEquals("1001", response.getProductId());
        assertEquals("1001-BLK", response.getSkuCode());

        new RandomCodeRequest(context).run();
        take(RandomCodeResp.class);
        assertEquals("8506", useVcode(VCODE, server.data.captchas.get(UID)).getResultCode());
    }

    @Test
    public void aWrongCaptchaIsRefusedAndTheCaptchaIsSpent() {
        new RandomCodeRequest(context).run();
        take(RandomCodeResp.class);
        String right = server.data.captchas.get(UID);

        assertEquals("50035", useVcode(VCODE, "zzzz".equals(right) ? "yyyy" : "zzzz").getResultCode());
        // the right letters no longer count: the page fetches a new captcha after a failure
        assertEquals("50035", useVcode(VCODE, right).getResultCode());
    }

    @Test
    public void theCouponListShowsTheUsersCouponsByType() {
        for (String type : new String[] {"1", "2", "3"}) {
            ArrayMap<String, String> params = URLUtils.initRequestParams();
            params.put("type", type);
            new UserCouponRequest(context, params).run();
        }
        assertEquals(List.of("CP100"), codes(take(UserCouponEntity.class), "1"));
        assertEquals(List.of("CP200"), codes(take(UserCouponEntity.class), "2"));
        assertEquals(List.of("CP300"), codes(take(UserCouponEntity.class), "3"));
    }

    private static List<String> codes(UserCouponEntity entity, String type) {
        assertTrue(entity.isSuccess());
        assertEquals(type, entity.getCouponType());
        List<String> codes = new ArrayList<>();
        for (CouponInfo coupon : entity.getCouponList()) {
            codes.add(coupon.getCouponCode());
        }
        return codes;
    }

    @Test
    public void thePointsPageShowsTheBalanceAndTheHistoryByPage() {
        new PointBalanceDetailTask(context, URLUtils.initRequestParams()).run();
        UserPointBalanceDetailEntity balance = take(UserPointBalanceDetailEntity.class);
        assertEquals(350, balance.getPointBlance());
        assertEquals(500, balance.getLastExpirePointValue());

        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("pageSize", "2");
        params.put("pageNo", "1");
        new PointHistoryTask(context, params).run();
        UserPointHisDetailEntity page = take(UserPointHisDetailEntity.class);
        assertTrue(page.isSuccess());
        assertEquals(2, page.getPageCount());
        assertEquals("-", page.getPointHisDetail().get(0).getSign());
        assertEquals(200, page.getPointHisDetail().get(0).getPointValue());
        // the history is not taken for a balance
        assertFalse(events.stream().anyMatch(e -> e instanceof UserPointBalanceDetailEntity));
    }

    @Test
    public void theReviewDrawWinsACouponOnce() {
        new CommentRewardQuery(context, "ORD1001", 1, 1).run();
        ResCommentReward qualified = take(ResCommentReward.class);
        assertEquals(1, qualified.getQueryTag());
        assertEquals(1, qualified.getLimit());

        // DrawPlayPopup's draw button
        new CommentRewardQuery(context, "ORD1001", 2, 2).run();
        ResCommentReward played = take(ResCommentReward.class);
        assertEquals(2, played.getQueryTag());
        assertEquals(1, played.getType());
        assertEquals(0, played.getLimit());

        ArrayMap<String, String> params = URLUtils.initRequestParams();
        params.put("type", "1");
        new UserCouponRequest(context, params).run();
        assertEquals(List.of("CP100", "CPDRAW"), codes(take(UserCouponEntity.class), "1"));
    }
}
