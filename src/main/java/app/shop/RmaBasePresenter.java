/*
 * Holds the activity, order callback, RMA order request, RMA number and scroll view, each stored
 * as given for use by subclasses, and provides empty onEnter and onExit hooks that a subclass can
 * override.
 */
package app.shop;

import android.app.Activity;
import android.widget.ScrollView;

import com.dorbebex.global.rma.entities.CreateRmaOrderReq;

public class RmaBasePresenter {

    protected Activity activity;

    protected RmaOrderContext callback;

    protected CreateRmaOrderReq rmaOrder;

    protected String rmaNo;

    protected ScrollView scrollView;

    public RmaBasePresenter(Activity activity, RmaOrderContext callback, CreateRmaOrderReq rmaOrder, String rmaNo, ScrollView scrollView) {
        this.activity = activity;
        this.callback = callback;
        this.rmaOrder = rmaOrder;
        this.rmaNo = rmaNo;
        this.scrollView = scrollView;
    }

    protected void onEnter() {
    }

    protected void onExit() {
    }
}
