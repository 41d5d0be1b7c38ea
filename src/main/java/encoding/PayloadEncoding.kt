package encoding

/** The name of a payload's encoding: the transport's PayloadEncoding. */
typealias PayloadEncoding = transport.PayloadEncoding
