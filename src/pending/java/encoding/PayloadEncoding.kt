package encoding

/** The name of a payload's encoding, such as "proto" or "json". */
class PayloadEncoding(@JvmField val name: String) {
    override fun equals(other: Any?): Boolean = other is PayloadEncoding && other.name == name

    override fun hashCode(): Int = name.hashCode()
}
