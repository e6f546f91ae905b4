/*
 * Declares an empty public class with no fields or methods.
 */
package app.shop;

public class Placeholder {}
