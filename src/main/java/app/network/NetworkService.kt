package app.network

import app.database.SessionDatabase
import app.featureflags2.FeatureFlagsDbManager

/** The feature flags' store in the SDK's database. */
class NetworkService(val database: SessionDatabase) : FeatureFlagsDbManager
