/*
 * Stand-in for the HiAnalytics SDK's recorded event (not served by any registry here): the send
 * task hands its events on to a retry; nothing in the app reads them.
 */
package app.shop;

public final class Event {
}
