/*
 * Base type with one abstract check that reports whether something is valid.
 */
package app.shop;

public abstract class SectionValidator {
    public abstract boolean isValid();
}
