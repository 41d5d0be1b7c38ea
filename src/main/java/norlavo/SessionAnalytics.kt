package norlavo

// The session-replay analytics record under the name its JSON mapper uses.
typealias SessionAnalytics = SRAnalytics
