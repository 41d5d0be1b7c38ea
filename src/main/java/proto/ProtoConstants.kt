package proto

/** The default values of protobuf fields. */
object ProtoConstants {
    /** A string field's default. */
    const val DEFAULT = ""
}
