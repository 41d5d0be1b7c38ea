package app.visit

/** The RUM agent's user configuration: the tag the user is identified by. */
class ConfigKey(@JvmField val userTag: String?)
