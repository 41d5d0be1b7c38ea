package database

/** A bound SQL argument (db.DbArgument), under the name the SDK database's users import. */
typealias DbArgument = db.DbArgument
