/*
 * Drives a country's terms consent screen. onCreate picks a layout from screen metrics, reads
 * country data from the launch intent, and wires either the two-page flow (privacy page, then
 * user-terms page, chosen by isEuropeCountryDouble) or the single-page flow, replacing link spans
 * and attaching the listener classes, which reach back into the package-visible fields. Every
 * agree path ends in agreeTerms, which records the marketing choice in the shared agreement store
 * and preferences, then finishes with a result or first shows the cookie dialog built by
 * showCookieDialog. The dialog's buttons and the return from cookie settings finish through
 * finishWithResult.
 */
package app.shop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.bean.AgreementState;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.constant.Env;
import com.android.vmalldata.constant.RequestResultCode;
import com.ixlavik.framework.utils.CommonUtils;
import com.android.vmalldata.utils.UIUtils;
import com.dorbebex.global.R;
import com.dorbebex.global.common.entities.Controller;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.base.SafeIntentEx;
import com.ixlavik.framework.entities.CountryInfo;
import com.ixlavik.framework.utils.CookieShareManager;

/**
 * Terms consent screen shown before a country's shop. Result CANCEL means declined or backed out;
 * AGREE returns the country code; AGREE_WAP, used when countryIsWap, returns the launch intent with
 * code, flag and CountryInfo added.
 */
public class TermsActivity2 extends BaseFragmentActivity {

  /**
   * privacyTermsLayout
   */
  RelativeLayout privacyTermsLayout;

  /**
   * userTermsLayout
   */
  LinearLayout userTermsLayout;

  /**
   * provideServiceLayout
   */
  LinearLayout provideServiceLayout;

  /**
   * agreeCheckbox
   */
  CheckBox agreeCheckbox;

  /**
   * checkboxText
   */
  TextView checkboxText;

  /**
   * countryInfo
   */
  CountryInfo countryInfo;

  /**
   * 横竖屏宽
   */
  private int screenWidth;

  /**
   * 横竖屏高
   */
  private int screenHeight;

  /**
   * countryCode
   */
  String countryCode = "";

  /**
   * countryLang
   */
  String countryLang = "";

  /**
   * countryIsWap
   */
  boolean countryIsWap;
  /**
   * from splash
   */
  boolean fromSplashActivity = false;

  /**
   * click listener
   */
  View.OnClickListener checkboxClickListener = v -> agreeCheckbox.setChecked(!agreeCheckbox.isChecked());

  /**
   * cookie弹窗
   */
  private Dialog cookieDialog;

  /**
   * 控制者名称
   */
  private String controllerName;

  /**
   * country whether a native country
   */
  private boolean nativeCountry = false;

  /**
   * cookie设置页面的请求码
   */
  int requestCode = 0;

  /**
   * Order matters: the layout must be set before any findViewById, and countryCode must be read
   * from the intent before the flow choice, the checkbox state and the label texts, which all
   * depend on it.
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 设置沉浸式状态栏
    Utils.setImmersionWhite(this);

    // Density and pixel size of the default display decide which layout is inflated below.
    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);

    // 获取屏幕宽度
    screenWidth = dm.widthPixels;
    // 获取屏幕高度
    screenHeight = dm.heightPixels;

    // The small layout is used when density is above 3 or height is at most 1794 px: density 3.5
    // at 2560 px gives small, density 3.0 at 1920 px gives the regular layout, and density 2.0 at
    // 1280 px gives small.
    boolean isBigger = dm.density > 3;
    boolean higher2 = screenHeight > 1794;

    if (isBigger || !higher2) {
      AppLog.getInstance().info("TermsActivity", "调整了显示模式大小并且是调大, 换行展示");

      setContentView(R.layout.activity_terms_samll);
    } else {
      setContentView(R.layout.activity_terms);
    }

    // The three pages are looked up once here; the flows and listeners then move between them only
    // by changing visibility.
    privacyTermsLayout = findViewById(R.id.european_privacy_terms_layout);
    userTermsLayout = findViewById(R.id.european_user_terms_layout);
    provideServiceLayout = findViewById(R.id.agreement_provide_service_layout);

    SafeIntentEx intent = new SafeIntentEx(getIntent());

    countryInfo = intent.getParcelableExtra("countryinfo");
    countryIsWap = intent.getBooleanExtra("countryiswap", false);
    countryCode = intent.getStringExtra("countryCode");
    countryLang = intent.getStringExtra("countryLang");
    // With no code in the intent, nativeCountry stays false and the background fetches at the end
    // are skipped.
    if (countryCode != null) {
      nativeCountry = Constants.isNativeCountryCode(countryCode);
    }

    // Without a CountryInfo extra it is looked up from the code; it can still end up null, which
    // the dap url and fetch steps check.
    if (null == countryInfo) {
      countryInfo = CommonUtils.getCountryInfoByBeCode(countryCode);
    }

    fromSplashActivity = intent.getBooleanExtra("isFromSplashActivity", false);

    // 是否欧洲双签
    if (CommonUtils.isEuropeCountryDouble(countryCode)) {
      // The two-page flow opens on the privacy page; AgreeClickListener later swaps to the
      // user-terms page.
      privacyTermsLayout.setVisibility(View.VISIBLE);
      userTermsLayout.setVisibility(View.GONE);
      provideServiceLayout.setVisibility(View.GONE);

      TextView controllerContent = privacyTermsLayout.findViewById(R.id.tv_data_controller);

      Controller.CONTROLLER controller = Controller.CONTROLLER.getController(countryCode);
      // Without a controller entry for the code, the data-controller paragraph keeps its layout
      // text; otherwise the controller name fills the string's format placeholder.
      if (controller != null) {
        controllerName = controller.getController();
        String result = getResources().getString(com.jallevio.login.R.string.privacy_dialog_seventh_paragraph_new);
        controllerContent.setText(String.format(result, controllerName));
      }

      TextView privacyTvLink = privacyTermsLayout.findViewById(R.id.tv_link);
      applyLinkSpans(privacyTvLink);
      // In this flow agreeCheckbox is the privacy-page box, and the user-terms page's agree button
      // still commits this same box through AgreeListener.
      agreeCheckbox = privacyTermsLayout.findViewById(com.jallevio.login.R.id.checkbox);
      if (countryCode != null && (countryCode.equalsIgnoreCase("MY") || countryCode.equalsIgnoreCase("MYHW")
              || countryCode.equalsIgnoreCase("MXHW"))) {
        agreeCheckbox.setChecked(true);
      }
      AgreementStateStore agreementStateStore = AppContainer.Holder.agreementStore;
      // This sets the final state in the two-page flow: checked only when the code is non-empty
      // and the store holds a state for it that asks for notifications, e.g. no stored entry gives
      // unchecked. agreeTerms later compares the box with this same expression.
      agreeCheckbox.setChecked(!TextUtils.isEmpty(countryCode)
              && agreementStateStore.agreementStates != null
              && agreementStateStore.agreementStates.containsKey(countryCode)
              && agreementStateStore.agreementStates.get(countryCode).isNeedReceivingNotification());
      checkboxText = privacyTermsLayout.findViewById(R.id.checkbox_text);

      // Tapping the label toggles the box through checkboxClickListener, so the whole text acts as
      // part of the checkbox.
      checkboxText.setOnClickListener(checkboxClickListener);
      if (Env.IS_HUAWEI) {
        checkboxText.setText(R.string.subscribe_information02);
      } else {
        checkboxText.setText(R.string.subscribe_information01);
      }

      // Any code containing "FR" replaces the subscription text chosen above with the discount
      // text, whatever the build.
      if (countryCode.contains("FR")) {
        checkboxText.setText(R.string.discount_information);
      }

      TextView disagreeTv = privacyTermsLayout.findViewById(R.id.disagree_tv);
      // On the privacy page disagree declines outright and agree only moves on to the user-terms
      // page; nothing is saved yet.
      disagreeTv.setOnClickListener(new DisagreeClickListener(this));
      TextView agreeTv = privacyTermsLayout.findViewById(R.id.agree_tv);
      agreeTv.setOnClickListener(new AgreeClickListener(this));
      int disAgreeCharNum = Utils.getLineMaxNumber(disagreeTv.getText().toString(),
          disagreeTv.getPaint(), disagreeTv.getMaxWidth());
      int agreeCharNum = Utils.getLineMaxNumber(agreeTv.getText().toString(),
          agreeTv.getPaint(), agreeTv.getMaxWidth());
      // If getLineMaxNumber reports more than 11 for either label, both buttons are stacked
      // vertically, e.g. 12 and 8 stacks them while 11 and 11 keeps them side by side.
      if (disAgreeCharNum > 11 || agreeCharNum > 11) {
        UIUtils.setAgreementVerticalLayout(this, disagreeTv, agreeTv, 36, 10, 0);
      }

      TextView userTvLink = userTermsLayout.findViewById(R.id.tv_link);
      applyLinkSpans(userTvLink);
      TextView disagreeBtn = userTermsLayout.findViewById(R.id.disagree_tv);
      // On the user-terms page disagree goes back to the privacy page instead of declining, and
      // agree commits through agreeTerms.
      disagreeBtn.setOnClickListener(new BackToMainListener(this));
      TextView agreeBtn = userTermsLayout.findViewById(R.id.agree_tv);
      agreeBtn.setOnClickListener(new AgreeListener(this));
      int disAgreeNum = Utils.getLineMaxNumber(disagreeBtn.getText().toString(),
          disagreeBtn.getPaint(), disagreeBtn.getMaxWidth());
      int agreeNum = Utils.getLineMaxNumber(agreeBtn.getText().toString(),
          agreeBtn.getPaint(), agreeBtn.getMaxWidth());
      if (disAgreeNum > 11 || agreeNum > 11) {
        UIUtils.setAgreementVerticalLayout(this, disagreeBtn, agreeBtn, 36, 10, 0);
      }
    } else {
      // 非欧洲双签
      TextView serviceTvLink = provideServiceLayout.findViewById(R.id.tv_link);
      // The single-page flow has no second page. Agree commits directly and disagree finishes with
      // result CANCEL.
      applyLinkSpans(serviceTvLink);
      // Here agreeCheckbox is the single-page box, which CheckboxAgreeListener passes to
      // agreeTerms.
      agreeCheckbox = provideServiceLayout.findViewById(com.jallevio.login.R.id.checkbox);
      checkboxText = provideServiceLayout.findViewById(R.id.checkbox_text);
      checkboxText.setOnClickListener(checkboxClickListener);
      // The MY, MYHW and MXHW pre-check (case-insensitive) is final in this flow, since no stored
      // state is applied here.
      if (countryCode != null && (countryCode.equalsIgnoreCase("MY") || countryCode.equalsIgnoreCase("MYHW")
              || countryCode.equalsIgnoreCase("MXHW"))) {
        agreeCheckbox.setChecked(true);
      }
      // Unlike the two-page flow there is no FR override of this text.
      if (Env.IS_HUAWEI) {
        checkboxText.setText(R.string.subscribe_information02);
      } else {
        checkboxText.setText(R.string.subscribe_information01);
      }
      TextView disAgreeTvSecond = provideServiceLayout.findViewById(R.id.disagree_tv);
      disAgreeTvSecond.setOnClickListener(new DisagreeListener(this));
      TextView agreeTvSecond = provideServiceLayout.findViewById(R.id.agree_tv);
      agreeTvSecond.setOnClickListener(new CheckboxAgreeListener(this));

      int disAgreeNum = Utils.getLineMaxNumber(disAgreeTvSecond.getText().toString(),
          disAgreeTvSecond.getPaint(), disAgreeTvSecond.getMaxWidth());
      int agreeNum = Utils.getLineMaxNumber(agreeTvSecond.getText().toString(),
          agreeTvSecond.getPaint(), agreeTvSecond.getMaxWidth());
      // Same rule as on the other pages: above 11 for either label stacks the two buttons.
      if (disAgreeNum > 11 || agreeNum > 11) {
        UIUtils.setAgreementVerticalLayout(this, disAgreeTvSecond, agreeTvSecond, 36, 10, 0);
      }
    }

    if (null != countryInfo) {
      // The template and global config fetches run only for native codes with a known CountryInfo,
      // and they use the CountryInfo's own code and language rather than the intent extras.
      if (nativeCountry) {
        HttpClient.execute(new TemplateFetchTask(BaseApplication.getInstance(),
            countryInfo.getOpenAPIUrl(),
            countryInfo.getCountry_code(), countryInfo.getLang_code()));
        HttpClient.execute(new SysGlobalConfigTask(BaseApplication.getInstance(),
            countryInfo.getOpenAPIUrl(), countryInfo.getCountry_code(),
            countryInfo.getLang_code(), "TermsActivity"));
      }
    }
  }

  /**
   * Rebuilds the view's text so each URLSpan becomes a custom span over the same range: href
   * "blod" gets a BoldSpan, any other href a LinkSpan carrying that href. For example an anchor
   * with href "user_terms" becomes a LinkSpan that opens the user agreement. Text that is not
   * Spannable is left as is, with only the movement method set.
   */
  private void applyLinkSpans(TextView privacyTvLink) {
    // LinkMovementMethod is what routes taps on the text to the ClickableSpan under the finger.
    privacyTvLink.setMovementMethod(LinkMovementMethod.getInstance());
    CharSequence text = privacyTvLink.getText();
    if (text instanceof Spannable) {
      int end = text.length();
      Spannable sp = (Spannable) text;
      // Spans and their positions are read from the original text before the copy is cleared; the
      // copy has the same characters, so the offsets apply to it unchanged.
      URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
      SpannableStringBuilder style = new SpannableStringBuilder(text);
      style.clearSpans();// should clear old spans
      for (URLSpan url : urls) {
        String linkUrl = url.getURL();
        Object linkSpan = TextUtils.equals(linkUrl, "blod")
                ? new BoldSpan(TermsActivity2.this, this)
                : new LinkSpan(TermsActivity2.this, this, linkUrl);
        style.setSpan(linkSpan, sp.getSpanStart(url), sp.getSpanEnd(url),
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      }
      privacyTvLink.setText(style);
    }
  }

  /**
   * finish with result
   */
  public final void finishWithResult() {
    // Used after the cookie dialog or cookie settings; it returns the same shapes as agreeTerms
    // does when no dialog is needed: the launch intent plus code, flag and CountryInfo with
    // AGREE_WAP, or a fresh intent with only the code and AGREE.
    if (countryIsWap) {
      Intent intent = new SafeIntentEx(getIntent());
      intent.putExtra("countryCode", countryCode);
      intent.putExtra("countryiswap", countryIsWap);
      intent.putExtra("countryinfo", countryInfo);
      setResult(RequestResultCode.ResultCode.AGREE_WAP, intent);
      finish();
    } else {
      Intent intent = new Intent();
      intent.putExtra("countryCode", countryCode);
      setResult(RequestResultCode.ResultCode.AGREE, intent);
      finish();
    }
  }

  /**
   * 是否关闭相应的功能Switch
   */
  private void showCookieDialog(String choice) {
    // The per-country cookieDialog flag is saved before anything is shown, so agreeTerms will not
    // show the dialog again for this country even if it is left without a choice. Preferences are
    // keyed by the language with "-" turned into "_" and the upper-cased code, e.g. "en-gb" and
    // "ab" become "en_gb" and "AB".
    GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
        countryCode.toUpperCase()).saveBoolean("cookieDialog", true);
    //网站Cookie弹窗
    if ("0".equals(choice) || "2".equals(choice)) {
      String title = getResources().getString(R.string.cookie_policy_dialog_title);
      CharSequence message = this.getText(R.string.cookie_policy_dialog_message);
      cookieDialog = DialogUtils.createDetailedDialog(this, countryCode, countryLang, title,
          getString(R.string.word_accept_cookies),
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (UIUtils.isFastClick(800)) {
                return;
              }
              CookieManager cookieManager = CookieManager.getInstance();
              cookieManager.setAcceptCookie(true);
              // The three digits in the choose cookie line up with the function, analytical and
              // marketing switches saved beside them: "0" turns all off (0|0|0), "2" keeps only
              // analytical on (0|1|0).
              if ("0".equals(choice)) {
                CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_choose=0|0|0");
                GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).saveBoolean("cookieFunctionSwitch", false);
                GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).saveBoolean("cookieanalyticalSwitch", false);
                GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).saveBoolean("cookieMarketSwitch", false);
              } else if ("2".equals(choice)) {
                CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_choose=0|1|0");
                GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).saveBoolean("cookieFunctionSwitch", false);
                GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).saveBoolean("cookieanalyticalSwitch", true);
                GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).saveBoolean("cookieMarketSwitch", false);
              }
              // Every accepting path sets the accept flag cookie, dismisses the dialog and only
              // then finishes with the agree result.
              CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_flag=yes");
              cookieDialog.dismiss();
              finishWithResult();
            }
          },
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (UIUtils.isFastClick(800)) {
                return;
              }
              CookieManager cookieManager = CookieManager.getInstance();
              cookieManager.setAcceptCookie(true);
              // This listener accepts every category: 1|1|1 and all three switches on, whatever
              // the choice.
              CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_choose=1|1|1");
              GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                  countryCode.toUpperCase()).saveBoolean("cookieFunctionSwitch", true);
              GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                  countryCode.toUpperCase()).saveBoolean("cookieanalyticalSwitch", true);
              GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                  countryCode.toUpperCase()).saveBoolean("cookieMarketSwitch", true);
              CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_flag=yes");
              cookieDialog.dismiss();
              finishWithResult();
            }
          },
          getString(R.string.setting_cookie),
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (UIUtils.isFastClick(800)) {
                return;
              }
              // The dialog stays open while settings run; onActivityResult closes it and finishes
              // once that page returns.
              if (cookieDialog != null) {
                Intent intent = new Intent();
                intent.setClass(TermsActivity2.this, CookieSettingsActivity.class);
                intent.putExtra("country_code", countryCode);
                intent.putExtra("country_lang", countryLang);
                intent.putExtra("countryinfo", countryInfo);
                intent.putExtra("form", "Terms");
                // requestCode is the field, always 0 here; onActivityResult does not check it.
                startActivityForResult(intent, requestCode);
              }
            }
          });
      cookieDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          // Consuming the back key's release keeps back from reaching the dialog's own handling,
          // so it can be left only through its buttons.
          return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        }
      });
    } else if ("1".equals(choice)) {
      // Choice "1" also records cookie_isuk; both of its listeners do the same thing, turning
      // analytical on and setting only the accept flag cookie, with no choose cookie written.
      GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
          countryCode.toUpperCase()).saveBoolean("cookie_isuk", true);
      String title = getResources().getString(R.string.cookie_policy_dialog_title);
      CharSequence message = this.getText(R.string.cookie_policy_dialog_message);
      cookieDialog = DialogUtils.createCancelableDetailedDialog(this, countryCode, countryLang, title,
          new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (UIUtils.isFastClick(800)) {
                return;
              }
              GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                  countryCode.toUpperCase()).saveBoolean("cookieanalyticalSwitch", true);
              CookieManager cookieManager = CookieManager.getInstance();
              cookieManager.setAcceptCookie(true);
              CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_flag=yes");
              cookieDialog.dismiss();
              finishWithResult();
            }
          }, getString(R.string.word_i_accept), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
              if (UIUtils.isFastClick(800)) {
                return;
              }
              GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                  countryCode.toUpperCase()).saveBoolean("cookieanalyticalSwitch", true);
              CookieManager cookieManager = CookieManager.getInstance();
              cookieManager.setAcceptCookie(true);
              CookieHelper.setCookie(cookieManager, countryInfo.getDomain_url(), "_accept_cookie_flag=yes");
              cookieDialog.dismiss();
              finishWithResult();
            }
          });
      cookieDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
          return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP;
        }
      });
    }
  }

  /**
   * 同意协议: 保存营销消息设置, 写入cookie
   */
  void agreeTerms(CheckBox checkbox) {
    // The country's cookie switch, empty when unset, decides below whether a cookie dialog comes
    // before the result; only "0", "1" and "2" can show one.
    String cookieSwitch =
            GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
                    countryCode.toUpperCase()).getString("cookie.set.switch", "");

    //switch为2的情况默认打开分析型cookie
    if ("2".equals(cookieSwitch)) {
      GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
              countryCode.toUpperCase()).saveBoolean("cookieanalyticalSwitch", true);
    }

    // 点击勾选subscribe_information01框部分
    if (fromSplashActivity && spManager.getBoolean("is_first_open_app", true)) {
      //第一次打开app,根据用户选择需要设置营销消息
      AppLog.getInstance().info("TermsActivity", "第一次打开app,根据用户选择需要设置营销消息");
      // On the first open from the splash screen the box state is always saved and the first-open
      // flag cleared, so later calls take the comparison path.
      spManager.saveBoolean("is_first_open_app", false);
      spManager.saveBoolean("whether_set_sale_info", true);
      AppContainer.Holder.agreementStore.saveReceivingNotification(countryCode, checkbox.isChecked());
    } else {
      // Otherwise the box is compared with the stored flag, computed the same way as in onCreate;
      // a difference is saved and marks whether_set_sale_info true, e.g. stored off and box now
      // checked saves true.
      boolean checked = checkbox.isChecked();
      AgreementStateStore currentStore = AppContainer.Holder.agreementStore;
      boolean needReceiving = !TextUtils.isEmpty(countryCode)
              && currentStore.agreementStates != null
              && currentStore.agreementStates.containsKey(countryCode)
              && currentStore.agreementStates.get(countryCode).isNeedReceivingNotification();
      if (checked != needReceiving) {
        AppLog.getInstance().info("TermsActivity", "需要设置营销消息");
        spManager.saveBoolean("whether_set_sale_info", true);
        AppContainer.Holder.agreementStore.saveReceivingNotification(countryCode, checkbox.isChecked());
      } else {
        AppLog.getInstance().info("TermsActivity", "不需要设置营销消息");
        spManager.saveBoolean("whether_set_sale_info", false);
        // When unchanged, a fresh AgreementState for the code replaces the entry under both the
        // code and its mapped code from getCountryCodeByBeCode.
        AgreementStateStore store = AppContainer.Holder.agreementStore;
        AgreementState state = new AgreementState(countryCode);
        store.agreementStates.put(countryCode, state);
        store.agreementStates.put(Constants.Country.getCountryCodeByBeCode(countryCode), state);
      }
    }

    // Both branches save the current code, and the dap url when there is a CountryInfo. This one
    // also saves the country url with the version code appended, e.g. "…&appversioncode=123".
    if (countryIsWap) {
      // Marketing agreement is set to false for the mapped code in both branches, while
      // CURRENT_COUNTRY_CODE keeps the unmapped code.
      AppContainer.Holder.agreementStore.setMarketingAgreed(Constants.Country.getCountryCodeByBeCode(countryCode), false);
      spManager.saveString("CURRENT_COUNTRY_CODE", countryCode);// CURRENT_COUNTRY_CODE belongs to BE country code
      if (countryInfo != null) {
        spManager.saveString("dap_url", countryInfo.getDap_url());
        CookieShareManager.newInstance(TermsActivity2.this)
            .saveString("key_url",
                countryInfo.getCountry_url() + "&appversioncode="
                    + CommonUtils.getAppVersionCode(TermsActivity2.this));
      }
      // The dialog shows only once per country, because showCookieDialog saves cookieDialog true:
      // switch "1" with the flag unset shows it, the next agree finishes at once.
      boolean isCookie = "0".equals(cookieSwitch) || "1".equals(cookieSwitch) || "2".equals(cookieSwitch);
      if (isCookie && !GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
              countryCode.toUpperCase()).getBoolean("cookieDialog", false)) {
        showCookieDialog(cookieSwitch);
      } else {
        // Same result as the WAP path of finishWithResult.
        SafeIntentEx intent = new SafeIntentEx(getIntent());
        intent.putExtra("countryCode", countryCode);
        intent.putExtra("countryiswap", countryIsWap);
        intent.putExtra("countryinfo", countryInfo);
        setResult(RequestResultCode.ResultCode.AGREE_WAP, intent);
        finish();
      }
    } else {
      AppContainer.Holder.agreementStore.setMarketingAgreed(Constants.Country.getCountryCodeByBeCode(countryCode), false);
      spManager.saveString("CURRENT_COUNTRY_CODE", countryCode);// CURRENT_COUNTRY_CODE belongs to BE country code
      if (countryInfo != null) {
        spManager.saveString("dap_url", countryInfo.getDap_url());
      }
      boolean isCookie = "0".equals(cookieSwitch) || "1".equals(cookieSwitch) || "2".equals(cookieSwitch);
      if (isCookie && !GlobalBeConfigPreferences.forCountry(countryLang.replace("-", "_"),
              countryCode.toUpperCase()).getBoolean("cookieDialog", false)) {
        showCookieDialog(cookieSwitch);
      } else {
        // Same result as the non-WAP path of finishWithResult.
        Intent intent = new Intent();
        intent.putExtra("countryCode", countryCode);
        setResult(RequestResultCode.ResultCode.AGREE, intent);
        finish();
      }
    }
  }

  /**
   * Any return from cookie settings, whatever its codes, closes a showing dialog and finishes with
   * the agree result; the requestCode parameter hides the field of the same name.
   */
  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (cookieDialog != null && cookieDialog.isShowing()) {
      cookieDialog.dismiss();
    }
    finishWithResult();
  }

  @Override
  public boolean onKeyUp(int keyCode, KeyEvent event) {
    // Back on the user-terms page returns to the privacy page. Anywhere else, back declines with
    // result CANCEL. The back release is always consumed.
    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
      if (userTermsLayout.getVisibility() == View.VISIBLE) {
        privacyTermsLayout.setVisibility(View.VISIBLE);
        userTermsLayout.setVisibility(View.GONE);
        provideServiceLayout.setVisibility(View.GONE);
      } else {
        setResult(RequestResultCode.ResultCode.CANCEL);
        finish();
      }
      return true;
    }
    return false;
  }
}
