package app.shop;

/**
 * Groups the review view and presenter types; neither adds members.
 */
public interface ReviewContract {
    interface ReviewView extends ActionCallback2 {

    }

    interface ReviewPresenter extends ResultCallback4<ReviewView> {

    }

}
