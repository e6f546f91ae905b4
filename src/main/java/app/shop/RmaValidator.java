package app.shop;

/**
 * Held by RmaOrderRequestActivity beside its steps; the request's checks themselves run in the
 * steps (RmaReasonStep.validateSubmit, RmaChooseProductPage.checkSelection).
 */
final class RmaValidator {
}
