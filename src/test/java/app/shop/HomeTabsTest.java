/*
 * Checks how BottomBarUtils.parseTabInfos turns a template's tab list into the home screen's
 * bottom bar. Each test builds a bar from tab type strings, parses it synchronously, and reads the
 * result that the callback collects. The tests cover a five-tab template, a list that is too long
 * and lacks the me tab, an unknown tab type, and a bar with no tabs.
 */
package app.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import com.huawei.jallevio.data.bean.uikit.BottomBarInfo;
import com.huawei.jallevio.data.bean.uikit.TabInfo;
import com.jallevio.uikit.utils.BottomBarUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen's bottom tabs: the rules the tab bar is built by (BottomBarUtils.parseTabInfos)
 * from the template's tab list.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseApplication.class)
public class HomeTabsTest {

    /**
     * Robolectric's application context, passed to the parser and used to resolve the me tab's
     * display name.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Collects each bar reported through onFinish. JUnit builds a new test instance per test, so
     * the list starts empty in every test.
     */
    private final List<BottomBarInfo> finished = new ArrayList<>();

    private final BottomBarUtils.ParseAnimateCallBack callback = new BottomBarUtils.ParseAnimateCallBack() {
        @Override
        public void onFinish(BottomBarInfo bottomBarInfo) {
            finished.add(bottomBarInfo);
        }

        // Drawable notifications are ignored; the tests check each tab's drawable directly
        // instead.
        @Override
        public void onItemDrawableFinish(BottomBarInfo bottomBarInfo) {
        }
    };

    /**
     * Makes one TabInfo per type, in the given order, with the name set to the type itself.
     */
    private static BottomBarInfo barOf(String... types) {
        ArrayList<TabInfo> tabs = new ArrayList<>();
        for (String type : types) {
            TabInfo tab = new TabInfo();
            tab.setTabType(type);
            tab.setTabName(type);
            tabs.add(tab);
        }
        BottomBarInfo bar = new BottomBarInfo();
        bar.setTabInfos(tabs);
        return bar;
    }

    private static String types(BottomBarInfo bar) {
        StringBuilder sb = new StringBuilder();
        for (TabInfo tab : bar.getTabInfos()) {
            // Puts a comma only before the second and later types, so "homepage" then "Cart" gives
            // "homepage,Cart".
            sb.append(sb.length() == 0 ? "" : ",").append(tab.getTabType());
        }
        return sb.toString();
    }

    @Test
    public void templateTabsBecomeFiveTabsWithTheirIcons() {
        BottomBarInfo bar = barOf("homepage", "category", "discovery", "Cart", "personal_center");
        BottomBarUtils.parseTabInfos(bar, context, callback);

        // Parsing runs synchronously here, and one parse reports exactly one finished bar.
        assertEquals(1, finished.size());
        assertEquals("homepage,category,discovery,Cart,personal_center", types(finished.get(0)));
        // Checks the tabs of the bar passed in, not the reported one. The tab type serves as the
        // failure message.
        for (TabInfo tab : bar.getTabInfos()) {
            assertNotNull(tab.getTabType(), tab.getDrawable());
        }
    }

    @Test
    public void barWithoutMeTabIsCutToFiveAndEndsWithTheMeTab() {
        // Six tabs with no personal_center: the first four are kept, the last two are dropped, and
        // the me tab is added fifth.
        BottomBarInfo bar = barOf("homepage", "category", "discovery", "Cart", "homepage", "category");
        BottomBarUtils.parseTabInfos(bar, context, callback);

        assertEquals("homepage,category,discovery,Cart,personal_center", types(finished.get(0)));
        TabInfo me = finished.get(0).getTabInfos().get(4);
        assertEquals("Mine", me.getTabNameWithContext(context));
        assertNotNull(me.getDrawable());
    }

    @Test
    public void tabsOfUnknownTypeAreDropped() {
        BottomBarInfo bar = barOf("homepage", "live", "personal_center");
        BottomBarUtils.parseTabInfos(bar, context, callback);

        // The "live" tab is removed and the remaining two tabs keep their order.
        assertEquals("homepage,personal_center", types(finished.get(0)));
    }

    @Test
    public void noTabListGivesOnlyTheMeTab() {
        BottomBarUtils.parseTabInfos(new BottomBarInfo(), context, callback);

        assertEquals("personal_center", types(finished.get(0)));
    }
}
