package app.shop;

/**
 * What the steps of an RMA request (RmaReasonStep, RmaChooseProductPage, RmaPickupFragment) ask of
 * RmaOrderRequestActivity, which moves between the steps and submits the request.
 */
public interface RmaOrderContext {
    /** The reason step is done: the product step opens. */
    void showReason();

    /** The product step is done: the pickup step opens. */
    void showProduct();

    /** The reason step is edited again. */
    void showProductAndAddress();

    /** The pickup step is edited again. */
    void showReasonAndProduct();

    /** The product step is edited again, once the reason step is valid. */
    void tryShowReasonAndAddress();

    void submitRequest();

    void pickImage();
}
