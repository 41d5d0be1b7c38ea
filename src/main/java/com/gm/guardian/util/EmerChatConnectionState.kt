package com.gm.guardian.util

import javax.inject.Inject

/** Handed to VisitTracker by the graph (its locationUtil); nothing is called on it. */
class EmerChatConnectionState @Inject constructor()
