package flags

/** The crash reporter's feature switches (whether reports are collected). */
typealias FeatureFlagSettings = app.compat.FeatureToggleTask
