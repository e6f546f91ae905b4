package app.shop;

/**
 * Held by ReviewEditActivity, made before each of its requests; the requests themselves are the
 * review tasks it runs (AddCommentRequest, SaveCommentRequest, UpdateCommentRequest, ...).
 */
final class ReviewRequestHelper {
}
