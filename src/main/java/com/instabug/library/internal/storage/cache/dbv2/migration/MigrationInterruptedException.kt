package com.instabug.library.internal.storage.cache.dbv2.migration

/** A database migration stopped before it finished. */
class MigrationInterruptedException(message: String?) : Exception(message)
