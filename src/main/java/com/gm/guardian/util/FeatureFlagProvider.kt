package com.gm.guardian.util

/** The feature flags under the name the view models and interceptors import; it is FeatureFlagManager. */
typealias FeatureFlagProvider = FeatureFlagManager
