/*
 * Converts SavedLocationAlertDisplay values to and from JSON objects through Moshi. Each field
 * type gets a delegate adapter from the supplied Moshi instance once, at construction. fromJson
 * matches each key against a fixed options table and keeps each value in a local. It builds the
 * object only after the closing brace. toJson writes all five keys in a fixed order. name,
 * savedLocationAlert and initials must be present and non-null, while image and colorIfNoUrl may
 * be absent or null.
 */
package com.gm.guardian.data.remote.guardian.model.savedLocations

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class SavedLocationAlertDisplayJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SavedLocationAlertDisplay>() {
    /**
     * The position of each name here is the index selectName returns in fromJson, so reordering
     * this list changes which branch handles each key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "image", "savedLocationAlert", "colorIfNoUrl", "initials")
    
    /**
     * Shared by name and initials; it may yield null for a JSON null, which fromJson then rejects
     * for both fields.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")
    
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "image")
    
    private val savedLocationAlertAdapter: JsonAdapter<SavedLocationAlert> = moshi.adapter(SavedLocationAlert::class.java, emptySet(), "savedLocationAlert")
    
    /**
     * The boxed Int type lets a JSON null become a null colorIfNoUrl instead of failing.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType, emptySet(), "colorIfNoUrl")
    
    override fun toString(): String = "GeneratedJsonAdapter(SavedLocationAlertDisplay)"
    
    override fun fromJson(reader: JsonReader): SavedLocationAlertDisplay {
        var name: String? = null
        var image: String? = null
        var savedLocationAlert: SavedLocationAlert? = null
        var colorIfNoUrl: Int? = null
        var initials: String? = null

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader)
                    // A key present with a null value fails here with unexpectedNull, unlike an
                    // absent key, which fails later with missingProperty.
                    if (name == null) {
                        throw unexpectedNull("name", "name", reader)
                    }
                }
                1 -> image = nullableStringAdapter.fromJson(reader)
                2 -> {
                    savedLocationAlert = savedLocationAlertAdapter.fromJson(reader)
                    if (savedLocationAlert == null) {
                        throw unexpectedNull("savedLocationAlert", "savedLocationAlert", reader)
                    }
                }
                3 -> colorIfNoUrl = nullableIntAdapter.fromJson(reader)
                4 -> {
                    initials = stringAdapter.fromJson(reader)
                    if (initials == null) {
                        throw unexpectedNull("initials", "initials", reader)
                    }
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A required local still null here means its key never appeared. For example,
        // {"name":"A","savedLocationAlert":{…}} with no initials throws missingProperty for
        // initials, while a missing image or colorIfNoUrl simply stays null.
        return SavedLocationAlertDisplay(
            name = name ?: throw missingProperty("name", "name", reader),
            image = image,
            savedLocationAlert = savedLocationAlert ?: throw missingProperty("savedLocationAlert", "savedLocationAlert", reader),
            colorIfNoUrl = colorIfNoUrl,
            initials = initials ?: throw missingProperty("initials", "initials", reader)
        )
    }
    
    override fun toJson(writer: JsonWriter, value: SavedLocationAlertDisplay?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every key is written, including image and colorIfNoUrl when null. Whether a null value
        // is actually emitted is decided by the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("image")
        nullableStringAdapter.toJson(writer, value.image)

        writer.name("savedLocationAlert")
        savedLocationAlertAdapter.toJson(writer, value.savedLocationAlert)

        writer.name("colorIfNoUrl")
        nullableIntAdapter.toJson(writer, value.colorIfNoUrl)

        writer.name("initials")
        stringAdapter.toJson(writer, value.initials)

        writer.endObject()
    }
}
