package app.shop;

/**
 * Per-call settings a content service method may take as an argument: RetrofitFactory's call
 * factory sends such a call with these timeouts (milliseconds; zero keeps the shared client's) and
 * flags it for the CSRF token header.
 */
public final class RequestConfig {
    public boolean csrfRequired;

    public long connectTimeout;

    public long readTimeout;
}
