/*
 * Stands for the old support library's Fragment (com.android.support:support-v4, not on this
 * build's class path: the AARs built on it are rewritten to androidx). arouter-compiler looks this
 * type up by name for every @Route page and fails the build without it; nothing extends it here.
 */
package android.support.v4.app;

public class Fragment {
}
