package app.config

/** The kinds of agent data whose capture the agent's state allows or not. */
enum class ConfigKey { GRAIL_EVENTS }
