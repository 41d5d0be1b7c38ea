package app.audio;

/**
 * States of a Bluetooth headset and its SCO audio connection.
 */
public enum BluetoothScoState {
    /**
     * Declaration order fixes ordinal(): NOT_AVAILABLE is 0 and SCO_CONNECTED is 6.
     */
    NOT_AVAILABLE,

    ERROR,

    HEADSET_UNAVAILABLE,

    HEADSET_AVAILABLE,

    SCO_DISCONNECTING,

    SCO_CONNECTING,

    SCO_CONNECTED
}
