/*
 * Moves ILogFlow calls onto a dedicated HandlerThread. Each onLogout, onFlush, onBlink or onStop
 * posts a message. The handler on this thread's looper then calls the same method on the wrapped
 * logFlow, so the calls run one at a time in posting order.
 */
package app.shop

import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import com.android.logmaker.beans.LogEvent
import com.android.logmaker.interfaces.ILogFlow

class LogFlowThread(name: String, private val logFlow: ILogFlow) : HandlerThread(name), ILogFlow {

    private val logMsg: Int = 0
    private val flushMsg: Int = 1
    private val blinkMsg: Int = 2
    private val stopMsg: Int = 3

    private var handler: Handler? = null

    override fun start() {
        super.start()
        // The handler exists only after start; calls made before start or after quitSafely find it
        // null and are dropped.
        handler = Handler(looper, Handler.Callback{ msg ->
            when (msg.what) {
                logMsg -> {
                    logFlow.onLogout(msg.obj as LogEvent)
                }
                flushMsg -> {
                    logFlow.onFlush()
                }
                blinkMsg -> {
                    logFlow.onBlink()
                }
                stopMsg -> {
                    logFlow.onStop()
                }
                else -> {
                }
            }
            // Returning false lets Handler.handleMessage run as well, which does nothing for a
            // plain Handler.
            false
        })
    }


    override fun quitSafely(): Boolean {
        // Clearing the handler first turns later calls into no-ops, while messages already queued
        // still run before the looper stops.
        handler = null
        return super.quitSafely()
    }

    override fun onLogout(event: LogEvent) {
        val msg = Message.obtain()
        msg.what = logMsg
        msg.obj = event
        handler?.sendMessage(msg)
    }

    override fun onFlush() {
        handler?.sendEmptyMessage(flushMsg)
    }

    override fun onBlink() {
        handler?.sendEmptyMessage(blinkMsg)
    }

    override fun onStop() {
        handler?.sendEmptyMessage(stopMsg)
    }

}
