/*
 * Converts CallAdapterData to and from a JSON object with Moshi. Reading matches each key to its
 * index in options, parses it with the shared Double or String adapter into a nullable local, and
 * skips unknown keys. Once the object closes, each local must be set or construction fails.
 * Writing emits the six fields in one fixed order.
 */
package com.gm.guardian.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class CallAdapterDataJsonAdapter(moshi: Moshi) : JsonAdapter<CallAdapterData>() {
	/**
	 * selectName returns positions in this list, so the branches 0 to 5 in fromJson depend on this
	 * order.
	 */
	private val options = JsonReader.Options.of(
		"latitude",
		"longitude",
		"heading",
		"speed",
		"altitude",
		"gnssSource"
	)

	/**
	 * One Double adapter is shared by all five numeric fields.
	 */
	private val doubleAdapter = moshi.adapter<Double>(
		Double::class.java,
		emptySet(),
		"latitude"
	)

	private val stringAdapter = moshi.adapter<String>(
		String::class.java,
		emptySet(),
		"gnssSource"
	)

	/**
	 * A capacity of 37 equals the final text length (20 + 1 + 15 + 1).
	 */
	override fun toString(): String = buildString(37) {
		append("GeneratedJsonAdapter")
		append('(')
		append("CallAdapterData")
		append(')')
	}

	override fun fromJson(reader: JsonReader): CallAdapterData {
		reader.beginObject()

		var latitude: Double? = null
		var longitude: Double? = null
		var heading: Double? = null
		var speed: Double? = null
		var altitude: Double? = null
		var gnssSource: String? = null

		// If a key appears twice, the later value overwrites the earlier one.
		while (reader.hasNext()) {
			when (reader.selectName(options)) {
				0 -> {
					// An explicit JSON null throws here, while an absent key only fails later in
					// missingProperty.
					latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"latitude", "latitude", reader
					)
				}
				1 -> {
					longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"longitude", "longitude", reader
					)
				}
				2 -> {
					heading = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"heading", "heading", reader
					)
				}
				3 -> {
					speed = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"speed", "speed", reader
					)
				}
				4 -> {
					altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"altitude", "altitude", reader
					)
				}
				5 -> {
					gnssSource = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
						"gnssSource", "gnssSource", reader
					)
				}
				-1 -> {
					// Skipping both the name and the value keeps the reader aligned on the next
					// key.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		// Fields are checked in this order, so when several are absent only the first one here is
		// reported.
		return CallAdapterData(
			latitude = latitude ?: throw Util.missingProperty("latitude", "latitude", reader),
			longitude = longitude ?: throw Util.missingProperty("longitude", "longitude", reader),
			heading = heading ?: throw Util.missingProperty("heading", "heading", reader),
			speed = speed ?: throw Util.missingProperty("speed", "speed", reader),
			altitude = altitude ?: throw Util.missingProperty("altitude", "altitude", reader),
			gnssSource = gnssSource ?: throw Util.missingProperty("gnssSource", "gnssSource", reader)
		)
	}

	override fun toJson(writer: JsonWriter, value_: CallAdapterData?) {
		if (value_ == null) {
			// Only non-null values are written; a null must be handled by a nullSafe wrapper.
			throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		}

		writer.beginObject()

		writer.name("latitude")
		doubleAdapter.toJson(writer, value_.latitude)

		writer.name("longitude")
		doubleAdapter.toJson(writer, value_.longitude)

		writer.name("heading")
		doubleAdapter.toJson(writer, value_.heading)

		writer.name("speed")
		doubleAdapter.toJson(writer, value_.speed)

		writer.name("altitude")
		doubleAdapter.toJson(writer, value_.altitude)

		writer.name("gnssSource")
		stringAdapter.toJson(writer, value_.gnssSource)

		writer.endObject()
	}
}
