package settings

/** The crash reporter's app settings, under the name its settings reader uses. */
typealias AppSettingsData = metadata.AppSettings
