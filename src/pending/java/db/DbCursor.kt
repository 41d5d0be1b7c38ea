package db

import android.database.Cursor
import android.database.CursorWrapper

/** A query's cursor as the bug SDK hands it out. */
class DbCursor(cursor: Cursor) : CursorWrapper(cursor)
