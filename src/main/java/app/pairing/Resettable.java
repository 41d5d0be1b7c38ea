package app.pairing;

/**
 * Single entry point; PairingEventHandler uses it to send its request.
 */
public interface Resettable {
    void reset();
}
