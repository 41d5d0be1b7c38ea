package com.gallevo.sdk.core

/**
 * Quotes a multipart form-data parameter the way OkHttp's MultipartBody does: in double quotes,
 * with line breaks and double quotes percent-encoded.
 */
object HeaderQuoting {
    @JvmStatic
    fun appendQuoted(value: String, out: StringBuilder) {
        out.append('"')
        for (c in value) {
            when (c) {
                '\n' -> out.append("%0A")
                '\r' -> out.append("%0D")
                '"' -> out.append("%22")
                else -> out.append(c)
            }
        }
        out.append('"')
    }
}

/** The header name rule OkHttp's Headers applies: not empty, printable ASCII only. */
object HeaderChecks {
    @JvmStatic
    fun checkName(name: String) {
        require(name.isNotEmpty()) { "name is empty" }
        for (c in name) {
            require(c in '\u0021'..'\u007e') { "Unexpected char ${c.code} in header name: $name" }
        }
    }
}
