package com.gm.guardian.data.remote.guardian.model

import q00.i0_2
import q00.n_2
import q00.q_2
import q00.s_2
import q00.y_2

class ContactMechanismDetailsJsonAdapter(
    moshi: i0_2
) : n_2<ContactMechanismDetails>() {

    /**
     * The order of these names fixes the indices matched in fromJson: "id" is 0 and "receiveNotfn"
     * is 1. Reordering here without changing the branches swaps the fields.
     */
    private val options: q_2 = q_2.a("id", "receiveNotfn")

    private val nullableStringAdapter: n_2<String?> =
        moshi.c(String::class.java, emptySet(), "id")

    private val nullableBooleanAdapter: n_2<Boolean?> =

        moshi.c(Boolean::class.javaObjectType, emptySet(), "receiveNotfn")

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(ContactMechanismDetails)")
    }

    override fun fromJson(reader: s_2): ContactMechanismDetails {
        reader.b()

        // Both fields start null and stay null when their key is absent, and the constructor takes
        // null for each, so neither key is required.
        var id: String? = null
        var receiveNotfn: Boolean? = null

        while (reader.f()) {
            when (reader.S(options)) {
                -1 -> {
                    reader.W()
                    reader.a0()
                }

                0 -> id = nullableStringAdapter.fromJson(reader)
                1 -> receiveNotfn = nullableBooleanAdapter.fromJson(reader)
            }
        }
        reader.d()
        return ContactMechanismDetails(id, receiveNotfn)
    }

    override fun toJson(writer: y_2, value_: ContactMechanismDetails?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.b()
        writer.g("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.g("receiveNotfn")
        nullableBooleanAdapter.toJson(writer, value_.receiveNotfn)
        writer.e()
    }
}
