/*
 * Runs one process-wide logging pipeline. Callers build a LogEvent at a chosen level and pass it
 * to the LogFlowThread worker. The worker calls back into LogFlow, which routes the event through
 * the filters, pickers, modifiers and makers held by the INSTANCE singleton. init picks a log
 * directory, registers clearers and queues a clear pass on a clear thread that is created on
 * demand. Only when the enabled flag changes does init start the worker and build the maker chain,
 * or stop the worker and tear the clear thread down. The static helpers taking an AppLog are how
 * LogFlow and the anonymous runnables reach its private state.
 */
package app.shop;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.constants.Constants;
import com.android.logmaker.constants.LogLevel;
import com.android.logmaker.constants.LogSensitiveFlag;
import com.android.logmaker.interfaces.ICacher;
import com.android.logmaker.interfaces.IClearer;
import com.android.logmaker.interfaces.IEncrypter;
import com.android.logmaker.interfaces.IFilter;
import com.android.logmaker.interfaces.IFormatter;
import com.android.logmaker.interfaces.ILogFlow;
import com.android.logmaker.interfaces.IMaker;
import com.android.logmaker.interfaces.IModifier;
import com.android.logmaker.interfaces.IPicker;
import com.android.logmaker.interfaces.IWriter;
import com.android.logmaker.utils.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CopyOnWriteArrayList;

public final class AppLog {
  /**
   * Built through the byte-taking constructor because the no-argument one is private; the byte
   * value is ignored.
   */
  public static final LogChannel companion = new LogChannel((byte) 0);

  /**
   * The same helpers under the other names callers use: AppLog.Companion and AppLog.logger.
   */
  public static final LogChannel Companion = companion;
  public static final LogChannel logger = companion;

  private static final long TIMEOUT_MS = 10000L;

  /**
   * Every LogChannel method and every LogFlow callback looks the logger up through this one
   * instance.
   */
  public static final AppLog INSTANCE = new AppLog();
  /**
   * The callback object handed to each worker thread; it forwards to the singleton found at call
   * time, not to a captured reference.
   */
  private final LogFlow logFlow = new LogFlow();
  /**
   * Gate checked by every logging entry point and again by dispatchEvent; only init changes it,
   * and only when the requested value differs.
   */
  public boolean enabled;
  /**
   * Copied into every LogEvent; falls back to the Constants unknown string until init receives a
   * non-empty name.
   */
  public String processName;
  public Handler handler;
  /**
   * The current worker; null until init enables logging and again after releaseResources, and
   * events logged while it is null are discarded.
   */
  public LogFlowThread logWorker;
  private boolean encryptionDisabled;
  /**
   * init sets this to true each time, so the default modifier is added whenever a worker is
   * started.
   */
  private boolean modifierEnabled;
  private IWriter writer;
  private IEncrypter encrypter;
  /**
   * Copy-on-write lists let the worker iterate a stage while other threads clear or replace it,
   * without a ConcurrentModificationException.
   */
  private CopyOnWriteArrayList<IPicker> pickers;
  private CopyOnWriteArrayList<IFilter> filters;
  private CopyOnWriteArrayList<IModifier> modifiers;
  /**
   * Unlike the other stages, init rebuilds this list even when logging stays disabled.
   */
  private CopyOnWriteArrayList<IClearer> clearers;
  private CopyOnWriteArrayList<IMaker<?>> makers;
  /**
   * Bound to clearThread's looper; every message it receives triggers one clearLogs pass.
   */
  private Handler clearHandler;
  private HandlerThread clearThread;
  private Context context;
  /**
   * Set to "<cache dir>/log", preferring external storage; clearLogs and both file writers use it.
   */
  private String logDir;

  private AppLog() {
    super();
    this.processName = Constants.INSTANCE.getSTRING_UNKNOW();
    // The no-argument Handler binds to the Looper of the thread that loads AppLog, so that thread
    // must have one; every runnable posted by init runs on it.
    this.handler = new Handler();
  }

  public static final AppLog getInstance() {
    return INSTANCE;
  }

  public static final AppLog getLogger() {
    return INSTANCE;
  }

  public static final HandlerThread getClearThread(AppLog appLog) {
    return appLog.clearThread;
  }

  public static final void setClearHandler(AppLog appLog, Handler handler) {
    appLog.clearHandler = handler;
  }

  public static final Handler getClearHandler(AppLog appLog) {
    return appLog.clearHandler;
  }

  public static final void setClearThread(AppLog appLog, HandlerThread handlerThread) {
    appLog.clearThread = handlerThread;
  }

  /**
   * Can be called repeatedly. The directory, process name, writer and clearers are reset each
   * time, but the worker and maker chain change only when enable differs from the current state.
   * Returns this for chaining.
   */
  public final AppLog init(Context context, IWriter writer, boolean enable, String processName) {
    NullChecks.checkParameterIsNotNull(context, "context");
    NullChecks.checkParameterIsNotNull(processName, "processName");
    this.modifierEnabled = true;
    this.encryptionDisabled = false;
    // Keeping the application context means the singleton holds no reference to a shorter-lived
    // component.
    this.context = context.getApplicationContext();
    IEncrypter noEncrypter = null;
    this.encrypter = null;
    this.writer = writer;
    try {
      StringBuilder stringBuilder = new StringBuilder();
      Context appContext = this.context;
      if (appContext == null) {
        NullChecks.throwNpe();
      }
      File externalCacheDir = appContext.getExternalCacheDir();
      // without external storage the internal cache dir below is used instead
      if (externalCacheDir != null) {
        this.logDir = stringBuilder.append(externalCacheDir.getCanonicalPath()).append(File.separatorChar).append("log").toString();
      }
    }
    catch (IOException unused) {
      // This goes through the pipeline only if logging is already enabled; on a first init enabled
      // is still false, so it is dropped.
      INSTANCE.error("LogMaker", "IOException");
    }
    // Reached when external storage gave no path or getCanonicalPath threw, leaving logDir unset.
    if (StringUtils.INSTANCE.isEmpty(this.logDir)) {
      StringBuilder stringBuilder = new StringBuilder();
      Context appContext = this.context;
      if (appContext == null) {
        NullChecks.throwNpe();
      }
      File file = appContext.getCacheDir();
      NullChecks.checkExpressionValueIsNotNull(file, "mContext!!.cacheDir");
      this.logDir = stringBuilder.append(file.getAbsolutePath()).append(File.separatorChar).append("log").toString();
    }
    // For example, an empty processName becomes the Constants unknown string.
    this.processName = StringUtils.INSTANCE.isEmpty(processName) ? Constants.INSTANCE.getSTRING_UNKNOW() : processName;
    // A fresh list on each call, so repeated init does not stack clearers; OldLogClearer runs
    // before LogClearer in clearLogs.
    this.clearers = new CopyOnWriteArrayList<>();
    CopyOnWriteArrayList<IClearer> clearerList1 = this.clearers;
    if (clearerList1 != null) {
      clearerList1.add(new OldLogClearer());
    }
    CopyOnWriteArrayList<IClearer> clearerList2 = this.clearers;
    if (clearerList2 != null) {
      clearerList2.add(new LogClearer());
    }
    // clearing runs on its own thread, created on first use
    this.handler.post(new Runnable() {
      @Override
      public void run() {
        // Only the first pass creates the thread and handler; later inits reuse them until a
        // disable clears both.
        if (AppLog.getClearThread(AppLog.this) == null) {
          AppLog.setClearThread(AppLog.this, new HandlerThread("clearThread"));
          Thread thread = AppLog.getClearThread(AppLog.this);
          if (thread != null) {
            thread.start();
          }
          HandlerThread clearThread = AppLog.getClearThread(AppLog.this);
          AppLog.setClearHandler(AppLog.this, new Handler(clearThread != null ? clearThread.getLooper() : null, new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
              AppLog.clearLogs(AppLog.this);
              return false;
            }
          }));
        }
        Handler handler = AppLog.getClearHandler(AppLog.this);
        if (handler != null) {
          // Dropping pending messages before sending keeps at most one clear pass queued, however
          // often init or execClearTask is called.
          handler.removeCallbacksAndMessages(null);
        }
        Handler handler2 = AppLog.getClearHandler(AppLog.this);
        if (handler2 != null) {
          handler2.sendEmptyMessage(0);
        }
      }
    });
    // Calling init with true while already enabled keeps the existing worker, stages and makers
    // untouched.
    if (this.enabled != enable) {
      this.enabled = enable;
      if (enable) {
        String name = this.getClass().getName();
        NullChecks.checkExpressionValueIsNotNull(name, "this.javaClass.name");
        // The thread is named after AppLog's class name and drives logFlow.
        this.logWorker = new LogFlowThread(name, this.logFlow);
        Thread workerThread = this.logWorker;
        if (workerThread != null) {
          workerThread.start();
        }
        // New lists discard any pickers or filters from an earlier enabled period.
        this.pickers = new CopyOnWriteArrayList<>();
        this.filters = new CopyOnWriteArrayList<>();
        this.modifiers = new CopyOnWriteArrayList<>();
        this.makers = new CopyOnWriteArrayList<>();
        if (this.modifierEnabled) {
          CopyOnWriteArrayList<IModifier> modifierList = this.modifiers;
          if (modifierList == null) {
            NullChecks.throwNpe();
          }
          modifierList.add(new DefaultEventModifier());
        }
        CopyOnWriteArrayList<IMaker<?>> makerList = this.makers;
        if (makerList == null) {
          NullChecks.throwNpe();
        }
        // dispatchEvent calls makers in insertion order: logcat first, then the file maker, then
        // the filtered rotating writer.
        makerList.add(new LogcatMaker());

        LogFormatter logFormatter = new LogFormatter();
        Context appContext = this.context;
        if (appContext == null) {
          NullChecks.throwNpe();
        }
        // init has just set encrypter to null and encryptionDisabled to false, so this passes
        // null.
        IEncrypter iEncrypter = this.encryptionDisabled ? null : this.encrypter;
        String dir = this.logDir;
        if (dir == null) {
          NullChecks.throwNpe();
        }
        FileLogWriter fileLogWriter = new FileLogWriter(appContext, iEncrypter, dir, Constants.INSTANCE.getDEFAULT_FILE_SIZE());
        CopyOnWriteArrayList<IMaker<?>> makerList2 = this.makers;
        if (makerList2 == null) {
          NullChecks.throwNpe();
        }
        IFormatter formatter = logFormatter;
        // Each file maker gets its own cache of DEFAULT_CACHE_BUFFER_LEN, not a shared one.
        ICacher<String> cacher = new StringLogCache(Constants.INSTANCE.getDEFAULT_CACHE_BUFFER_LEN());
        makerList2.add(new FileLogMaker(formatter, cacher, fileLogWriter));

        LogFormatter logFormatter2 = new LogFormatter();
        Context appContext2 = this.context;
        if (appContext2 == null) {
          NullChecks.throwNpe();
        }
        IEncrypter iEncrypter2 = !this.encryptionDisabled ? this.encrypter : noEncrypter;
        String dir2 = this.logDir;
        if (dir2 == null) {
          NullChecks.throwNpe();
        }
        RotatingFileWriter rotatingFileWriter = new RotatingFileWriter(appContext2, iEncrypter2, dir2, Constants.INSTANCE.getDEFAULT_FILE_SIZE());
        CopyOnWriteArrayList<IMaker<?>> makerList3 = this.makers;
        if (makerList3 == null) {
          NullChecks.throwNpe();
        }
        IFormatter formatter2 = logFormatter2;
        ICacher<String> cacher2 = new StringLogCache(Constants.INSTANCE.getDEFAULT_CACHE_BUFFER_LEN());
        // The writer passed to init reaches only this maker.
        makerList3.add(new FilteredLogWriter(formatter2, cacher2, rotatingFileWriter, this.writer));
      }
      else {
        // Stops the worker through its onStop; the clear-thread teardown is posted after the setup
        // runnable queued earlier in this call, so with FIFO order it runs second and leaves no
        // clear thread.
        LogFlowThread logFlowThread = this.logWorker;
        if (logFlowThread != null) {
          logFlowThread.onStop();
        }
        this.handler.post(new Runnable() {
          @Override
          public void run() {
            Handler handler = AppLog.getClearHandler(AppLog.this);
            if (handler != null) {
              handler.removeCallbacksAndMessages(null);
            }
            HandlerThread thread = AppLog.getClearThread(AppLog.this);
            if (thread != null) {
              // quitSafely lets messages already due finish before the looper exits.
              thread.quitSafely();
            }
            AppLog.setClearHandler(AppLog.this, null);
            AppLog.setClearThread(AppLog.this, null);
          }
        });
      }
    }
    return this;
  }

  /**
   * Builds the event on the calling thread, so the pid and thread id are the caller's, then hands
   * it to the worker; nothing happens while disabled.
   */
  public final void info(String tag, String msg) {
    NullChecks.checkParameterIsNotNull(tag, "tag");
    NullChecks.checkParameterIsNotNull(msg, "msg");
    if (!this.enabled) {
      return;
    }
    int flag = LogSensitiveFlag.INSTANCE.getFLAG_NONE();
    int level = LogLevel.INSTANCE.getINFO();
    String logMsg = StringUtils.INSTANCE.getLogMsg(msg, false);
    long pid = Process.myPid();
    Thread thread = Thread.currentThread();
    NullChecks.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
    long id = thread.getId();
    LogEvent logEvent = new LogEvent(tag, level, logMsg, pid, id, this.processName, flag);
    LogFlowThread logFlowThread = this.logWorker;
    if (logFlowThread != null) {
      logFlowThread.onLogout(logEvent);
    }
  }

  /**
   * Same steps as info, at ERROR level.
   */
  public final void error(String tag, String msg) {
    NullChecks.checkParameterIsNotNull(tag, "tag");
    NullChecks.checkParameterIsNotNull(msg, "msg");
    if (!this.enabled) {
      return;
    }
    int flag = LogSensitiveFlag.INSTANCE.getFLAG_NONE();
    int level = LogLevel.INSTANCE.getERROR();
    String logMsg = StringUtils.INSTANCE.getLogMsg(msg, false);
    long pid = Process.myPid();
    Thread thread = Thread.currentThread();
    NullChecks.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
    long id = thread.getId();
    LogEvent logEvent = new LogEvent(tag, level, logMsg, pid, id, this.processName, flag);
    LogFlowThread logFlowThread = this.logWorker;
    if (logFlowThread != null) {
      logFlowThread.onLogout(logEvent);
    }
  }

  /**
   * LogChannel.debug turns a null tag or message into an empty string instead of failing the null
   * check.
   */
  public final void debug(String tag, String msg) {
    LogChannel.debug(tag, msg);
  }

  public final void warn(String tag, String msg) {
    LogChannel.warn(tag, msg);
  }

  /**
   * A null tag becomes empty here, but msg still goes through the non-null check.
   */
  public final void verbose(String tag, String msg) {
    LogChannel.verbose(tag, msg);
  }

  public final void logInfo(String tag, String msg) {
    info(tag, msg);
  }

  /**
   * Alias of error, kept alongside logInfo for callers using these names.
   */
  public final void logError(String tag, String msg) {
    error(tag, msg);
  }

  /**
   * Queues one clear pass on the clear thread (FileLogWriter calls it after archiving its files).
   * Does nothing before init has started the clear thread.
   */
  public final void execClearTask() {
    Handler handler = this.clearHandler;
    if (handler != null) {
      handler.removeCallbacksAndMessages(null);
      handler.sendEmptyMessage(0);
    }
  }

  /**
   * Runs on the clear thread. It reads clearers and logDir once, so an empty or unset directory,
   * or clearers nulled by releaseResources, skips the pass; otherwise each clearer gets the same
   * directory in list order.
   */
  public static final void clearLogs(AppLog appLog) {
    CopyOnWriteArrayList<IClearer> clearerList = appLog.clearers;
    String dir = appLog.logDir;
    if (dir == null) {
      dir = "";
    }
    if (clearerList != null && !StringUtils.INSTANCE.isEmpty(dir)) {
      for (IClearer clearer : clearerList) {
        clearer.onClear(dir);
      }
    }
  }

  // an event is dropped if any filter matches; if pickers exist, at least one must pick it
  public static final void dispatchEvent(AppLog appLog, LogEvent logEvent) {
    // Checked again on the worker, so events still reaching it after logging is turned off are
    // dropped.
    if (!appLog.enabled) {
      return;
    }
    boolean filterFound = false;
    CopyOnWriteArrayList<IFilter> filterList = appLog.filters;
    if (filterList != null && !filterList.isEmpty()) {
      for (IFilter filter : filterList) {
        if (filter != null && filter.needFilter(logEvent)) {
          filterFound = true;
          break;
        }
      }
    }
    if (filterFound) {
      return;
    }
    // Starting at true means a null or empty picker list lets every surviving event through.
    // Example: pickers A and B, A declines and B accepts, so the event is kept.
    boolean pickFound = true;
    CopyOnWriteArrayList<IPicker> pickerList = appLog.pickers;
    if (pickerList != null && !pickerList.isEmpty()) {
      pickFound = false;
      for (IPicker picker : pickerList) {
        if (picker != null && picker.needPick(logEvent)) {
          pickFound = true;
          break;
        }
      }
    }
    if (pickFound) {
      // Every modifier runs in list order before any maker, and each one mutates the same event
      // object the makers then receive.
      CopyOnWriteArrayList<IModifier> modifierList = appLog.modifiers;
      if (modifierList != null && !modifierList.isEmpty()) {
        for (IModifier modifier : modifierList) {
          if (modifier != null) {
            modifier.onModify(logEvent);
          }
        }
      }
      CopyOnWriteArrayList<IMaker<?>> makerList = appLog.makers;
      if (makerList != null && !makerList.isEmpty()) {
        // The raw IMaker type lets onLog take a LogEvent whatever the maker's type argument.
        for (IMaker maker : makerList) {
          if (maker != null) {
            maker.onLog(logEvent);
          }
        }
      }
    }
  }

  /**
   * Reached from LogFlow.onFlush; calls onFlush on every non-null maker in list order.
   */
  public static final void flushMakers(AppLog appLog) {
    CopyOnWriteArrayList<IMaker<?>> makerList = appLog.makers;
    if (makerList != null && !makerList.isEmpty()) {
      for (IMaker maker : makerList) {
        if (maker != null) {
          maker.onFlush();
        }
      }
    }
  }

  /**
   * Reached from LogFlow.onBlink, with the same order and null-skipping as flushMakers.
   */
  public static final void blinkMakers(AppLog appLog) {
    CopyOnWriteArrayList<IMaker<?>> makerList = appLog.makers;
    if (makerList != null && !makerList.isEmpty()) {
      for (IMaker maker : makerList) {
        if (maker != null) {
          maker.onBlink();
        }
      }
    }
  }

  /**
   * Reached from LogFlow.onStop. If the calling thread is a worker that init has since replaced,
   * only that thread quits. Otherwise the current worker quits and every stage list is emptied and
   * set to null, so later clear passes and dispatches find nothing until the next enabling init.
   */
  public static final void releaseResources(AppLog appLog) {
    Thread current = Thread.currentThread();
    if (current instanceof LogFlowThread && current != appLog.logWorker) {
      // a newer worker owns the pipeline now; only this older worker stops
      ((LogFlowThread) current).quitSafely();
      return;
    }
    LogFlowThread logFlowThread = appLog.logWorker;
    if (logFlowThread != null) {
      logFlowThread.quitSafely();
    }
    appLog.logWorker = null;
    CopyOnWriteArrayList<IPicker> pickerList = appLog.pickers;
    if (pickerList != null) {
      pickerList.clear();
    }
    appLog.pickers = null;
    CopyOnWriteArrayList<IFilter> filterList = appLog.filters;
    if (filterList != null) {
      filterList.clear();
    }
    appLog.filters = null;
    CopyOnWriteArrayList<IModifier> modifierList = appLog.modifiers;
    if (modifierList != null) {
      modifierList.clear();
    }
    appLog.modifiers = null;
    CopyOnWriteArrayList<IClearer> clearerList = appLog.clearers;
    if (clearerList != null) {
      clearerList.clear();
    }
    appLog.clearers = null;
    CopyOnWriteArrayList<IMaker<?>> makerList = appLog.makers;
    if (makerList != null) {
      // Makers get onStop before the list is cleared, so each can finish its output while still
      // registered.
      for (IMaker maker : makerList) {
        if (maker != null) {
          maker.onStop();
        }
      }
      CopyOnWriteArrayList<IMaker<?>> makerList2 = appLog.makers;
      if (makerList2 != null) {
        makerList2.clear();
      }
      appLog.makers = null;
    }
  }

  /**
   * Bridge the worker calls; each method resolves the singleton at call time and forwards to the
   * matching static helper.
   */
  public static final class LogFlow implements ILogFlow {

    LogFlow() {
    }

    @Override
    public final void onLogout(LogEvent logEvent) {
      NullChecks.checkParameterIsNotNull(logEvent, "event");
      AppLog.dispatchEvent(AppLog.getInstance(), logEvent);
    }

    @Override
    public final void onFlush() {
      AppLog.flushMakers(AppLog.getInstance());
    }

    @Override
    public final void onBlink() {
      AppLog.blinkMakers(AppLog.getInstance());
    }

    @Override
    public final void onStop() {
      AppLog.releaseResources(AppLog.getInstance());
    }
  }

  /**
   * The companion's type as callers declare it (AppLog.Companion x = AppLog.companion); LogChannel
   * is the class of its one instance.
   */
  public static class Companion {

    /**
     * Same singleton as AppLog.getInstance, for callers holding the companion.
     */
    public static AppLog getInstance() {
      return AppLog.getInstance();
    }

    public static void debug(String tag, String msg) {
      LogChannel.debug(tag, msg);
    }

    public static void d(String tag, String msg) {
      LogChannel.debug(tag, msg);
    }

    /**
     * Nulls become empty strings before reaching AppLog.error, whose null checks would otherwise
     * reject them.
     */
    public static void error(String tag, String msg) {
      AppLog.getInstance().error(tag == null ? "" : tag, msg == null ? "" : msg);
    }

    /**
     * isSensitive may be null, in which case LogChannel.info treats it as false.
     */
    public static void log(Boolean isSensitive, String tag, String msg) {
      LogChannel.info(isSensitive, tag, msg);
    }
  }

  /**
   * Holds the level-specific event builders shared by AppLog's instance methods and Companion;
   * each reads the singleton's fields directly.
   */
  public static final class LogChannel extends Companion {
    private LogChannel() {
    }

    public LogChannel(byte marker) {
      this();
    }

    /**
     * Like info and error, but at VERBOSE level and with a null tag replaced by an empty string.
     */
    public static void verbose(String tag, String msg) {
      String tag2 = tag == null ? "" : tag;
      AppLog appLog = AppLog.getInstance();
      NullChecks.checkParameterIsNotNull(tag2, "tag");
      NullChecks.checkParameterIsNotNull(msg, "msg");
      if (appLog.enabled) {
        int flag = LogSensitiveFlag.INSTANCE.getFLAG_NONE();
        int level = LogLevel.INSTANCE.getVERBOSE();
        String logMsg = StringUtils.INSTANCE.getLogMsg(msg, false);
        long pid = Process.myPid();
        Thread thread = Thread.currentThread();
        NullChecks.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
        long id = thread.getId();
        LogEvent logEvent = new LogEvent(tag2, level, logMsg, pid, id, appLog.processName, flag);
        LogFlowThread logFlowThread = appLog.logWorker;
        if (logFlowThread != null) {
          logFlowThread.onLogout(logEvent);
        }
      }
    }

    public static void warn(String tag, String msg) {
      String tag2;
      if (tag != null) {
        tag2 = tag;
      } else {
        tag2 = "";
      }
      String string = msg != null ? msg : "";
      AppLog appLog = AppLog.getInstance();
      NullChecks.checkParameterIsNotNull(tag2, "tag");
      NullChecks.checkParameterIsNotNull(string, "msg");
      if (appLog.enabled) {
        int flag = LogSensitiveFlag.INSTANCE.getFLAG_NONE();
        int level = LogLevel.INSTANCE.getWARN();
        String logMsg = StringUtils.INSTANCE.getLogMsg(string, false);
        long pid = Process.myPid();
        Thread thread = Thread.currentThread();
        NullChecks.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
        long id = thread.getId();
        LogEvent logEvent = new LogEvent(tag2, level, logMsg, pid, id, appLog.processName, flag);
        LogFlowThread logFlowThread = appLog.logWorker;
        if (logFlowThread != null) {
          logFlowThread.onLogout(logEvent);
        }
      }
    }

    public static void debug(String tag, String msg) {
      String tag2;
      if (tag != null) {
        tag2 = tag;
      } else {
        tag2 = "";
      }
      String string = msg != null ? msg : "";
      AppLog appLog = AppLog.getInstance();
      NullChecks.checkParameterIsNotNull(tag2, "tag");
      NullChecks.checkParameterIsNotNull(string, "msg");
      if (appLog.enabled) {
        int flag = LogSensitiveFlag.INSTANCE.getFLAG_NONE();
        int level = LogLevel.INSTANCE.getDEBUG();
        String logMsg = StringUtils.INSTANCE.getLogMsg(string, false);
        long pid = Process.myPid();
        Thread thread = Thread.currentThread();
        NullChecks.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
        long id = thread.getId();
        LogEvent logEvent = new LogEvent(tag2, level, logMsg, pid, id, appLog.processName, flag);
        LogFlowThread logFlowThread = appLog.logWorker;
        if (logFlowThread != null) {
          logFlowThread.onLogout(logEvent);
        }
      }
    }

    /**
     * Every null argument gets a default: empty tag, empty message, not sensitive.
     */
    public static void info(Boolean isSensitive, String tag, String msg) {
      String tag2;
      String str;
      boolean sensitive;
      if (tag != null) {
        tag2 = tag;
      } else {
        tag2 = "";
      }
      if (msg != null) {
        str = msg;
      } else {
        str = "";
      }
      if (isSensitive != null) {
        sensitive = isSensitive.booleanValue();
      } else {
        sensitive = false;
      }
      AppLog appLog = AppLog.getInstance();
      NullChecks.checkParameterIsNotNull(tag2, "tag");
      NullChecks.checkParameterIsNotNull(str, "msg");
      if (appLog.enabled) {
        // A sensitive message gets FLAG_AUTO. Unlike the other levels, the message goes into the
        // event as given, without passing through getLogMsg.
        int flag = sensitive ? LogSensitiveFlag.INSTANCE.getFLAG_AUTO() : LogSensitiveFlag.INSTANCE.getFLAG_NONE();
        int level = LogLevel.INSTANCE.getINFO();
        long pid = Process.myPid();
        Thread thread = Thread.currentThread();
        NullChecks.checkExpressionValueIsNotNull(thread, "Thread.currentThread()");
        long id = thread.getId();
        LogEvent logEvent = new LogEvent(tag2, level, str, pid, id, appLog.processName, flag);
        LogFlowThread logFlowThread = appLog.logWorker;
        if (logFlowThread != null) {
          logFlowThread.onLogout(logEvent);
        }
      }
    }
  }
}
