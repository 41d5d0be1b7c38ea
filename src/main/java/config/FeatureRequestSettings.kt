package config

/** The feature-request form's settings; one instance, shared with the Java form's callers. */
typealias FeatureRequestSettings = app.config.FeatureRequestConfig
