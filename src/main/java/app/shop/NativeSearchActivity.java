/*
 * Runs a search entry screen: typing schedules a delayed suggestion request, and results arriving
 * as EventBus events refill the hot-word chips, the history list and the suggestion list. Searches
 * started from the keyboard, the search button, a suggestion, a history row or a chip all go
 * through doSearch, which falls back to the default-keyword hint on blank input and opens the
 * result page. allowLinkUpdate is shared state: doSearch turns it off so a late suggestion
 * response doesn't cover the content, and onResume and an empty search turn it back on. The
 * activity registers with EventBus in onCreate and unregisters in onDestroy.
 */
package app.shop;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.android.vmalldata.base.activity.BaseFragmentActivity;
import com.android.vmalldata.constant.Constants;
import com.android.vmalldata.firebase.manager.FireBaseManager;
import com.android.vmalldata.utils.JumpActivityUtils;
import com.android.vmalldata.utils.ToastUtils;
import com.android.vmalldata.utils.UIUtils;
import com.android.vmalldata.utils.URLUtils;
import com.android.vmalldata.view.CustomFontTextView;
import com.dorbebex.global.R;
import com.dorbebex.global.common.view.AutoWrapLinearLayout;
import com.dorbebex.global.search.entities.AssociationWordInfo;
import com.dorbebex.global.search.entities.HotSearchEntity;
import com.dorbebex.global.search.entities.HotWord;
import com.dorbebex.global.search.entities.LinkDataEntity;
import com.dorbebex.global.search.entities.SearchClearHistoryEvent;
import com.dorbebex.global.search.entities.SearchHistory;
import com.dorbebex.global.search.entities.SearchHistoryItem;
import com.dorbebex.global.search.entities.SearchIdResp;
import com.dorbebex.global.utils.common.Utils;
import com.ixlavik.framework.utils.BaseUtils;
import com.ixlavik.framework.utils.CommonUtils;
import com.ixlavik.framework.utils.SharedPerformanceManager;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@Route(path = "/page/search")
@ContentView(R.layout.activity_native_search)
public class NativeSearchActivity extends BaseFragmentActivity
{
  /**
   * Provides the default word, history loading and the appContext handed to every request task
   * here.
   */
  private SearchManager searchPresenter;
  HistoryAdapter historyAdapter;
  AssociationWordAdapter linkAdapter;
  @ViewInject(R.id.search_clean)
  ImageView clearButton;
  @ViewInject(R.id.search_scroll)
  private ScrollView scrollView;
  @ViewInject(R.id.native_search_quick_link_layout)
  private LinearLayout quickLinkLayout;
  @ViewInject(R.id.native_search_history_layout)
  private LinearLayout historyLayout;
  @ViewInject(R.id.native_search_history_list)
  private ListView historyList;
  @ViewInject(R.id.link_list_view)
  private ListView linkList;
  @ViewInject(R.id.native_search_search_view)
  EditText searchInput;
  /**
   * Only whether this is empty matters in doSearch; the hint text is what gets searched.
   */
  private String defaultKeyword = "";
  /**
   * While false, updateLinkList hides the suggestion list instead of filling it.
   */
  private boolean allowLinkUpdate = true;
  
  /**
   * Start of the current 500 ms window in which text changes schedule at most one request.
   */
  private long lastTextChangeTime = 0L;
  /**
   * Back presses within 500 ms of this time are ignored.
   */
  private long lastResumeTime = 0L;
  
  @ViewInject(R.id.native_search_quick_links)
  private AutoWrapLinearLayout quickLinks;
  @ViewInject(R.id.native_search_content_layout)
  private LinearLayout contentLayout;
  
  /**
   * Message 1 means fetch suggestions for whatever the input holds when it fires; the main looper
   * lets it read the EditText directly.
   */
  private Handler debounceHandler = new Handler(Looper.getMainLooper())
  {
    @Override
    public void handleMessage(Message msg)
    {
      super.handleMessage(msg);
      if (msg.what == 1) {
        if (BaseUtils.isConnectionAvailable(NativeSearchActivity.this))
        {
          final String inputText = NativeSearchActivity.this.searchInput.getText().toString();
          // Empty input hides the suggestion list through updateLinkList(null) instead of
          // requesting.
          if (TextUtils.isEmpty(inputText)) {
            NativeSearchActivity.this.updateLinkList(null);
          }
          else if (inputText.length() < 20) {
            ArrayMap<String, String> map = new ArrayMap<>();
            map.put("keyword", inputText);
            map.put("limit", "10");
            map.put("isHighLight", "true");
            // Shared request parameters are merged last, so they would replace keyword, limit or
            // isHighLight if they held the same keys.
            map.putAll((Map) URLUtils.initRequestParams());
            HttpClient.execute(new LinkSearchTask(NativeSearchActivity.this.searchPresenter.appContext, map));
          }
        }
      }
    }
  };
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    overridePendingTransition(com.jallevio.uikit.R.anim.start_activity_in, com.jallevio.uikit.R.anim.start_activity_out);
    Utils.setImmersionWhite(this);
    // Injection must run before any @ViewInject field is used, and the hint setup just below
    // already uses searchInput.
    x.view().inject(this);
    this.searchPresenter = new SearchManager(this);
    // The default word becomes the hint, which doSearch later searches when the input is blank.
    this.defaultKeyword = SearchManager.getDefaultSearchWord();
    if (!TextUtils.isEmpty(this.defaultKeyword)) {
      this.searchInput.setHint(this.defaultKeyword);
    } else {
      this.searchInput.setHint(getString(R.string.common_title_view_search));
    }
    this.historyAdapter = new HistoryAdapter(this);
    this.historyList.setAdapter(this.historyAdapter);
    this.linkAdapter = new AssociationWordAdapter(this);
    this.linkList.setAdapter(this.linkAdapter);
    // Registered here and unregistered in onDestroy, so the @Subscribe handlers only get events
    // while the activity exists.
    EventBus.getDefault().register(this);
    this.searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener()
    {
      @Override
      public boolean onEditorAction(TextView paramAnonymousTextView, int paramAnonymousInt, KeyEvent paramAnonymousKeyEvent)
      {
        // Editor actions other than search are left to the default handling.
        if (paramAnonymousInt == EditorInfo.IME_ACTION_SEARCH)
        {
          NativeSearchActivity.this.doSearch();
          return true;
        }
        return false;
      }
    });
    this.searchInput.addTextChangedListener(new SearchTextWatcher(clearButton));
    this.clearButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View paramAnonymousView)
      {
        // Clearing the text also fires the watcher, which hides the clear button and, outside a
        // 500 ms window, schedules a request that finds empty input and hides the suggestions.
        NativeSearchActivity.this.searchInput.setText("");
        NativeSearchActivity.this.clearButton.setVisibility(View.GONE);
      }
    });
    this.linkList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
      {
        // Suggestions are requested with highlighting, so a word containing a closing font tag is
        // turned to plain text before it goes into the input.
        String str = ((AssociationWordInfo)NativeSearchActivity.this.linkAdapter.getItem(paramAnonymousInt)).getWord();
        if (str.contains("</font>")) {
          str = Html.fromHtml(str).toString();
        }
        NativeSearchActivity.this.searchInput.setText(str);
        // Puts the caret after the inserted text before searching.
        NativeSearchActivity.this.searchInput.setSelection(NativeSearchActivity.this.searchInput.getText().length());
        NativeSearchActivity.this.doSearch();
      }
    });
    this.historyList.setOnItemClickListener(new AdapterView.OnItemClickListener()
    {
      @Override
      public void onItemClick(AdapterView<?> paramAnonymousAdapterView, View paramAnonymousView, int paramAnonymousInt, long paramAnonymousLong)
      {
        SearchHistoryItem localSearchHistoryItem = (SearchHistoryItem)NativeSearchActivity.this.historyAdapter.getItem(paramAnonymousInt);
        NativeSearchActivity.this.searchInput.setText(localSearchHistoryItem.keyword);
        NativeSearchActivity.this.searchInput.setSelection(NativeSearchActivity.this.searchInput.getText().length());
        NativeSearchActivity.this.doSearch();
      }
    });
    // Hot words are fetched on every creation, the search id only when none is stored yet.
    HttpClient.execute(new HotSearchTask(this.searchPresenter.appContext));
    if (TextUtils.isEmpty(SharedPerformanceManager.newInstance().getString("search_id", ""))) {
      HttpClient.execute(new SearchIdTask(this.searchPresenter.appContext));
    }
    
    FireBaseManager.getInstance();
    FireBaseManager.logScreenView("StartSearchPage");
  }
  
  private void updateLinkList(List<AssociationWordInfo> paramList)
  {
    // A null list, or one arriving while updates are off, hides the suggestions and shows the
    // content; an empty list is stored but also leaves the list hidden.
    if ((paramList != null) && (this.allowLinkUpdate))
    {
      setLinkListVisible(paramList.size() > 0);
      this.linkAdapter.words = paramList;
      this.linkAdapter.notifyDataSetChanged();
      this.scrollView.smoothScrollTo(0, 0);
    }
    else
    {
      AppLog.Companion.warn("NativeSearchActivity", "updateLinkList is null");
      setLinkListVisible(false);
    }
  }
  
  private void setLinkListVisible(boolean paramBoolean)
  {
    // The suggestion list and the content layout are never shown together by this method.
    this.linkList.setVisibility(paramBoolean ? View.VISIBLE : View.GONE);
    this.contentLayout.setVisibility(paramBoolean ? View.GONE : View.VISIBLE);
  }
  
  @Event({2131297966})
  private void onBack(View paramView)
  {
    // Example: resumed at time t, a tap at t+300 ms does nothing and one at t+600 ms finishes.
    if (System.currentTimeMillis() - this.lastResumeTime > 500L) {
      finish();
    }
  }
  
  @Event({2131297967})
  private void onSearch(View paramView)
  {
    doSearch();
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(SearchClearHistoryEvent searchClearHistoryEvent)
  {
    // A toast reports the outcome, and only a success reloads the history.
    ToastUtils.getInstance().showImageToast(this, getString(searchClearHistoryEvent.isSuccess() ? com.jallevio.login.R.string.search_history_clear_success : com.jallevio.login.R.string.search_history_clear_fail), null, 0);
    if (searchClearHistoryEvent.isSuccess()) {
      this.searchPresenter.loadSearchHistory();
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(HotSearchEntity hotSearchEntity)
  {
    // Failed responses, or ones arriving while finishing, are dropped.
    if ((!hotSearchEntity.isSuccess()) || (isFinishing())) {
      return;
    }
    List<HotWord> localList = hotSearchEntity.getHotWordList();
    if (BaseUtils.isListEmpty(localList))
    {
      AppLog.Companion.debug("NativeSearchActivity", "got hot words null");
      return;
    }
    this.quickLinkLayout.setVisibility(View.VISIBLE);
    LayoutInflater localLayoutInflater = LayoutInflater.from(this);
    // Old chips are removed first so repeated responses don't stack duplicates.
    this.quickLinks.removeAllViews();
    
    this.quickLinks.horizontalSpacing = getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font8);
    this.quickLinks.verticalSpacing = getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font8);
    this.quickLinks.edgeSpacing = getResources().getDimensionPixelOffset(com.jallevio.login.R.dimen.font8);
    // Chips wrap onto at most two lines within the screen width minus the font76 dimension, spaced
    // by the font8 dimension.
    this.quickLinks.maxLineWidth = Constants.getScreenWidth() - getResources().getDimensionPixelOffset(R.dimen.font76);
    this.quickLinks.wrapEnabled = true;
    this.quickLinks.maxLines = 2;
    for (final HotWord word : localList)
    {
      CustomFontTextView localCustomFontTextView = (CustomFontTextView)localLayoutInflater.inflate(R.layout.search_hot_word_item, null);
      localCustomFontTextView.setMaxWidth(UIUtils.screenWidth(this) - getResources().getDimensionPixelOffset(R.dimen.font76));
      localCustomFontTextView.setMinimumWidth(getResources().getDimensionPixelOffset(com.jallevio.uikit.R.dimen.font72));
      localCustomFontTextView.setText(word.getWord());
      // Each chip captures its own final word, fills the input with it and searches.
      localCustomFontTextView.setOnClickListener(new View.OnClickListener()
      {
        @Override
        public void onClick(View paramAnonymousView)
        {
          NativeSearchActivity.this.searchInput.setText(word.getWord());
          NativeSearchActivity.this.searchInput.setSelection(NativeSearchActivity.this.searchInput.getText().length());
          NativeSearchActivity.this.doSearch();
        }
      });
      this.quickLinks.addView(localCustomFontTextView);
    }
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(SearchHistory searchHistory)
  {
    if (isFinishing()) {
      return;
    }
    List<SearchHistoryItem> localList = searchHistory.getSearchHistoryList();
    if (this.historyAdapter != null)
    {
      // The adapter takes the list as given; the section is hidden whenever BaseUtils reports it
      // empty.
      this.historyAdapter.items = localList;
      this.historyAdapter.notifyDataSetChanged();
    }
    this.historyLayout.setVisibility(BaseUtils.isListEmpty(localList) ? View.GONE : View.VISIBLE);
    this.scrollView.smoothScrollTo(0, 0);
  }
  
  @Subscribe(threadMode=ThreadMode.MAIN)
  public void onEvent(LinkDataEntity linkDataEntity)
  {
    if ((!linkDataEntity.isSuccess()) || (isFinishing())) {
      return;
    }
    List<AssociationWordInfo> localList = linkDataEntity.getWordList();
    // Goes through updateLinkList, so a response arriving after doSearch turned updates off is not
    // shown.
    updateLinkList(localList);
  }
  
  /**
   * Runs on a background thread, so saving the id to preferences stays off the main thread.
   */
  @Subscribe(threadMode=ThreadMode.BACKGROUND)
  public void onEvent(SearchIdResp SearchIdEntity)
  {
    if ((!SearchIdEntity.isSuccess()) || (isFinishing())) {
      return;
    }
    // This stored id is what onCreate checks and what clearing history sends.
    SharedPerformanceManager.newInstance().saveString("search_id", SearchIdEntity.getTid());
  }
  
  void doSearch()
  {
    if (!BaseUtils.isConnectionAvailable(this)) {
      ToastUtils.getInstance().showImageToast(this, getString(R.string.net_error_toast), null, 0);
      return;
    }
    CommonUtils.hiddenSoft(this);
    // Drops any pending suggestion request so none fires after the search starts.
    this.debounceHandler.removeMessages(1);
    // Blocks suggestion responses still in flight from reopening the list over the content.
    this.allowLinkUpdate = false;
    this.linkList.setVisibility(View.GONE);
    this.contentLayout.setVisibility(View.VISIBLE);
    String searchWord = this.searchInput.getText().toString();
    String hint = this.searchInput.getHint() == null ? "" : this.searchInput.getHint().toString();
    // Blank input searches the hint when a default word exists: with default "phone" and input "
    // ", "phone" is searched; non-blank input such as " tv " is sent untrimmed.
    if (TextUtils.isEmpty(searchWord.trim())) {
      if (!TextUtils.isEmpty(this.defaultKeyword)) {
        searchWord = hint;
      } else
        searchWord = "";
    }
    if (TextUtils.isEmpty(searchWord.trim())) {
      ToastUtils.getInstance().showImageToast(this, getString(com.jallevio.login.R.string.search_keyword_empty), null, 0);
      // No page was opened, so suggestion updates are allowed again.
      this.allowLinkUpdate = true;
    } else {
      JumpActivityUtils.jump2SearchResultPage(this, searchWord);
    }
  }
  
  @Override
  public void onResume()
  {
    super.onResume();
    // Coming back from the result page re-enables suggestions.
    this.allowLinkUpdate = true;
    this.lastResumeTime = System.currentTimeMillis();
    if (this.searchInput != null) {
      // Posted so focus and the soft keyboard are requested on a later main-thread pass rather
      // than inside onResume.
      this.searchInput.post(new Runnable()
      {
        @Override
        public void run()
        {
          NativeSearchActivity.this.searchInput.requestFocus();
          CommonUtils.showSoft(NativeSearchActivity.this.searchInput);
        }
      });
    }
    // History is reloaded on every resume.
    this.searchPresenter.loadSearchHistory();
  }
  
  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    switch (paramInt)
    {
      // The back key is always consumed, and finishes only after the 500 ms guard.
      case KeyEvent.KEYCODE_BACK:
        if (System.currentTimeMillis() - this.lastResumeTime > 500L) {
          finish();
        }
        return true;
      }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }
  
  @Override
  public void onDestroy()
  {
    super.onDestroy();
    // Matches the register call in onCreate.
    EventBus.getDefault().unregister(this);
    overridePendingTransition(com.jallevio.uikit.R.anim.finish_activity_in, com.jallevio.uikit.R.anim.finish_activity_out);
  }
  
  @Event(R.id.history_clear_iv)
  private void onClearListener(View v)
  {
    // Sends the search id stored in preferences, or "" if none has been saved.
    ArrayMap<String, String> map = new ArrayMap<>();
    map.put("searchId", SharedPerformanceManager.newInstance().getString("search_id", ""));
    HttpClient.execute(new ClearHistoryRequest(this.searchPresenter.appContext, map));
  }
  
  /**
   * Keeps the clear button's visibility in step with the text and schedules suggestion requests,
   * at most one per 500 ms window.
   */
  final class SearchTextWatcher
    implements TextWatcher
  {
    private View clearView;
    
    SearchTextWatcher(View clearView)
    {
      this.clearView = clearView;
    }
    
    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
    
    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {}
    
    @Override
    public void afterTextChanged(Editable paramEditable)
    {
      String searchWord = paramEditable.toString();
      // At exactly 20 characters the pending request is cancelled, and beyond that nothing
      // changes; the clear button is not updated at these lengths.
      if (searchWord.length() >= 20)
      {
        if (searchWord.length() == 20) {
          NativeSearchActivity.this.debounceHandler.removeMessages(1);
        }
        return;
      }
      if (TextUtils.isEmpty(searchWord)) {
        this.clearView.setVisibility(View.GONE);
      } else if (this.clearView.getVisibility() != View.VISIBLE) {
        this.clearView.setVisibility(View.VISIBLE);
      }
      long l = System.currentTimeMillis();
      // Only the first change in each 500 ms window reschedules, and the message fires 1000 ms
      // later reading the current text; for changes at 0, 200 and 400 ms only the first schedules,
      // firing at 1000 ms with the text from 400 ms, while a change at 600 ms moves it to 1600 ms.
      if (l - NativeSearchActivity.this.lastTextChangeTime > 500L)
      {
        NativeSearchActivity.this.lastTextChangeTime = l;
        NativeSearchActivity.this.debounceHandler.removeMessages(1);
        NativeSearchActivity.this.debounceHandler.sendEmptyMessageDelayed(1, 1000L);
      }
    }
  }
}
