package com.android.vmalldata.bean;

/**
 * Posted when a message is long-pressed: the dialog to show (e.g. "delete_type") and the
 * message's code; the message list shows the dialog for it.
 */
public class MsgLongClickEvent {

    private String dialogType;

    private String code;

    public String getDialogType() {
        return dialogType;
    }

    public void setDialogType(String dialogType) {
        this.dialogType = dialogType;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
