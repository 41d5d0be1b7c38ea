package database

/** Column values for a write (app.db.ContentValuesBuilder), under the name the SDK database's users import. */
typealias ContentValuesBuilder = app.db.ContentValuesBuilder
