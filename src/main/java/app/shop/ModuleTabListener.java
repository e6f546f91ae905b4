package app.shop;

/**
 * The home tab's module listener; it ties the home page fragment to the activity showing it.
 */
final class ModuleTabListener implements ModuleFragment.ModuleListener {
    final JallevioWapActivity activity;

    ModuleTabListener(JallevioWapActivity activity) {
        this.activity = activity;
    }
}
