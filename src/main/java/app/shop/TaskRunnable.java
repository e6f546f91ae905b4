/*
 * A Runnable subtype that declares no additional methods.
 */
package app.shop;

public interface TaskRunnable extends Runnable {
}
