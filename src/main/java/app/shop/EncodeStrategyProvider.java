package app.shop;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * Encoder for ValueHolder values that also picks a Glide EncodeStrategy.
 */
public interface EncodeStrategyProvider<T> extends ValueEncoder<ValueHolder<T>> {
    EncodeStrategy getEncodeStrategy(EncodeOptions options);
}
