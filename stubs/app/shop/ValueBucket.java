/*
 * Stand-in for the HiAnalytics SDK's per-key value store (not served by any registry here):
 * ConfigCache keeps one per key; nothing in the app reads it.
 */
package app.shop;

public final class ValueBucket {
}
