package app.shop;

/**
 * One update check of UpdateDialogs.openPage: the page (target) that asks and whether the user
 * asked for it; openPage builds the task and sends it.
 */
final class PageRequest {
    final int requestType;
    final boolean requestParams;
    CheckVersionTask task;

    PageRequest(int pageType) {
        this.requestType = pageType;
        this.requestParams = false;
    }
}
