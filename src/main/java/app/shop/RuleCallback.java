/*
 * Keeps the view that installed it as a rule-4 listener on another row.
 */
package app.shop;

final class RuleCallback implements BaseAddressItemView.RelyListener {
    final BaseAddressItemView owner;

    RuleCallback(BaseAddressItemView view) {
        this.owner = view;
    }
}
