/*
 * Collects unrelated helpers: the instance methods switch on kind, while the static ones build
 * OkHttp multipart parts, read a TLS handshake from an SSLSession, parse HTTP status lines,
 * compute SHA-256 public key pins, merge lists of scopes, and update a session row in SQLite. The
 * static helpers share no state. createFormData hands its built headers to withBody, and
 * combineScopes flattens its input before passing it to chainScopes. The secondary constructor
 * narrows kind to a fixed set before the primary constructor stores it.
 */
package com.gallevo.sdk.core

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import android.os.Build
import com.google.protobuf.Internal
import java.io.IOException
import java.net.ProtocolException
import java.security.cert.X509Certificate
import java.util.Date
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLSession
import okhttp3.CipherSuite
import okhttp3.Handshake
import okhttp3.Headers
import okhttp3.MultipartBody
import okhttp3.Protocol
import okhttp3.RequestBody
import okhttp3.TlsVersion
import okhttp3.internal.http.StatusLine
import okhttp3.internal.immutableListOf

// The instance methods behave according to [kind].
class SdkUtils3(var kind: Int) : Internal.EnumLiteMap<Internal.EnumLite>, f30.ValueConsumer<Any?>, v50.u_2, f50.j_2 {

    // Kinds without their own behaviour fall back to 2.
    @Suppress("UNUSED_PARAMETER")
    constructor(kind: Int, unused: Int) : this(
        when (kind) {
            // For example, kind 10 and kind 29 are kept, while kind 4, 7 or 30 becomes 2.
            3, 5, 6, in 9..13, in 17..29 -> kind
            else -> 2
        }
    )

    override fun accept(o: Any?) {
        android.support.v4.media.StringHelpers.v(o)
        throw NullPointerException()
    }

    /**
     * Kinds 14 and 15 each use their own valueOf, and every other kind falls to the third.
     */
    override fun findValueByNumber_2(number: Int): v50.t_2? {
        return when (kind) {
            14 -> p50.c_2.valueOf(number)
            15 -> p50.a0_2.valueOf(number)
            else -> p50.e1_2.valueOf(number)
        }
    }

    /**
     * Kind 28 returns a stored flag. Any other kind is true only when java.vm.name is "Dalvik" and
     * SDK_INT is at least 29.
     */
    fun isModernRuntime(): Boolean {
        return when (kind) {
            28 -> p70.c_2.f
            else -> {
                p70.l_2.a
                "Dalvik" == System.getProperty("java.vm.name") && Build.VERSION.SDK_INT >= 29
            }
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Only kind 7 has its own name. Every other kind uses the default Object string.
            7 -> "EmptyAction"
            else -> super.toString()
        }
    }

    /**
     * Unlike the other lookup, this one ignores kind.
     */
    override fun findValueByNumber(number: Int): Internal.EnumLite? {
        return l20.e_2.forNumber(number)
    }

    companion object {

        @JvmStatic
        fun wrapValue(value: Any, name: u50.g_2?): c50.f_2 {
            val type = value.javaClass
            c50.d_2.a
            // Any value that is not an enum, annotation, array or Class falls to the last branch,
            // which takes the value before the name.
            return when {
                Enum::class.java.isAssignableFrom(type) -> {
                    c50.w_2(name, value as Enum<*>)
                }
                value is Annotation -> {
                    c50.g_2(name, value)
                }
                value is Array<*> -> {
                    c50.i_2(name, value)
                }
                value is Class<*> -> {
                    c50.s_2(name, value)
                }
                else -> {
                    c50.y_2(value, name)
                }
            }
        }

        @JvmStatic
        fun combineScopes(
            scopes: Iterable<e60.n_2>,
            debugName: String
        ): e60.n_2 {
            val mutableList = s60.f_2<e60.n_2>()
            // Elements identical to e60.m_2.b are dropped, and e60.b_2 instances are flattened by
            // adding their c contents. For example, [A, m_2.b, b_2(B, C)] becomes [A, B, C].
            scopes.forEach { factory ->
                when {
                    factory === e60.m_2.b -> Unit
                    factory is e60.b_2 -> mutableList.addAll(factory.c)
                    else -> mutableList.add(factory)
                }
            }
            return chainScopes(debugName, mutableList)
        }

        @JvmStatic
        fun withBody(headers: Headers?, body: RequestBody): MultipartBody.Part {
            // Null headers pass both checks. Headers that already carry Content-Type or
            // Content-Length throw IllegalArgumentException.
            require(headers?.get("Content-Type") == null) { "Unexpected header: Content-Type" }
            require(headers?.get("Content-Length") == null) { "Unexpected header: Content-Length" }
            return MultipartBody.Part.create(headers, body)
        }

        @JvmStatic
        fun createFormData(
            name: String,
            filename: String?,
            body: RequestBody
        ): MultipartBody.Part {
            // Builds the Content-Disposition value. The filename part is appended only when
            // filename is non-null.
            val disposition = buildString {
                append("form-data; name=")
                MultipartBody.FORM
                HeaderQuoting.appendQuoted(name, this)
                if (filename != null) {
                    append("; filename=")
                    HeaderQuoting.appendQuoted(filename, this)
                }
            }

            val namesAndValues = ArrayList<String>(20)
            HeaderChecks.checkName("Content-Disposition")
            namesAndValues.add("Content-Disposition")
            // The trimmed disposition becomes the part's only header.
            namesAndValues.add(disposition.trim())
            return withBody(Headers.headersOf(*namesAndValues.toTypedArray()), body)
        }

        @JvmStatic
        fun chainScopes(debugName: String, scopes: s60.f_2<e60.n_2>): e60.n_2 {
            // An empty list gives e60.m_2.b, and a single element is returned unwrapped. Only two
            // or more elements get a new e60.b_2 labelled with debugName.
            return when (scopes.size) {
                0 -> e60.m_2.b
                1 -> scopes[0]
                else -> e60.b_2(debugName, scopes.toTypedArray())
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        fun handshakeInfo(session: SSLSession): Handshake {
            // A null cipher suite or protocol throws IllegalStateException, while the null cipher
            // names and "NONE" throw IOException. Callers catching only IOException therefore see
            // just the latter.
            val chiperName = session.cipherSuite
                ?: throw IllegalStateException("cipherSuite == null")

            if (chiperName == "TLS_NULL_WITH_NULL_NULL" || chiperName == "SSL_NULL_WITH_NULL_NULL") {
                throw IOException("cipherSuite == $chiperName")
            }

            val cipherSuite = CipherSuite.forJavaName(chiperName)
            val p = session.protocol
                ?: throw IllegalStateException("tlsVersion == null")

            if ("NONE" == p) {
                throw IOException("tlsVersion == NONE")
            }
            val w = TlsVersion.forJavaName(p)
            // An unverified peer yields an empty certificate list instead of failing the handshake
            // read. Null local certificates also give an empty list.
            val subject = try {
                session.peerCertificates
                    ?.let { immutableListOf(*it) }
                    ?: emptyList()
            } catch (e: SSLPeerUnverifiedException) {
                emptyList()
            }
            val issuer = session.localCertificates
                ?.let { immutableListOf(*it) }
                ?: emptyList()
            return Handshake.get(w, cipherSuite, subject, issuer)
        }

        @JvmStatic
        fun parseStatusLine(statusLine: String): StatusLine {
            val codeStart: Int
            val protocol: Protocol
            // Trace of "HTTP/1.1 200 OK": character 7 is '1', giving HTTP_1_1 and codeStart 9. The
            // code is "200", character 12 is a space, and the message is "OK". "ICY 200 OK" uses
            // codeStart 4 and gives HTTP_1_0, 200, "OK".
            if (statusLine.startsWith("HTTP/1.")) {
                // Index 8 must be the space after "HTTP/1.x". "HTTP/1.1200" is rejected here.
                if (statusLine.length < 9 || statusLine[8] != ' ') { // "HTTP/1.x".length() == 8
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                val httpMinorVersion = statusLine[7] - '0'
                codeStart = 9
                protocol = when (httpMinorVersion) {
                    0 -> Protocol.HTTP_1_0
                    1 -> Protocol.HTTP_1_1
                    else -> throw ProtocolException("Unexpected status line: $statusLine")
                }
            } else if (statusLine.startsWith("ICY ")) {
                // "ICY " status lines are treated as HTTP/1.0.
                protocol = Protocol.HTTP_1_0
                codeStart = 4
            } else {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            // Exactly three code characters are required. "HTTP/1.1 200", of length 12, passes
            // with an empty message.
            if (statusLine.length < codeStart + 3) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            val code: Int
            try {
                code = statusLine.substring(codeStart, codeStart + 3).toInt()
            } catch (e: NumberFormatException) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }

            var message = ""
            if (statusLine.length > codeStart + 3) {
                // Anything after the code must be separated from it by a space. "HTTP/1.1 200OK"
                // throws.
                if (statusLine[codeStart + 3] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                message = statusLine.substring(codeStart + 4)
            }

            return StatusLine(protocol, code, message)
        }

        @JvmStatic
        fun toDefinitelyNotNull(
            type: l60.n1_2,
            flag: Boolean
        ): l60.r_2? {
            // The type is returned as is when it is already an l60.r_2. Otherwise the result is
            // null unless I0().n() is a w40.b1_2 or the type is an m60.j_2, and, when the
            // descriptor is absent or its m is true, unless the check below passes. Any type that
            // gets through is wrapped in a new l60.r_2 carrying flag.
            if (type is l60.r_2) return type

            type.I0()
            if (type.I0().n() !is w40.b1_2 && type !is m60.j_2) {
                return null
            }
            val descriptor = type.I0().n() as? z40.y0_2
            if (descriptor == null || descriptor.m) {
                // With flag set and a w40.b1_2 descriptor, l60.l1_2.f decides. Otherwise the
                // decision is the negated l60.c_2.f result.
                val applicable = if (flag && type.I0().n() is w40.b1_2) {
                    l60.l1_2.f(type)
                } else {
                    !l60.c_2.f(
                        nr.a_2.D(false, true, m60.p_2.a, null, null, 24),
                        l60.c_2.k(type),
                        l60.u0_2.a
                    )
                }
                if (!applicable) return null
            }
            if (type is l60.v_2) {
                // The comparison result is not used.
                type.b.I0() == type.c.I0()
            }
            return l60.r_2(l60.c_2.k(type).P0_2(false), flag)
        }

        @JvmStatic
        fun pinSha256(certificate: X509Certificate): String {
            require(certificate is X509Certificate) { "Certificate pinning requires X509 certificates" }
            // The result is "sha256/" followed by the Base64 of the digest from publicKeyHash.
            return "sha256/" + publicKeyHash(certificate).base64()
        }

        @JvmStatic
        fun publicKeyHash(certificate: X509Certificate): okio.ByteString {
            okio.ByteString.EMPTY
            // Only the encoded public key is hashed, not the whole certificate, so certificates
            // that reuse a key give the same pin.
            return okio.ByteString.of(*certificate.publicKey.encoded).sha256()
        }

        // Updates the last_event_date of the matching row in the sessions table.
        @JvmStatic
        fun updateSessionDate(
            db: SQLiteDatabase,
            environmentId: String,
            userId: String,
            sessionId: String,
            date: Date
        ) {
            // The date is stored as epoch milliseconds. Only rows matching all three ids change,
            // and no row is inserted when none match.
            val updateContentValues = ContentValues()
            updateContentValues.put("last_event_date", date.time)
            val selection = "environment_id=? AND user_id=? AND session_id=?"
            // The ids are bound to the ? placeholders in order, so they are never spliced into the
            // SQL text.
            val selectionArgs = arrayOf(environmentId, userId, sessionId)

            db.update(
                "sessions",
                updateContentValues,
                selection,
                selectionArgs
            )
        }
    }
}
