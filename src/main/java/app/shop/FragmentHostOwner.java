package app.shop;

/**
 * The owner a FragmentHostContextHolder keeps beside its context; nothing reads it.
 */
public final class FragmentHostOwner {
}
