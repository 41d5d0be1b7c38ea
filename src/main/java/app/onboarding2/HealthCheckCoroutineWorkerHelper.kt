package app.onboarding2

import javax.inject.Inject

/** What the daily health-check worker is given to run its check with; the worker needs no more of it. */
class HealthCheckCoroutineWorkerHelper @Inject constructor()
