/*
 * Declares one callback, execute, that takes no arguments and returns nothing.
 */
package app.shop;

interface Executable {
    /**
     * execute
     */
    void execute();
}
