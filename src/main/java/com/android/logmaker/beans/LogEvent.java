/*
 * Mutable record of one log entry: tag, level, message, creation time, process and thread ids,
 * process name, output text and a sensitivity flag. The constructors reject a null tag, msg or
 * processName, stamp the time themselves and start text equal to msg, so text can later be
 * replaced without touching msg. Each setter for a String field repeats the non-null check, so
 * those fields stay non-null after construction. The one-letter level code comes from LogLevel.
 */
package com.android.logmaker.beans;

import com.android.logmaker.constants.LogLevel;
import com.android.logmaker.constants.LogSensitiveFlag;

import app.shop.NullChecks;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class LogEvent {
    private String msg = "";
    private String tag = "";
    /**
     * The INFO default only lasts until the constructor, which always sets level from its
     * argument.
     */
    private int level = LogLevel.INSTANCE.getINFO();
    private long time;
    private long processId;
    private long threadId;
    private String processName;
    private String text;
    private int sensitiveFlag;

    public LogEvent(String tag, int level, String msg, long processId, long threadId, String processName, int sensitiveFlag) {
        NullChecks.checkNotNullParameter(tag, "tag");
        NullChecks.checkNotNullParameter(msg, "msg");
        NullChecks.checkNotNullParameter(processName, "processName");
        this.sensitiveFlag = LogSensitiveFlag.INSTANCE.getFLAG_AUTO();
        this.setMsg(msg);
        this.setTag(tag);
        this.setLevel(level);
        // Time comes from the wall clock at construction, in milliseconds since the epoch, never
        // from the caller.
        this.setTime(System.currentTimeMillis());
        this.setProcessId(processId);
        this.setThreadId(threadId);
        this.setProcessName(processName);
        // This must follow setMsg; run earlier, text would take the field's initial empty string
        // instead of the given message.
        this.setText(this.getMsg());
        this.setSensitiveFlag(sensitiveFlag);
    }

    // Default-argument constructor: bit 0x40 of the mask selects the default sensitive flag
    public LogEvent(String tag, int level, String msg, long processId, long threadId, String processName,
            int sensitiveFlag, int mask, DefaultConstructorMarker marker) {
        // Kotlin default-argument bridge. With mask 0x40 and sensitiveFlag 7, the event gets
        // FLAG_AUTO (1 unless changed through setFLAG_AUTO); with mask 0 it gets 7. No other mask
        // bit is read, and the marker is ignored.
        this(tag, level, msg, processId, threadId, processName,
                (mask & 0x40) != 0 ? LogSensitiveFlag.INSTANCE.getFLAG_AUTO() : sensitiveFlag);
    }

    public final String getMsg() {
        return this.msg;
    }

    public final void setMsg(String msg) {
        NullChecks.checkNotNullParameter(msg, "<set-?>");
        this.msg = msg;
    }

    public final String getTag() {
        return this.tag;
    }

    public final void setTag(String tag) {
        NullChecks.checkNotNullParameter(tag, "<set-?>");
        this.tag = tag;
    }

    public final int getLevel() {
        return this.level;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final long getTime() {
        return this.time;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public final long getProcessId() {
        return this.processId;
    }

    public final void setProcessId(long processId) {
        this.processId = processId;
    }

    public final long getThreadId() {
        return this.threadId;
    }

    public final void setThreadId(long threadId) {
        this.threadId = threadId;
    }

    public final String getProcessName() {
        return this.processName;
    }

    public final void setProcessName(String processName) {
        NullChecks.checkNotNullParameter(processName, "<set-?>");
        this.processName = processName;
    }

    public final String getText() {
        return this.text;
    }

    public final void setText(String text) {
        NullChecks.checkNotNullParameter(text, "<set-?>");
        this.text = text;
    }

    public final int getSensitiveFlag() {
        return this.sensitiveFlag;
    }

    public final void setSensitiveFlag(int sensitiveFlag) {
        this.sensitiveFlag = sensitiveFlag;
    }

    /**
     * Delegates to LogLevel, so level 2 gives "I", while levels below 0 or above 4 give an empty
     * string.
     */
    public final String getLevelDes() {
        return LogLevel.INSTANCE.getLevelDes(this.level);
    }

}
