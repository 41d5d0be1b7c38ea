package app.reports

import app.analytics.ChainedTransformer

/** Picks the file, out of a store directory, that a JSON object is written over (null: none). */
interface JsonFileSelector : ChainedTransformer
