/*
 * Supplies an empty Resultable: empty() returns one shared provider whose create() always hands
 * back the same single INSTANCE, cast to the caller's R.
 */
package app.shop;

public final class EmptyResult<R> implements Resultable<R> {


    static final EmptyResult<?> INSTANCE = new EmptyResult<>();

    private static final ResultFactory<?> EMPTY_PROVIDER = new EmptyProvider<Object>();

    public static <R> ResultFactory<R> empty() {
        // The unchecked cast holds because neither class stores anything of type R.
        @SuppressWarnings("unchecked") ResultFactory<R> t = (ResultFactory<R>) EMPTY_PROVIDER;
        return t;
    }

    public static final class EmptyProvider<R> implements ResultFactory<R> {


        @Override
        public final Resultable<R> create() {
            return (Resultable<R>) INSTANCE;
        }
    }
}
