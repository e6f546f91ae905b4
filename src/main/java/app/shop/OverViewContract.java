package app.shop;

/**
 * Contract pairing the overview presenter with its view.
 */
public interface OverViewContract {
    /**
     * presenter
     */
    interface Presenter extends ActionCallback {
        /**
         * load overview
         * @param prdSkuCode prd sku code
         */
        void loadOverview(String prdSkuCode);
    }

    /**
     * view
     */
    interface View extends TypedResultCallback<Presenter> {
    }
}
