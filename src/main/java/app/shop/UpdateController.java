package app.shop;

/**
 * Holds a scheduled update; ForwardingRunnable hands each run to runScheduled, which runs it.
 */
final class UpdateController {
    private final Runnable update;

    UpdateController(Runnable update) {
        this.update = update;
    }

    static void runScheduled(UpdateController controller) {
        controller.update.run();
    }
}
