package app.bridge

/** The bytes read back from an encrypted file, and whether decrypting it succeeded. */
class DeviceBootReceiverTarget(val bytes: ByteArray, val success: Boolean)
