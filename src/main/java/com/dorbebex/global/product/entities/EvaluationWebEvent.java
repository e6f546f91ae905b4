package com.dorbebex.global.product.entities;

/**
 * The HTML of a media or expert review that the review page's script handed over, posted on the
 * event bus so the main thread shows it.
 */
public class EvaluationWebEvent {
    private String html;

    public static EvaluationWebEvent instanceOfHtml(String html) {
        EvaluationWebEvent event = new EvaluationWebEvent();
        event.html = html;
        return event;
    }

    public String getHtml() {
        return html;
    }
}
