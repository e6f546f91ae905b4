package app.shop;

/**
 * The buttons of a MessageDialogFragment: confirm (also the delete button of "delete_type"),
 * cancel, and the dialog going away.
 */
public interface ConfirmListener {
    void onConfirm();

    void onCancel();

    void onDismiss();
}
