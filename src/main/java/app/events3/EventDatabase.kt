package app.events3

/** The agent's event store as the event manager names it. */
typealias EventDatabase = datasource.DataBaseDataSource
