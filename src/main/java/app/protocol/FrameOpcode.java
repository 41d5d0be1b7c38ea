package app.protocol;

/** Frame types. */
public enum FrameOpcode {

    /** Frames which continue the payload of the prior frame. */
    CONTINUOUS,
    /** Frames which contain text data. */
    TEXT,
    /** Frames which contain binary data.  */
    BINARY,
    /** Frames for heartbeat. */
    PING, PONG, CLOSING
}
