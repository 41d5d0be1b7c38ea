package db

import android.content.Context
import y6.x_2

abstract class DatabaseBuilder {

    abstract fun resolve(name: String, items: List<*>): List<*>

    companion object {

        @JvmStatic
        fun <T> buildDatabase(
            context: Context,
            klass: Class<T>,
            name: String?
        ): x_2<T> {
            // Null, empty or whitespace-only names throw before anything is built; unnamed
            // databases go through Room.inMemoryDatabaseBuilder.
            if (name.isNullOrBlank()) {
                throw IllegalArgumentException(
                    "Cannot build a database with null or empty name. If you are trying to create an in memory" +
                        " database, use Room.inMemoryDatabaseBuilder"
                )
            }
            return x_2(context, klass, name)
        }

        @JvmStatic
        fun isSame(value: Int, other: Int): Boolean {
            return value == other
        }
    }
}
