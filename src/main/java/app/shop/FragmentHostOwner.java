package app.shop;

/**
 * The owner a ContextHolder5 keeps beside its context; nothing reads it.
 */
public final class FragmentHostOwner {
}
