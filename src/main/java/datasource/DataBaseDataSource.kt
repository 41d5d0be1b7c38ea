package datasource

/** Where the agent's events wait until they are sent. */
interface DataBaseDataSource
