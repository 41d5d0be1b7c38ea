package app.datasource

/** The data source AccountState is handed (its lateinit dataSource); no member of it is called. */
interface DataSource
