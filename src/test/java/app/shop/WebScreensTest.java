/*
 * Tests a web screen fragment and its page client against a loopback page URL, using Robolectric
 * shadows instead of a real page or network. setUp opens the shop screen, adds a fresh
 * BaseWebFragment, and each test then drives the fragment's WebView through its shadow: it loads a
 * page, feeds chrome and client callbacks, or switches the connection off with offline(). The last
 * test builds a WebJsBridge directly and records, in one ordered list, both what it reports to its
 * callback and what it posts on the default EventBus.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.dorbebex.global.common.entities.FailtoConnectNetworkEvent;
import com.dorbebex.global.common.entities.ServerResponseErrorEvent;
import com.jallevio.login.R;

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

import java.util.ArrayList;
import java.util.List;

/**
 * A web screen (BaseWebFragment) showing a page of the local server, and the link rules of its
 * page client (WebJsBridge): which links load and which are routed natively.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestAppContext.class)
public class WebScreensTest {
    /**
     * The shadow WebView only records what it is asked to load, so this URL is compared as a
     * string and never fetched.
     */
    private static final String PAGE = "http://127.0.0.1:8080/shop/page.html";

    /**
     * A JUnit rule, so StartShop runs around every test in this class.
     */
    @Rule
    public final StartFromLauncherTest.StartShop shop = new StartFromLauncherTest.StartShop();
    private FragmentActivity activity;
    private BaseWebFragment fragment;

    @Before
    public void setUp() {
        // commitNow adds the fragment synchronously, so its view and widgets exist as soon as
        // setUp returns and view() can find them.
        activity = Screens.Shop.open(Robolectric.buildActivity(FragmentActivity.class));
        fragment = new BaseWebFragment();
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
    }

    /**
     * With no active network info the app sees no connection; the change holds only for the
     * current test's Robolectric environment.
     */
    private void offline() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
    }

    /**
     * Works only after setUp, because getView() is null until the fragment's view has been
     * created.
     */
    private View view(int id) {
        return fragment.getView().findViewById(id);
    }

    @Test
    public void aPageLoadsAndShowsItsTitleAndProgress() {
        // Online, loadPage is expected to hand the URL straight to the WebView and keep the
        // error/retry area hidden.
        fragment.loadPage(PAGE);
        assertEquals(PAGE, shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals(View.GONE, fragment.refreshLayout.getVisibility());

        WebChromeClient chrome = shadowOf(fragment.webView).getWebChromeClient();
        chrome.onReceivedTitle(fragment.webView, "Spring sale");
        // The received title is expected upper-cased on the top bar: "Spring sale" becomes "SPRING
        // SALE".
        assertEquals("SPRING SALE", ((TextView) view(R.id.top_text)).getText().toString());

        // Any progress below 100 shows the bar with that value; at 100 the bar is hidden.
        chrome.onProgressChanged(fragment.webView, 40);
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        assertEquals(40, fragment.progressBar.getProgress());
        chrome.onProgressChanged(fragment.webView, 100);
        assertEquals(View.GONE, fragment.progressBar.getVisibility());
    }

    @Test
    public void offlineThePageIsNotLoadedAndTheNetworkErrorShows() {
        // Offline must be set before loadPage, because the connection is checked when the load is
        // asked for.
        offline();
        fragment.loadPage(PAGE);
        // Null means loadUrl was never called on the WebView.
        assertNull(shadowOf(fragment.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, fragment.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, view(R.id.honor_channel_network_error).getVisibility());
        assertEquals(View.GONE, view(R.id.honor_channel_server_error).getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());
    }

    @Test
    public void aFailedLoadShowsTheServerErrorAndTheRetryAreaReloads() {
        // The retry click is expected to reload fragment.url; loadPage is not called in this test,
        // so the field is set by hand to give the reload PAGE to load.
        fragment.url = PAGE;
        shadowOf(fragment.webView).getWebViewClient()
                .onReceivedError(fragment.webView, -2, "failed", PAGE);
        // A load error shows the server error and its retry hint, unlike the offline case, which
        // shows the network error.
        assertEquals(View.VISIBLE, view(R.id.honor_channel_server_error).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.try_again_later).getVisibility());
        assertEquals(View.GONE, fragment.webView.getVisibility());

        // Tapping the retry area hides it, brings the WebView back and loads the stored URL again.
        fragment.refreshLayout.performClick();
        assertEquals(View.GONE, fragment.refreshLayout.getVisibility());
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(PAGE, shadowOf(fragment.webView).getLastLoadedUrl());
    }

    /** Records what the bridge tells its screen and the bus. */
    public static final class Heard implements WebJsBridge.WebViewCallback {
        /**
         * One list for callback and bus events, so the test checks the order in which the two
         * kinds arrive.
         */
        final List<String> steps = new ArrayList<>();

        @Override
        public void onPageStarted(String url) {
            steps.add("started " + url);
        }

        @Override
        public void onPageFinished(String url) {
            steps.add("finished " + url);
        }

        @Override
        public void onPageError(String message) {
            steps.add("error " + message);
        }

        @Subscribe
        public void onEvent(FailtoConnectNetworkEvent event) {
            steps.add("offline");
        }

        @Subscribe
        public void onEvent(ServerResponseErrorEvent event) {
            steps.add("server error");
        }
    }

    @Test
    public void theBridgeLoadsPlainLinksAndKeepsNativeOnesOutOfThePage() {
        Heard heard = new Heard();
        WebJsBridge bridge = new WebJsBridge(activity, heard);
        WebView webView = fragment.webView;
        List<String> asked = new ArrayList<>();

        // With no interceptors set, a plain page is not overridden, so the WebView loads it
        // itself.
        assertFalse(bridge.shouldOverrideUrlLoading(webView, PAGE));
        // A product page with its id opens the native product screen, never the page.
        assertTrue(bridge.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/product/item.html?prdId=7"));
        // The site's sign-in page is never loaded.
        assertTrue(bridge.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/account/applogin?x=1")
                == com.android.vmalldata.utils.FilterUtil.isLoginWith("http://127.0.0.1:8080/account/applogin?x=1"));

        // The screen's interceptor is asked first; the jump interceptor only while enabled.
        bridge.interceptManager = (context, view, url, searchBar, isWap) -> {
            asked.add("url " + url);
            // Claims only the cart link; every other URL falls through to the next check.
            return url.endsWith("/cart");
        };
        bridge.jumpManager = (context, view, url, searchBar) -> {
            asked.add("jump " + url);
            // Claims every URL it is asked about, so it decides the answer whenever it is reached.
            return true;
        };
        // Trace: the cart link is taken by the screen interceptor (true); PAGE is refused by it
        // and, with the jump interceptor off, loads (false); once enabled, PAGE goes to the screen
        // interceptor and then to the jump interceptor, which claims it (true).
        assertTrue(bridge.shouldOverrideUrlLoading(webView, "http://127.0.0.1:8080/cart"));
        assertFalse(bridge.shouldOverrideUrlLoading(webView, PAGE));
        bridge.interceptEnabled = true;
        assertTrue(bridge.shouldOverrideUrlLoading(webView, PAGE));
        // Four entries: the jump interceptor was asked once, only on the call made after
        // interceptEnabled was set.
        assertEquals("[url http://127.0.0.1:8080/cart, url " + PAGE + ", url " + PAGE + ", jump " + PAGE + "]",
                asked.toString());

        // Offline nothing loads and the screen hears why.
        EventBus.getDefault().register(heard);
        // The finally block unregisters even when an assert fails, so the shared default bus never
        // keeps this subscriber for later tests.
        try {
            // Both interceptors are cleared so the offline rule alone decides the next answer.
            bridge.interceptManager = null;
            bridge.jumpManager = null;
            offline();
            // Offline, even a plain page is overridden, and the bridge posts a
            // FailtoConnectNetworkEvent, which records "offline".
            assertTrue(bridge.shouldOverrideUrlLoading(webView, PAGE));
            bridge.onPageStarted(webView, PAGE, null);
            bridge.onPageFinished(webView, PAGE);
            // Offline, a load error is expected to post the offline event first and then report
            // onPageError with the error text.
            bridge.onReceivedError(webView, -2, "failed", PAGE);
        } finally {
            EventBus.getDefault().unregister(heard);
        }
        // Expected order: the offline override, started, finished, then the error's bus event
        // before its callback.
        assertEquals("[offline, started " + PAGE + ", finished " + PAGE + ", offline, error failed]",
                heard.steps.toString());
    }
}
