package dbwrapper

/** The SDK database's query cursor (database.DbCursor) under the name the diagnostics code uses. */
typealias DbCursor = database.DbCursor
