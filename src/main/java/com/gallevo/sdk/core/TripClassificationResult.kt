package com.gallevo.sdk.core

/**
 * The result of post trip classification.
 * @property status indicates if classification is done or still pending.
 * @property verdict the resolved trip type.
 * @property resumeContinuation action to run to continue post trip processing of the trip.
 */
class TripClassificationResult(val status: CompletionState,
                               val verdict: VehicleType?,
                               val resumeContinuation: () -> Unit)
