package holders

import app.events2.EventBusBase

/**
 * The inner bus a delegating (type 7) bus hands its events and listeners to; built as
 * ValueHolder(6, 0) it keeps its subscribers in a map.
 */
class ValueHolder(type: Int, unused: Int) : EventBusBase(type, unused)
