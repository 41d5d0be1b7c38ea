package statemodel

/** The report state's key/value item. */
typealias StateItem = state.StateItem
