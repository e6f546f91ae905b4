/*
 * Carries a cart request code and an optional text result as an event on the default EventBus, so
 * that subscribers receive this same instance.
 */
package com.dorbebex.global.cart.entities;

import org.greenrobot.eventbus.EventBus;

public class CartEventEntity {
    private int request;
    private String result;

    public CartEventEntity(int request){
        this.request=request;
    }

    public int obtainRequest() {
        return request;
    }

    public void setRequest(int request) {
        this.request = request;
    }
    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void sendToTarget(){
        EventBus.getDefault().post(this);
    }

    /**
     * Stores the content first, so subscribers that read getResult see it when the event is
     * delivered.
     */
    public void sendResult(String content){
        setResult(content);
        sendToTarget();
    }
}
