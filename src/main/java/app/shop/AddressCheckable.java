/*
 * Declares one boolean query, isEnabled, for implementers to answer.
 */
package app.shop;

public interface AddressCheckable {

    boolean isEnabled();

}
