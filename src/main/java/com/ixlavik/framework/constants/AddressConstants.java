package com.ixlavik.framework.constants;

/**
 * What the address screens are opened for, passed between them as Serializable extras.
 */
public class AddressConstants {
    /** Which address of an order. */
    public enum ADDRESS_TYPE {
        SHIPPING, BILLING
    }

    /** The screen the address list was opened from. */
    public enum FROM {
        ORDER, MINE
    }

    /** The screen the address form was opened from. */
    public enum ADDESS_FORM {
        ORDER, ADDRESSLIST
    }

    /** Adding or editing, and whether the form saves to the server or only hands the address back. */
    public enum MODE {
        ADD_SAVE, ADD_NO_SAVE, EDIT_SAVE, EDIT_NO_SAVE
    }
}
