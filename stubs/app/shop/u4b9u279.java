/*
 * Stand-in for the HMS task (com.huawei.hmf.tasks.Task, not served by any registry here), under
 * the name the app imports it by: a finished call, its result or its exception.
 */
package app.shop;

public final class u4b9u279<TResult> {
    private final TResult result;
    private final Exception exception;

    public u4b9u279(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Whether the call succeeded. */
    public boolean ɩ() {
        return exception == null;
    }

    /** The result of a successful call. */
    public TResult ι() {
        return result;
    }

    /** The exception of a failed call. */
    public Exception Ι() {
        return exception;
    }
}
