// Stand-in for the analytics core's data store (the Heap analytics core is not served here): the database its events wait in.
package app.heap

import android.database.sqlite.SQLiteDatabase

class DefaultDataStore(val database: SQLiteDatabase)
