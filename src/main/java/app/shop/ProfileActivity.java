/*
 * Shows the user's profile using the nickname, email and phone passed in the launching intent,
 * each partly masked, and hides the email and phone rows when those extras are empty. A privacy
 * section appears only when a stored flag equals "1". The edit button either starts cloud account
 * initialization or jumps to HMS, depending on whether HMS is found. While the screen is alive it
 * listens on EventBus: a logout event clears login state and closes the screen, and a cart count
 * event updates the shared count and the search bar badge.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.ShopCartNumEventEntity;
import com.android.vmalldata.manager.CartNumberManager;
import com.android.vmalldata.view.MyLinearGradientView;
import com.android.vmalldata.view.SearchBar;
import com.dorbebex.global.R;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.utils.PackageUtils;
import com.ixlavik.framework.utils.ProgressDialogUtil;
import com.ixlavik.framework.utils.SharedPerformanceManager;
import com.huawei.cloudservice.CloudAccountManager;
import com.jallevio.login.entities.CASLoginEntity;
import com.jallevio.login.utils.LoginUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

/**
 * 个人中心
 */
@ContentView(R.layout.my_info_layout)
@Route(path = "/page/profileactivity")
public class ProfileActivity extends BaseFragmentActivity implements View.OnClickListener {
    /**
     * Stays empty unless the intent carries a nickname.
     */
    private String userNickname = "";
    private SearchBar searchBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setImmersionWhite(this);
        org.xutils.x.view().inject(this);
        // Must be paired with the unregister in onDestroy so the bus does not keep delivering
        // events to a destroyed activity.
        EventBus.getDefault().register(this);
        TextView textFullName = findViewById(R.id.personal_center_my_info_full_name_tv);
        TextView textEmail = findViewById(R.id.personal_center_my_info_email_tv);
        TextView textEmail1 = findViewById(R.id.personal_center_my_info_email);
        View textEmail2 = findViewById(R.id.personal_center_my_info_email_line);
        TextView textPhone = findViewById(R.id.personal_center_my_info_phone_tv);
        TextView textPhone1 = findViewById(R.id.personal_center_my_info_phone);
        View textPhone2 = findViewById(R.id.personal_center_my_info_phone_line);
        searchBar = (SearchBar) findView(com.jallevio.login.R.id.search_bar);
        TextView tvPrivacy = findViewById(R.id.privacy);
        TextView tvPrivacyTx = findViewById(R.id.privacy_tv);
        Button btEdit = findViewById(R.id.edit);
        MyLinearGradientView myLinearGradientView = (MyLinearGradientView) findView(com.jallevio.login.R.id.gradient_view_top);
        Intent intent = new SafeIntentEx(getIntent());
        // Keeps only the first character: "Alice" becomes "A****", a single character becomes "*",
        // and an empty nickname shows as an empty string.
        if (null != intent.getStringExtra("USER_NICKNAME")) {
            userNickname = intent.getStringExtra("USER_NICKNAME");
            int length = userNickname.length();
            StringBuilder stringBuffer = new StringBuilder();
            if (0 != length) {
                if (1 == length) {
                    stringBuffer.append("*");
                } else {
                    for (int i = 0; i < length; i++) {
                        if (0 == i) {
                            stringBuffer.append(userNickname.charAt(i));
                        } else {
                            stringBuffer.append("*");
                        }
                    }
                }
            }
            textFullName.setText(stringBuffer.toString());
        } else {
            textFullName.setText("");
        }
        String userId = intent.getStringExtra("USER_EMAIL");
        String userPhone = intent.getStringExtra("USER_PHONE");
        if (!TextUtils.isEmpty(userId)) {
            textEmail1.setVisibility(View.VISIBLE);
            textEmail2.setVisibility(View.VISIBLE);
            textEmail.setVisibility(View.VISIBLE);
            textEmail.setText(maskEmail(userId));
        } else {
            textEmail1.setVisibility(View.GONE);
            textEmail2.setVisibility(View.GONE);
            textEmail.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(userPhone)) {
            textPhone1.setVisibility(View.VISIBLE);
            textPhone2.setVisibility(View.VISIBLE);
            textPhone.setVisibility(View.VISIBLE);
            String phone = userPhone;
            // Replaces each word character that has three word characters right before it and four
            // right after. For example, "13812345678" has indexes 3 to 6 starred, giving
            // "138****5678".
            Pattern pattern = Pattern.compile("(?<=\\w{3})\\w(?=\\w{4})");
            Matcher matcher = pattern.matcher(phone);
            textPhone.setText(matcher.replaceAll("*"));
        } else {
            textPhone1.setVisibility(View.GONE);
            textPhone2.setVisibility(View.GONE);
            textPhone.setVisibility(View.GONE);
        }
        myLinearGradientView.setVisibility(View.GONE);
        tvPrivacyTx.setLineSpacing(0, 1.3F);
        // The privacy text and its label are shown only when this stored value is exactly "1"; a
        // missing value defaults to "" and hides them.
        String strFlag = SharedPerformanceManager.newInstance().getString("OAPK_DATACOPY_CONTENT", "");
        if (TextUtils.equals(strFlag, "1")) {
            tvPrivacy.setVisibility(View.VISIBLE);
            tvPrivacyTx.setVisibility(View.VISIBLE);
        } else {
            tvPrivacy.setVisibility(View.GONE);
            tvPrivacyTx.setVisibility(View.GONE);
        }
        btEdit.setOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        ProgressDialogUtil.dismissProgress();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.edit) {
            // Without HMS the callback only logs the result; with HMS the user is sent there
            // instead.
            if (!PackageUtils.isHMSExists(this)) {
                Bundle apiBundle = new Bundle();
                CloudAccountManager.initial(this, apiBundle, new ProfileAccountCallback(this));
            } else {
                LoginUtils.Companion.jump2HMS(this);
            }
        }
    }

    /**
     * Returns the characters before the first '@', or the whole string when there is no '@'.
     */
    private static String getEmailPrefix(String strEmail) {
        StringBuilder prefix = new StringBuilder();
        for (int i = 0; i < strEmail.length(); ++i) {
            String tmp = "" + strEmail.charAt(i);
            if (TextUtils.equals(tmp, "@")) {
                break;
            }
            prefix.append(strEmail.charAt(i));
        }
        return prefix.toString();
    }

    /**
     * Returns the text from the first '@' inclusive to the end, or an empty string when there is
     * no '@'.
     */
    private static String getEmailDomain(String strEmail) {
        StringBuilder prefix = new StringBuilder();
        boolean sign = false;
        for (int i = 0; i < strEmail.length(); ++i) {
            String tmp = "" + strEmail.charAt(i);
            if (TextUtils.equals(tmp, "@")) {
                sign = true;
            }
            if (sign) {
                prefix.append(strEmail.charAt(i));
            }
        }
        return prefix.toString();
    }

    private static String maskEmail(String strEmail) {
        StringBuilder name = new StringBuilder();
        if (getEmailPrefix(strEmail).length() == 1) {
            name.append("*");
        } else {
            int len = getEmailPrefix(strEmail).length() / 2;
            for (int i = 0; i < getEmailPrefix(strEmail).length(); i++) {
                if (i < len) {
                    name.append(getEmailPrefix(strEmail).charAt(i));
                } else {
                    name.append("*");
                }
            }
        }
        name.append(getEmailDomain(strEmail));
        return name.toString();
    }


    /**
     * Acts only on logout events. A successful logout clears the auto-login flag and all cookies
     * and runs the refresh and clear-data tasks; the screen finishes whether or not the logout
     * succeeded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CASLoginEntity event) {
        AppLog.Companion.getInstance().info("MyInfoActivity", "login out ...code==");
        if (!event.isLogin()) {
            if (event.isSuccess()) {
                AppLog.Companion.getInstance().info("MyInfoActivity", "login out success!");
                HttpClient.execute(new MessageCenterRefreshEvent(this));
                spManager.deleteValue("is_auto_login");
                CookieManager.getInstance().removeAllCookies(null);
                HttpClient.execute(new ClearLoginDataTask(this));
            }
            finish();
        }
    }

    /**
     * The shared cart count is stored before the null check, so it is updated even when the search
     * bar is missing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartNumEventEntity event) {
        CartNumberManager.getInstance().setCartNumber(event.obtainCartnum());
        if (null == searchBar) {
            AppLog.Companion.debug("MyInfoActivity", "MY INFO SEARCH_BAR NULL_EXCEPTION");
            return;
        }
        searchBar.updateCartNumberView(event.obtainCartnum());
    }
}
