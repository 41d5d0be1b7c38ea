package com.gm.guardian.data.remote.guardian.model.roadside

import q00.i0_2
import q00.n_2
import q00.q_2
import q00.s_2
import q00.y_2
import s00.f_2
import java.lang.reflect.Constructor

class RoadsideExperienceJsonAdapter(moshi: i0_2) : n_2<RoadsideExperience>() {
    private val options: q_2 = q_2.a("type", "value")

    private val stringAdapter: n_2<String> = moshi.c(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<RoadsideExperience>? = null

    override fun toString(): String = "GeneratedJsonAdapter(RoadsideExperience)"

    override fun fromJson(reader: s_2): RoadsideExperience {
        var type: String? = null
        var value: String? = null

        reader.b()
        // A cleared bit marks a defaulted parameter that was present in the JSON
        var mask = -1

        while (reader.f()) {
            when (reader.S(options)) {
                -1 -> {
                    reader.W()
                    reader.a0()
                }
                0 -> {
                    type = stringAdapter.fromJson(reader)
                    // An explicit JSON null is an error, not a fallback to the "" default.
                    if (type == null) {
                        throw f_2.l("type", "type", reader)
                    }
                    mask = mask and 0b01.inv()
                }
                1 -> {
                    value = stringAdapter.fromJson(reader)
                    if (value == null) {
                        throw f_2.l("value__", "value", reader)
                    }
                    mask = mask and 0b10.inv()
                }
            }
        }
        reader.d()
        // -4 is -1 with bits 0 and 1 cleared, so both keys were present and non-null, and the
        // casts cannot fail.
        if (mask == -4) {
            return RoadsideExperience(
                    type as String,
                    value as String
            )
        } else {
            // Missing values fall back to the defaults through the synthetic constructor
            val localConstructor: Constructor<RoadsideExperience> = this.constructorRef ?:
            RoadsideExperience::class.java.getDeclaredConstructor(String::class.java, String::class.java, Integer.TYPE, f_2.c)
                    .also { this.constructorRef = it }
            // A key that was absent keeps its bit set, so the constructor substitutes "" for that
            // field.
            return localConstructor.newInstance(
                    type,
                    value,
                    mask,
                    null
            )
        }
    }

    override fun toJson(writer: y_2, value: RoadsideExperience?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.b()
        writer.g("type")
        stringAdapter.toJson(writer, value.type)

        writer.g("value")
        stringAdapter.toJson(writer, value.value)

        writer.e()
    }
}
