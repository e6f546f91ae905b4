package com.jallevio.login.entities;

import com.android.vmalldata.bean.EventEntity;

/**
 * Posted when the guest login page has finished and checkout goes on as a guest.
 */
public class LoginGuestEvent extends EventEntity {
    private boolean success;

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
