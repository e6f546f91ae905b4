/*
 * Runs a log pipeline. onLog starts a LogFlowThread, named after the concrete class, on its first
 * use and passes each event to it. The thread is given flowAdapter, whose callbacks format an
 * event and cache it, flush the cacher, blink the writer, or flush and then stop. The constructor
 * registers this maker with the cacher, so cached data comes back through onWrite, where the
 * subclass's serialize builds the text the writer gets. The formatter, cacher and writer may each
 * be null, and every step skips the missing piece.
 */
package app.shop;

import com.android.logmaker.beans.LogEvent;
import com.android.logmaker.interfaces.ICacher;
import com.android.logmaker.interfaces.IFormatter;
import com.android.logmaker.interfaces.ILogFlow;
import com.android.logmaker.interfaces.IMaker;
import com.android.logmaker.interfaces.IWriter;

public abstract class AbstractLogMaker<T extends Object>
    implements IMaker<T> {
	private final AbstractLogMaker<T>.LogFlowAdapter flowAdapter;
	private LogFlowThread logThread;
	private final IFormatter formatter;
	private final ICacher<T> cacher;
	private final IWriter writer;
	/**
	 * Set once the thread has started and cleared by stopThread; being volatile, a change made on
	 * one thread is seen by the others.
	 */
	private volatile boolean started;

	protected abstract String serialize(T data);

	public void onWrite(T data) {
		IWriter iWriter = this.writer;
		if (iWriter == null) {
			return;
		}
		iWriter.write(serialize(data));
	}

	public void onFormat(LogEvent event) {
		IFormatter iFormatter = this.formatter;
		if (iFormatter == null) {
			return;
		}
		// The formatter's result replaces the event's text in place, before formatAndCache passes
		// the event to the cacher.
		event.setText(iFormatter.onFormat(event));
	}

	public void onStop() {
		LogFlowThread thread = this.logThread;
		if (thread == null) {
			return;
		}
		thread.onStop();
	}

	public void onFlush() {
		LogFlowThread thread = this.logThread;
		if (thread == null) {
			return;
		}
		thread.onFlush();
	}

	public void onBlink() {
		LogFlowThread thread = this.logThread;
		if (thread == null) {
			return;
		}
		thread.onBlink();
	}

	public void onLog(LogEvent event) {
		// The first call, and the first call after stopThread, creates and starts a new thread
		// before the event is handed on.
		if (this.started == false) {
			String className = getClass().getName();
			this.logThread = new LogFlowThread(className, this.flowAdapter);
			Thread localThread = this.logThread;
			if (localThread != null)
				localThread.start();
			this.started = true;
		}
		LogFlowThread localLogFlowThread2 = this.logThread;
		if (localLogFlowThread2 == null)
			return;
		localLogFlowThread2.onLogout(event);
	}

	public AbstractLogMaker(IFormatter formatter, ICacher<T> cacher, IWriter writer) {
		this.formatter = formatter;
		this.cacher = cacher;
		this.writer = writer;
		this.flowAdapter = new LogFlowAdapter();
		// This registration is what lets the cacher's onCacheFull reach onWrite; with a null
		// cacher, events are formatted but never cached.
		ICacher<T> iCache = this.cacher;
		if (iCache != null) {
			iCache.setMaker(this);
		}
	}

	public static final void formatAndCache(AbstractLogMaker maker, LogEvent event) {
		maker.onFormat(event);
		ICacher iCache = maker.cacher;
		if (iCache != null) {
			iCache.onCache(event);
		}
	}

	public static final void flushCache(AbstractLogMaker maker) {
		ICacher iCache = maker.cacher;
		if (iCache != null) {
			iCache.onFlush();
		}
	}

	public static final void blinkWriter(AbstractLogMaker maker) {
		IWriter iWriter = maker.writer;
		if (iWriter != null) {
			iWriter.blink();
		}
	}

	/**
	 * 结束日志线程，下次记录日志时重新创建
	 */
	public static final void stopThread(AbstractLogMaker maker) {
		// Clearing the flag makes the next onLog start a new thread; until then onStop, onFlush
		// and onBlink do nothing. It is cleared last, so a thread that onLog starts is not the one
		// quit and dropped here.
		LogFlowThread thread = maker.logThread;
		if (thread != null) {
			thread.quitSafely();
		}
		maker.logThread = null;
		maker.started = false;
	}

	/**
	 * This is the callback object the thread receives; each method routes back into one of the
	 * static helpers for the enclosing maker.
	 */
	final class LogFlowAdapter
		implements ILogFlow {
		public final void onLogout(LogEvent event) {
			AbstractLogMaker.formatAndCache(AbstractLogMaker.this, event);
		}

		public final void onFlush() {
			AbstractLogMaker.flushCache(AbstractLogMaker.this);
		}

		public final void onBlink() {
			AbstractLogMaker.blinkWriter(AbstractLogMaker.this);
		}

		public final void onStop() {
			// The cacher is flushed before the thread is quit and dropped, so it gets its flush
			// while this maker still has a thread.
			AbstractLogMaker.flushCache(AbstractLogMaker.this);
			AbstractLogMaker.stopThread(AbstractLogMaker.this);
		}
	}
}
