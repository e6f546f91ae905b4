/*
 * Pairs a review view callback type with a presenter typed on that view.
 */
package app.shop;

public interface ReviewContract {
    interface ReviewView extends ActionCallback {

    }

    interface ReviewPresenter extends TypedResultCallback<ReviewView> {

    }

}
