package app.shop;

import com.bumptech.glide.TransitionOptions;

/**
 * Binds TransitionOptions's self type to this class and keeps the transcode type generic.
 */
public final class TypedRequestBuilder<TranscodeType> extends TransitionOptions<TypedRequestBuilder<TranscodeType>, TranscodeType> {
}
