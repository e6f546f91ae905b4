package app.shop;

import android.view.View;

/**
 * Forwards view clicks to the owner's onClick.
 */
final class ActionClickListener implements View.OnClickListener {
    private final MineFragment owner;

    public ActionClickListener(MineFragment owner) {

        this.owner = owner;
    }

    public final void onClick(View view) {
        this.owner.onClick(view);
    }
}
