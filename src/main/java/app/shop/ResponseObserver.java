package app.shop;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer of one content request. Each result goes to onResponse, or to onResponseWithData when
 * the observer was made with the data the request belongs to; a failure goes to onFailure, which
 * reports error code -1 to the callback.
 */
public class ResponseObserver implements Observer<Object> {

    private final Object data;

    private final LoadResultCallback callback;

    public ResponseObserver() {
        this(null, null);
    }

    public ResponseObserver(LoadResultCallback callback) {
        this(null, callback);
    }

    public ResponseObserver(Object data, LoadResultCallback callback) {
        this.data = data;
        this.callback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object result) {
        if (data != null) {
            onResponseWithData(data, result, callback);
        } else {
            onResponse(result, callback);
        }
    }

    @Override
    public void onError(Throwable e) {
        onFailure(e, callback);
    }

    @Override
    public void onComplete() {
    }

    public void onResponse(Object result, LoadResultCallback callback) {
    }

    public void onResponseWithData(Object data, Object result, LoadResultCallback callback) {
    }

    public void onFailure(Throwable throwable, LoadResultCallback callback) {
        if (callback != null) {
            callback.onError(-1, throwable.getMessage());
        }
    }
}
