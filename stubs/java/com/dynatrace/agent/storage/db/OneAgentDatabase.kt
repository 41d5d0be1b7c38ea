// Stand-in for the APM agent's event store (its generated database code is not served here): the
// agent's database.
package com.dynatrace.agent.storage.db

import android.database.sqlite.SQLiteDatabase
import eventstore.EventTable
import java.io.Closeable
import java.util.concurrent.locks.ReentrantReadWriteLock
import sqlite.BaseDatabase

open class OneAgentDatabase(path: String? = null) : BaseDatabase(path) {
    private var opened = false

    /** The open database, null until first used. */
    val a: SQLiteDatabase? get() = if (opened) database else null

    /** The lock a close holds. */
    @JvmField
    val i = ReentrantReadWriteLock()

    /** The invalidation tracker; the stand-in has no other instances to tell. */
    @JvmField
    val e = Tracker()

    private val events = EventTable(this)

    fun eventDao(): EventTable = events

    /** The open helper: closing it closes the database. */
    fun i(): Closeable = Closeable { if (opened) database.close() }

    /** The database with its events table, opened on first use. */
    fun open(): SQLiteDatabase {
        if (!opened) {
            database.execSQL("CREATE TABLE IF NOT EXISTS `events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `event` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isPriorityData` INTEGER NOT NULL, `eventSizeBytes` INTEGER NOT NULL)")
            opened = true
        }
        return database
    }

    class Tracker {
        fun d() {}
    }
}
