/*
 * Declares ShowMsg, a nested enum of six message constants, in a final holder.
 */
package com.dorbebex.global.product;

public final class ProductConstants {
    public static enum ShowMsg {
        MSG_SHOW_PROGRESSBAR, MSG_SHOW_NET_ERROR, MSG_SHOW_SERVER_ERROR, MSG_NOT_SUPPORT_ERROR, MSG_SHOW_ALL_LAYOUT, MSG_SERVER_NO_DATA
    }

}
