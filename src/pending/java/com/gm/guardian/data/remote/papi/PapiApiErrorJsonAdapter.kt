package com.gm.guardian.data.remote.papi

import q00.i0_2
import q00.n_2
import q00.q_2
import q00.s_2
import q00.y_2

import s00.f_2

class PapiApiErrorJsonAdapter(
    moshi: i0_2,
) : n_2<PapiApiError>() {
    /**
     * The order of these names fixes the indexes 0 to 2 matched in fromJson.
     */
    private val options: q_2 = q_2.a("code", "message",
        "guardianAuthCode")

    private val stringAdapter: n_2<String> = moshi.c(String::class.java,
        emptySet(), "code")

    private val intAdapter: n_2<Int> = moshi.c(Int::class.javaPrimitiveType,
        emptySet(), "guardianAuthCode")

    /**
     * Capacity 34 is 21 for the prefix, 12 for the class name and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("PapiApiError").append(')')
    }

    override fun fromJson(reader: s_2): PapiApiError {
        var code: String? = null
        var message: String? = null
        var guardianAuthCode: Int? = null
        reader.b()
        // A repeated name overwrites its earlier value, so the last one wins.
        while (reader.f()) {
            when (reader.S(options)) {
                // Unknown name: skip it and its value.
                -1 -> {
                  reader.W()
                  reader.a0()
                }
                // A present name with a null value throws here, before later names are read.
                0 -> code = stringAdapter.fromJson(reader) ?: throw
                        f_2.l("code", "code", reader)
                1 -> message = stringAdapter.fromJson(reader) ?: throw
                        f_2.l("message", "message", reader)
                2 -> guardianAuthCode = intAdapter.fromJson(reader) ?: throw
                        f_2.l("guardianAuthCode", "guardianAuthCode", reader)
            }
        }
        reader.d()
        // Names never seen leave their variable null and throw here.
        return PapiApiError(
            code = code ?: throw f_2.g("code", "code", reader),
            message = message ?: throw f_2.g("message", "message", reader),
            guardianAuthCode = guardianAuthCode ?: throw f_2.g("guardianAuthCode",
                "guardianAuthCode", reader)
        )
    }

    override fun toJson(writer: y_2, value_: PapiApiError?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }
        writer.b()
        writer.g("code")
        stringAdapter.toJson(writer, value_.code)
        writer.g("message")
        stringAdapter.toJson(writer, value_.message)
        writer.g("guardianAuthCode")
        intAdapter.toJson(writer, value_.guardianAuthCode)
        writer.e()
    }
}
