/** The SQLite open helper the SDK database factory makes: AndroidX's SupportSQLiteOpenHelper. */
package dbhelper

typealias OpenHelper = androidx.sqlite.db.SupportSQLiteOpenHelper
