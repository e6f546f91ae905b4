/*
 * One no-argument callback, onBackClicked, for reacting to a back click.
 */
package app.shop;

public interface OnBackClickListener {
    void onBackClicked();
}
