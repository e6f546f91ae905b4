/*
 * Runnable that passes its stored activity and string to PersonalSubpageActivity.handleArgument
 * when run, on whatever thread executes it.
 */
package app.shop;

final class ForwardRunnable implements Runnable {
    private final String intent;
    private final PersonalSubpageActivity activity;

    public ForwardRunnable(PersonalSubpageActivity personalSubpageActivity, String str) {
        this.activity = personalSubpageActivity;
        this.intent = str;
    }

    @Override
    public final void run() {
        PersonalSubpageActivity.handleArgument(this.activity, this.intent);
    }
}
