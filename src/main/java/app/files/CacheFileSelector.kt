package app.files

import app.analytics.ChainedTransformer

/** Picks the cache file, out of a store directory, that a cacheable value is written to (null: none). */
interface CacheFileSelector : ChainedTransformer
