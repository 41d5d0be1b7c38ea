package inappreview

import android.app.PendingIntent

/** A review flow's data: the intent that shows the flow, and whether the flow is to be skipped. */
class ReviewTokenData(@JvmField val confirmationIntent: PendingIntent?, @JvmField val skipFlow: Boolean) : ReviewToken
