package settings

/** The crash reporter's settings, under the name its settings reader uses. */
typealias Settings = metadata.SettingsData
