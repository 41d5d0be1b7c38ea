/*
 * The pairing steps, declared in order from IDLE through initiation and verification to PAIRED.
 */
package app.pairing;

public enum PairingState {
    IDLE,
    PAIRING_INITIATION,
    PAIRING_VERIFICATION,
    PAIRED
}
