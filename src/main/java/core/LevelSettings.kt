package core

import logging.LogLevel

/** The least important level that is logged. */
class LevelSettings(@JvmField var minimumLevel: Any = LogLevel.INFO)
