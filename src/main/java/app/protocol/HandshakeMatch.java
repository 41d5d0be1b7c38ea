/*
 * Outcome of a handshake check: matched or not matched.
 */
package app.protocol;

public enum HandshakeMatch {
    MATCHED, NOT_MATCHED
}
