package storage

/** The open SDK database (app.dbcache.CachingManager) under the name the app-flow store uses. */
typealias CachingManager = app.dbcache.CachingManager
