package models

/** A state the SDK hands to its plug-ins (Utils.dispatchToPlugins); [identifier] names its files. */
class AppState(val identifier: String?)
