/*
 * Groups the result codes for cancel, agree and web agree as 1, 2 and 3; RequestCode defines none.
 */
package com.android.vmalldata.constant;

public class RequestResultCode {
    public static class RequestCode {
    }

    public static class ResultCode {
        public static final int CANCEL = 0x01;
        public static final int AGREE = 0x02;
        public static final int AGREE_WAP = 0x03;
    }
}
