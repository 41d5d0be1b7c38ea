/*
 * Outcomes of a rating dialog: cancel, confirm or dismiss.
 */
package survey2;

public interface RatingDialogCallbacks {
    void onCancel();

    void onConfirm();

    void onDismiss();
}
