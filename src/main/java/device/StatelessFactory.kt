package device

import dagger.internal.Factory

/** A provider of an object that needs nothing else (StatelessFactories); a dagger Factory. */
typealias StatelessFactory = Factory<Any>
