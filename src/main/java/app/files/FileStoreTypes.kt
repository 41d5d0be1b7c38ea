package app.files

import app.analytics.ChainedTransformer
import app.analytics.FilterTransformer
import app.analytics.ReversibleTransformer
import filestore.Directory

/** A directory of the SDK's file store, as the file operations take it. */
typealias FileProvider = Directory

/** A store directory holding one span directory per session. */
typealias SpansDirectory = filestore.SpansDirectory<*>

/** Picks a file out of a store directory (null: none); AnalyticsFileFactory is one. */
typealias FileSelector = ChainedTransformer

/** Picks a directory out of a store directory (null: none); CanonicalDirectoryMapper is one. */
typealias DirectorySelector = ReversibleTransformer

/** Picks one span directory out of a spans directory (null: none). */
typealias SpanSelector = filestore.SpanSelector

/** Picks the span directories, out of a spans directory, that an operation acts on. */
typealias SpansSelector = FilterTransformer

/** Folds the JSON lines of a file into one result (payload), one object at a time (fillFromJson). */
typealias JsonAggregator = app.analytics.JsonConvertible
