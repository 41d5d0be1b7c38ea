package app.database

/** The SDK's database (database.DatabaseManager) under the name its session stores use. */
typealias SessionDatabase = database.DatabaseManager
