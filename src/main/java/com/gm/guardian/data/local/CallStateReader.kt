package com.gm.guardian.data.local

/**
 * Tells whether an adviser call is up: the graph hands the messenger the call state holder that the
 * call service keeps (CallStateHolder_Factory), so that is what this name stands for.
 */
typealias CallStateReader = CallStateHolder
