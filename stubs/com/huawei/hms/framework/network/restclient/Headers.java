/*
 * Stand-in for HMS network kit's com.huawei.hms.framework.network.restclient.Headers (not served by
 * any registry here). The app names it only in its generated Gson adapter table.
 */
package com.huawei.hms.framework.network.restclient;

public class Headers {
}
