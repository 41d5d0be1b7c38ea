package app.registry

/** The session features' shared pieces (registry.FeatureRegistry), under the name the session filters use. */
typealias FeatureRegistry = registry.FeatureRegistry
