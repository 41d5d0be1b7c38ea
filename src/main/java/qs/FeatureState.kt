package qs

/** Whether an SDK feature is on. */
enum class FeatureState { ENABLED, DISABLED }
