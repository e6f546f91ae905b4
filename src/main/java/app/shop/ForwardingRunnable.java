/*
 * Runnable adapter that passes its stored UpdateController to UpdateController.runScheduled each
 * time it runs.
 */
package app.shop;

final class ForwardingRunnable implements Runnable {
    private final UpdateController owner;
    public ForwardingRunnable(UpdateController controller) {
        this.owner = controller;
    }

    @Override
    public void run() { UpdateController.runScheduled(owner); }
}
