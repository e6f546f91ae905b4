/*
 * Writes each length reported to it into its owner's lengthLimit, which the owner's
 * combined-length check adds to its own text length.
 */
package app.shop;

final class LengthCallback implements BaseAddressItemView.LengthListener {
    final BaseAddressItemView owner;

    LengthCallback(BaseAddressItemView view) {
        this.owner = view;
    }

    @Override
    public final void onLengthChanged(int length) {
        this.owner.lengthLimit = length;
    }
}
