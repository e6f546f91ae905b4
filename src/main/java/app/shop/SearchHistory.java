package app.shop;

import android.text.TextUtils;

import java.util.LinkedList;

/**
 * Keywords searched on the results page in this process, newest first and each once; the
 * account's logout clears them with the rest of its data.
 */
public final class SearchHistory {
    private static final LinkedList<String> KEYWORDS = new LinkedList<>();

    private SearchHistory() {
    }

    public static synchronized void record(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        KEYWORDS.remove(keyword);
        KEYWORDS.addFirst(keyword);
    }

    /** Keeps an entry's keyword (its token), as the product page does with the product's title. */
    public static void save(ServerInfo entry) {
        record(entry.token);
    }

    public static synchronized void clear() {
        KEYWORDS.clear();
    }
}
