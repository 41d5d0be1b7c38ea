// Stand-in for the data transport runtime (Google's data transport is not served here): a payload's bytes
// and their encoding.
package transportruntime

import transport.PayloadEncoding

class EncodedPayload(val encoding: PayloadEncoding, val bytes: ByteArray)
