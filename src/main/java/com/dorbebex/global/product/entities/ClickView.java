package com.dorbebex.global.product.entities;

/**
 * A tap on one of the product page's bottom buttons, posted on the event bus; from is the hash code
 * of the page that holds the button, so only that page acts on it.
 */
public enum ClickView {
    BUY, NOTIFY_ME, HOME, CART, CUSTOMER, CUSTOMIZED;

    private int from;
    /** For CUSTOMIZED: the page the button opens. */
    private String url;

    public int getFrom() {
        return from;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** Marks the tap as coming from the page with this hash code and returns it for posting. */
    public ClickView setFrom(int from) {
        this.from = from;
        return this;
    }
}
