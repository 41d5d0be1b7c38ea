package com.gallevo.sdk.core

import android.content.Context
import android.support.v4.media.e_2
import com.gallevo.sdk.data.Trip

/**
 * Marks a trip analyzed without analyzing it (an invalid trip, or one past the analysis window),
 * on the analyzer's dispatcher.
 */
class MarkTripAnalyzedTask(
    private val analyzer: e_2,
    private val trip: Trip,
    private val dataStore: DataStore,
    private val context: Context
) : Runnable {

    constructor(analyzer: e_2, context: Context, trip: Trip, dataStore: DataStore) :
        this(analyzer, trip, dataStore, context)

    override fun run() {
        e_2.markTripAnalyzed(analyzer, dataStore, trip)
    }
}
