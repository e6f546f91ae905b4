/*
 * Serves as a Glide cache key for an image address given either as a URL or as a non-empty string,
 * together with a HeaderSource. The address text comes from toUrlString. It feeds the disk cache
 * digest, as bytes encoded once and kept, and it also feeds equals and hashCode. A URL object and
 * a string with the same text and equal headers are therefore equal keys.
 */
package app.shop;

import android.text.TextUtils;

import java.net.URL;
import java.security.MessageDigest;
import com.bumptech.glide.load.Key;

public class UrlCacheKey implements Key {

    public UrlCacheKey(URL url) {
        this(url, HeaderSource.DEFAULT);
    }

    /**
     * A null URL or null headers throws NullPointerException, and stringUrl stays null.
     */
    private UrlCacheKey(URL url, HeaderSource headers) {
        if (null == url) {
            throw new NullPointerException("Argument must not be null");
        } else {
            this.url = url;
            this.stringUrl = null;
            if (null == headers) {
                throw new NullPointerException("Argument must not be null");
            } else {
                this.headers = headers;
            }
        }
    }

    public UrlCacheKey(String urlString) {
        this(urlString, HeaderSource.DEFAULT);
    }

    /**
     * A null or empty string throws IllegalArgumentException, and url stays null.
     */
    private UrlCacheKey(String url, HeaderSource headers) {
        this.url = null;
        if (TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Must not be null or empty");
        } else {
            this.stringUrl = url;
            if (null == headers) {
                throw new NullPointerException("Argument must not be null");
            } else {
                this.headers = headers;
            }
        }
    }
    /**
     * Set on first use by updateDiskCacheKey and reused on later calls. It is volatile so other
     * threads see the stored array.
     */
    private volatile byte[] cachedBytes;


    public final URL url;

    public final String stringUrl;

    public final HeaderSource headers;


    /**
     * The string form wins when present. Otherwise the URL's toString is used.
     */
    private String toUrlString() {
        String urlString;
        if (null != this.stringUrl) {
            urlString = this.stringUrl;
        } else {
            if (null == this.url) {
                throw new NullPointerException("Argument must not be null");
            }
            urlString = this.url.toString();
        }
        return urlString;
    }

    @Override
    public String toString() {
        return this.toUrlString();
    }

    public URL redirectUrl;
    @Override
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        if (null == this.cachedBytes) {
            this.cachedBytes = this.toUrlString().getBytes(CHARSET);
        }
        messageDigest.update(this.cachedBytes);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof UrlCacheKey) {
            UrlCacheKey other = (UrlCacheKey) o;
            return this.toUrlString().equals(other.toUrlString()) && this.headers.equals(other.headers);
        } else {
            return false;
        }
    }

    private int cachedHash;
    @Override
    public int hashCode() {
        // Zero marks "not yet computed", so a key whose combined hash really is 0 recomputes it on
        // every call.
        if (this.cachedHash == 0) {
            this.cachedHash = this.toUrlString().hashCode();
            // For example, address hash h and headers hash k give 31*h + k.
            this.cachedHash = 31 * this.cachedHash + this.headers.hashCode();
        }

        return this.cachedHash;
    }

    public String cachedString;
}
