package app.shop;

/**
 * Told when an invoice form row (InvoiceFieldView) gains focus, so the invoice page knows which
 * field was chosen last.
 */
public interface FieldSelectionListener {
    void onFieldSelected(InvoiceFieldView invoiceFieldView);
}
