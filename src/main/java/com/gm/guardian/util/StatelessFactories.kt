package com.gm.guardian.util

import dagger.internal.Factory
import device.StatelessFactory

/** AppComponent2's providers of the objects that need nothing else; each get() builds a new one. */
object StatelessFactories {
    @JvmField
    val visitTrackerDependency: StatelessFactory = Factory { EmerChatConnectionState() }

    @JvmField
    val screenDependency: StatelessFactory = Factory { SmsUtil() }

    @JvmField
    val sharedStateDependency: StatelessFactory = Factory { RelayUtil() }
}
