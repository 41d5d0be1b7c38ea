package keys

/** A derived key together with the salt it was derived with. */
class KeyAndSalt(@JvmField val key: Any?, @JvmField val salt: Any?, @JvmField val kind: Int)
