package storage

/** The SDK database's query cursor (database.DbCursor) under the name the data store uses. */
typealias DbCursor = database.DbCursor
