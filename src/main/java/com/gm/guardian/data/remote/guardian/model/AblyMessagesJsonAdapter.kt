/*
 * Converts AblyMessages to and from a JSON object with one ablyMessages array of strings, leaving
 * the list itself to an adapter obtained from Moshi. fromJson requires that field to be present
 * and non-null and ignores all other keys, while toJson refuses a null value instead of writing
 * JSON null.
 */
package com.gm.guardian.data.remote.guardian.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AblyMessagesJsonAdapter(
	moshi: Moshi
) : JsonAdapter<AblyMessages>() {
	private val options: JsonReader.Options = JsonReader.Options.of("ablyMessages")
	private val mutableListOfStringAdapter: JsonAdapter<List<String>> = moshi.adapter(
		Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "ablyMessages")

	override fun toString(): String = buildString(34) {
			append("GeneratedJsonAdapter(")
			append("AblyMessages")
			append(')')
		}

	override fun fromJson(reader: JsonReader): AblyMessages {
		var _reader = reader

		_reader.beginObject()
		var ablyMessages: List<String>? = null
		while (_reader.hasNext()) {
			// selectName gives 0 for ablyMessages and -1 for any other name, whose value is then
			// skipped, so extra fields are tolerated.
			when (_reader.selectName(options)) {
				0 -> {
					var mutableListOfStringAdapterValue = mutableListOfStringAdapter.fromJson(_reader)
					if (mutableListOfStringAdapterValue == null) {
						throw Util.unexpectedNull("ablyMessages", "ablyMessages", _reader)
					}

					ablyMessages = mutableListOfStringAdapterValue
				}

				-1 -> {
					_reader.skipName()
					_reader.skipValue()
				}
				else -> Unit
			}
		}
		_reader.endObject()
		// Input such as {} or {"other":1} never sets the list, so parsing fails here after the
		// object is closed.
		if (ablyMessages == null) {
			throw Util.missingProperty("ablyMessages", "ablyMessages", _reader)
		}

		return AblyMessages(ablyMessages)
	}

	override fun toJson(writer: JsonWriter, value_: AblyMessages?) {
		var value_ = value_ ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
		var _writer = writer
		_writer.beginObject()
		_writer.name("ablyMessages")
		mutableListOfStringAdapter.toJson(_writer, value_.ablyMessages)
		_writer.endObject()
	}
}
