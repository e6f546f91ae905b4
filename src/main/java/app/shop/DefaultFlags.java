/*
 * Exposes Boolean.FALSE as a shared boxed constant.
 */
package app.shop;

public final class DefaultFlags {
    public static final Boolean FALSE_VALUE = Boolean.FALSE;
}
