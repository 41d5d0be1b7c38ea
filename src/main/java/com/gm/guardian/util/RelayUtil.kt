package com.gm.guardian.util

import javax.inject.Inject

/**
 * The utility the graph sets on every view model's relayUtil after construction; the view models
 * hold it and read nothing from it.
 */
class RelayUtil @Inject constructor()
