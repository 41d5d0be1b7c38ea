/*
 * Converts OnstarPlans to and from a JSON object holding a single plans array. fromJson takes Plan
 * parsing from a list adapter resolved through Moshi and skips every other key. It requires plans
 * once the object closes. toJson writes just that one array field.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.remote.model.Plan
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.Types

class OnstarPlansJsonAdapter(moshi: Moshi) : JsonAdapter<OnstarPlans>() {

    private val options = JsonReader.Options.of("plans")

    /**
     * The parameterized List<Plan> type lets Moshi find the adapter for Plan elements as well as
     * the list adapter around them.
     */
    private val listOfPlanAdapter = moshi.adapter<List<Plan>>(Types.newParameterizedType(List::class.java, Plan::class.java), emptySet(), "plans")

    override fun fromJson(reader: JsonReader): OnstarPlans {
        var plans: List<Plan>? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An empty array, as in {"plans":[]}, passes as an empty list. Only an explicit
                // null throws here, and only an absent key fails below.
                0 -> plans = listOfPlanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("plans", "plans", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // missingProperty fires when the object never held a plans key, for example {}.
        return OnstarPlans(plans = plans ?: throw Util.missingProperty("plans", "plans", reader))
    }

    override fun toJson(writer: JsonWriter, value_: OnstarPlans?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("plans")
        // The list is handed whole to the list adapter, which writes it as a JSON array.
        listOfPlanAdapter.toJson(writer, value_.plans)
        writer.endObject()
    }

    override fun toString(): String = buildString(33) { append("GeneratedJsonAdapter(OnstarPlans)") }
}
