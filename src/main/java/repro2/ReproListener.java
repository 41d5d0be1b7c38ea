/*
 * Callback for a dismiss event and for a message delivered as a string.
 */
package repro2;

public interface ReproListener {
    void onDismiss();
    void onMessage(String message);
}
