package db

/** The SDK database's query cursor (database.DbCursor) under the name the trip analysis uses. */
typealias DbCursor = database.DbCursor
