package app.shop;

/**
 * Gives the Resultable for a result of type R; EmptyResult's provider gives the shared empty one.
 */
public interface ResultFactory<R> {
    Resultable<R> create();
}
