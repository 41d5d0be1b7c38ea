package defaults

/** Holds the app module's default values while the module is made. */
class DefaultsHolder
