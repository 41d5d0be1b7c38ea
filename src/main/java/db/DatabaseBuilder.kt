/*
 * Wraps Room.databaseBuilder in a static helper that refuses a null or blank name before building,
 * and adds a static integer equality check; subclasses supply resolve.
 */
package db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase

abstract class DatabaseBuilder {

    abstract fun resolve(name: String, items: List<*>): List<*>

    companion object {

        @JvmStatic
        fun <T : RoomDatabase> buildDatabase(
            context: Context,
            klass: Class<T>,
            name: String?
        ): RoomDatabase.Builder<T> {
            // A name made only of whitespace is refused too, so every named database gets a
            // non-empty file name.
            if (name.isNullOrBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name. If you are trying to create an in memory" +
                        " database, use Room.inMemoryDatabaseBuilder"
                )
            }
            return Room.databaseBuilder(context, klass, name)
        }

        @JvmStatic
        fun isSame(value: Int, other: Int): Boolean {
            return value == other
        }
    }
}
