package db

import android.content.ContentValues

/** The SDK's column values for a database write, handed to SQLite as ContentValues. */
class ContentValuesWrapper(private val values: ContentValues = ContentValues()) {
    fun toContentValues(): ContentValues = ContentValues(values)
}
