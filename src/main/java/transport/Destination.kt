package transport

/** Where stored events go (backend, priority, extras): the transport runtime's DeliveryContext. */
typealias Destination = transportruntime.DeliveryContext
