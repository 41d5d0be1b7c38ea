package app.database

/** The SDK's database (database.DatabaseManager) under the name its helpers import. */
typealias DatabaseManager = database.DatabaseManager
