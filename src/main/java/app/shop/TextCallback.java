/*
 * Sets its owner's textFilled to whether the reported address id is non-empty; null and "" both
 * count as empty.
 */
package app.shop;

import android.text.TextUtils;

final class TextCallback implements BaseAddressItemView.TextListener {
    final BaseAddressItemView owner;

    TextCallback(BaseAddressItemView view) {
        this.owner = view;
    }

    @Override
    public final void onTextChanged(String text) {
        this.owner.textFilled = !TextUtils.isEmpty(text);
    }
}
