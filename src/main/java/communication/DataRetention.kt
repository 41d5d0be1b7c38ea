package communication

import datasource.DataBaseDataSource
import time.TimeProvider

/** Decides, from the clock, how long the stored events of the data source are kept. */
class DataRetention(val dataSource: DataBaseDataSource, val timeProvider: TimeProvider)
