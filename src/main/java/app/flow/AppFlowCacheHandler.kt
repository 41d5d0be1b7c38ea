package app.flow

/** Where the app flows are kept; AppFlowStore keeps them in the APM database. */
interface AppFlowCacheHandler
