/*
 * Converts CustomerService to and from a JSON object with nine fixed keys. fromJson stores each
 * present value in a local and clears that field's bit in an int mask. At the end it either calls
 * the primary constructor, when every key appeared, or passes the mask to Kotlin's defaults
 * constructor so that absent fields take their declared defaults. That constructor is looked up by
 * reflection once and cached in constructorRef. toJson always writes all nine keys in the same
 * order.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.gm.guardian.data.remote.guardian.model.roadside.RoadsideTowing
import java.lang.reflect.Constructor

import com.squareup.moshi.internal.Util

class CustomerServiceJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CustomerService>() {

    @Volatile
    private var constructorRef: Constructor<CustomerService>? = null

    /**
     * Position in this list is the index selectName returns, so bit 1 shl index in fromJson
     * belongs to the key at that position.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "accountDeletionUrl",
        "onstarOutgoing",
        "onstarTtyOutgoing",
        "cctOutgoing",
        "nurselineOutgoing",
        "advisorIncoming",
        "textIncoming",
        "roadsideGeneral",
        "roadsideTowing"
    )

    /**
     * One adapter serves all eight String fields; because those properties are non-null, a JSON
     * null read through it is rejected in fromJson.
     */
    private val stringAdapter: JsonAdapter<String> =

        moshi.adapter(String::class.java, emptySet(), "accountDeletionUrl")

    private val nullableRoadsideTowingAdapter: JsonAdapter<RoadsideTowing?> =

        moshi.adapter(RoadsideTowing::class.java, emptySet(), "roadsideTowing")

    /**
     * The capacity 37 equals the length of the appended text.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(CustomerService)")
    }

    override fun fromJson(reader: JsonReader): CustomerService {
        reader.beginObject()

        // Each bit still set marks a field that was absent and needs its default value
        var mask = -1
        var accountDeletionUrl: String? = null
        var onstarOutgoing: String? = null
        var onstarTTYOutgoing: String? = null
        var cctOutgoing: String? = null
        var nurselineOutgoing: String? = null
        var advisorIncoming: String? = null
        var textIncoming: String? = null
        var roadsideGeneral: String? = null
        var roadsideTowing: RoadsideTowing? = null

        // Keys may arrive in any order; a repeated key overwrites the earlier value, and unknown
        // keys are skipped together with their values.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                // A JSON null here fails with an exception naming the property and the reader's
                // path, so only a non-null value reaches the mask update.
                0 -> {
                    accountDeletionUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "accountDeletionUrl",
                            "accountDeletionUrl",
                            reader
                        )
                    mask = mask and 0x1.inv()
                }

                1 -> {
                    onstarOutgoing = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onstarOutgoing", "onstarOutgoing", reader)
                    mask = mask and 0x2.inv()
                }

                2 -> {
                    onstarTTYOutgoing = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("onstarTtyOutgoing", "onstarTtyOutgoing", reader)
                    mask = mask and 0x4.inv()
                }

                3 -> {
                    cctOutgoing = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("cctOutgoing", "cctOutgoing", reader)
                    mask = mask and 0x8.inv()
                }

                4 -> {
                    nurselineOutgoing = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("nurselineOutgoing", "nurselineOutgoing", reader)
                    mask = mask and 0x10.inv()
                }

                5 -> {
                    advisorIncoming = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("advisorIncoming", "advisorIncoming", reader)
                    mask = mask and 0x20.inv()
                }

                6 -> {
                    textIncoming = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("textIncoming", "textIncoming", reader)
                    mask = mask and 0x40.inv()
                }

                7 -> {
                    roadsideGeneral = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("roadsideGeneral", "roadsideGeneral", reader)
                    mask = mask and 0x80.inv()
                }

                // Unlike the strings, a JSON null is accepted here and still clears bit 0x100,
                // which gives the same null result as omitting the key.
                8 -> {
                    roadsideTowing = nullableRoadsideTowingAdapter.fromJson(reader)
                    mask = mask and 0x100.inv()
                }
            }
        }
        reader.endObject()
        // 0x1ff covers bits 0 to 8. For example, with only accountDeletionUrl and roadsideTowing
        // present, the mask is 0x101.inv(), which differs, so the defaults path runs and the seven
        // other strings become empty. The casts in the direct call cannot fail, because a string
        // bit is cleared only after a non-null value was stored.
        if (mask == 0x1ff.inv()) {
            // All nine fields were present, so the primary constructor is called directly
            return CustomerService(
                accountDeletionUrl = accountDeletionUrl as String,
                onstarOutgoing = onstarOutgoing as String,
                onstarTtyOutgoing = onstarTTYOutgoing as String,
                cctOutgoing = cctOutgoing as String,
                nurselineOutgoing = nurselineOutgoing as String,
                advisorIncoming = advisorIncoming as String,
                textIncoming = textIncoming as String,
                roadsideGeneral = roadsideGeneral as String,
                roadsideTowing = roadsideTowing
            )
        }
        // Some fields were absent: the synthetic defaults constructor fills them from the mask
        val localConstructor: Constructor<CustomerService> = this.constructorRef
            ?: CustomerService::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                RoadsideTowing::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // Arguments follow the declared parameter order, then the mask whose set bits select
        // defaults, then null for the constructor marker; absent strings are passed as null and
        // replaced by their defaults.
        return localConstructor.newInstance(
            accountDeletionUrl,
            onstarOutgoing,
            onstarTTYOutgoing,
            cctOutgoing,
            nurselineOutgoing,
            advisorIncoming,
            textIncoming,
            roadsideGeneral,
            roadsideTowing,
            mask,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: CustomerService?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written even when its value equals the default, so the output always
        // carries all nine keys.
        writer.beginObject()
        writer.name("accountDeletionUrl")
        stringAdapter.toJson(writer, value_.accountDeletionUrl)
        writer.name("onstarOutgoing")
        stringAdapter.toJson(writer, value_.onstarOutgoing)
        writer.name("onstarTtyOutgoing")
        stringAdapter.toJson(writer, value_.onstarTtyOutgoing)
        writer.name("cctOutgoing")
        stringAdapter.toJson(writer, value_.cctOutgoing)
        writer.name("nurselineOutgoing")
        stringAdapter.toJson(writer, value_.nurselineOutgoing)
        writer.name("advisorIncoming")
        stringAdapter.toJson(writer, value_.advisorIncoming)
        writer.name("textIncoming")
        stringAdapter.toJson(writer, value_.textIncoming)
        writer.name("roadsideGeneral")
        stringAdapter.toJson(writer, value_.roadsideGeneral)
        writer.name("roadsideTowing")
        nullableRoadsideTowingAdapter.toJson(writer, value_.roadsideTowing)
        writer.endObject()
    }
}
