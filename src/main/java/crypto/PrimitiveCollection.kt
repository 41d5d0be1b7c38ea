package crypto

/** Tink's set of primitives of one keyset, whatever their type. */
typealias PrimitiveCollection = com.google.crypto.tink.internal.PrimitiveSet<*>
