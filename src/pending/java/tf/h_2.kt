package tf

/** The event store's function type (eventstore.StoreFunction) under its shortened name. */
typealias h_2 = eventstore.StoreFunction<Any?, Any?>
