package app.shop;

/**
 * Binds RequestBuilderBase's self type to this class and keeps the transcode type generic.
 */
public final class TypedRequestBuilder<TranscodeType> extends RequestBuilderBase<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
