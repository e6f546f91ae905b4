package app.shop;

/**
 * Posted when the product overview (the picture detail page) has arrived from the server.
 */
public class OverviewReceivedEvent {
}
