package app.onboarding2

import javax.inject.Inject

/**
 * Handed to the daily health-check worker by AppWorkerFactory; the worker only checks that it was
 * set, so it has no members of its own.
 */
class HealthCheckCoroutineWorkerHelper @Inject constructor()
