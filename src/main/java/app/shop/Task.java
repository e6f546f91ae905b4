/*
 * Declares a single no-argument action that implementers perform in execute.
 */
package app.shop;

public interface Task {
    void execute();
}
