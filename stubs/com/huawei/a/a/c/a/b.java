/*
 * Stand-in for a class of the HiAnalytics SDK (obfuscated as com.huawei.a.a.c.a.b, not served by
 * any registry here) that the app only holds as the source of a TextValue.
 */
package com.huawei.a.a.c.a;

public class b {
}
