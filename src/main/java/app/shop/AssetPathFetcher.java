package app.shop;

import android.content.res.AssetManager;
import android.util.Log;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;

import java.io.IOException;

import com.bumptech.glide.load.data.DataFetcher;

/**
 * Glide DataFetcher that opens a single asset path through two subclass hooks. loadData calls
 * loadFromAssets and keeps the result so that cleanup can later hand it to closeData. Loading
 * finishes inside loadData, so cancel has nothing to stop, and getDataSource reports every result
 * as DataSource.LOCAL.
 */
public abstract class AssetPathFetcher<T> implements DataFetcher<T> {
    private final AssetManager assetManager;
    private final String assetPath;
    private T data;

    protected abstract void closeData(T t) throws IOException;

    protected abstract T loadFromAssets(AssetManager assetManager, String str) throws IOException;

    @Override
    public final void cancel() {
    }

    public AssetPathFetcher(AssetManager assetManager, String str) {
        this.assetManager = assetManager;
        this.assetPath = str;
    }

    @Override
    public final void loadData(Priority priority, DataFetcher.DataCallback<? super T> dataCallback) {
        try {
            T loadFromAssets = loadFromAssets(this.assetManager, this.assetPath);
            // Stored before the callback so cleanup can close it even if the consumer never does.
            this.data = loadFromAssets;
            dataCallback.onDataReady(loadFromAssets);
        } catch (IOException e) {
            // The failure is logged only when debug logging is on for this tag.
            if (Log.isLoggable("AssetPathFetcher", Log.DEBUG)) {
                Log.d("AssetPathFetcher", "Failed to load data from asset manager", e);
            }
            // After a failure, data keeps its earlier value, which is null unless an earlier load
            // succeeded.
            dataCallback.onLoadFailed(e);
        }
    }

    @Override
    public final void cleanup() {
        T t = this.data;
        if (t != null) {
            try {
                // A failed close is ignored, so cleanup does not throw IOException.
                closeData(t);
            } catch (IOException e) {
            }
        }
    }

    @Override
    public final DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
