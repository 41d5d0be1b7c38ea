package com.gm.guardian.data.local

/**
 * Tells whether an adviser call is up: the realtime messenger reads it, and the graph hands it the
 * call service's [CallStateHolder], whose flag follows the voice call the service holds.
 */
typealias CallStateReader = CallStateHolder
