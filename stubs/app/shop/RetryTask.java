/*
 * Stand-in for the HiAnalytics SDK's retry of a failed send (not served by any registry here):
 * analytics stay in the process on this machine, so the events are only logged as held back.
 */
package app.shop;

import java.util.List;

final class RetryTask implements Runnable {
    private final List<Event> events;
    private final String tag;
    private final String requestId;
    private final String eventType;

    RetryTask(List<Event> events, String tag, String requestId, String eventType) {
        this.events = events;
        this.tag = tag;
        this.requestId = requestId;
        this.eventType = eventType;
    }

    @Override
    public void run() {
        Logger.info("RetryTask", "held back " + (events == null ? 0 : events.size()) + " events, tag " + tag
                + ", type " + eventType + ", request " + requestId);
    }
}
