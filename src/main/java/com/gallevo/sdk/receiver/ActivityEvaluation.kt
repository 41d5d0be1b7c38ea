package com.gallevo.sdk.receiver

/**
 * The outcome of evaluating a recognized activity (previous and current activity, whether it
 * starts a trip, whether location is on, the detector and what triggered it).
 */
typealias ActivityEvaluation = ActivityChange
