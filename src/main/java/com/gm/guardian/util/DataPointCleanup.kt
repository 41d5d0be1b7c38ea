package com.gm.guardian.util

// The trip service's timeHelper: the graph hands it the VisitManager.
typealias DataPointCleanup = VisitManager
