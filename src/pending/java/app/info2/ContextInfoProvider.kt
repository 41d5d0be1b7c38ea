/*
 * Holds a context and an info builder provider, and exposes a value that IndexedFactory creates
 * lazily from this instance.
 */
package app.info2

import android.content.Context
import j20.ContextAware
import j20.InfoBuilderProvider
import j20.InfoCollector
import j20.InfoConsumer
import m20.InfoBuilderProviderImpl
import database2.IndexedFactory

class ContextInfoProvider(
    val context: Context,
    infoBuilderProvider: InfoBuilderProviderImpl,
) : ContextAware, InfoCollector, InfoConsumer {

    val infoProvider: InfoBuilderProvider =
        infoBuilderProvider

    val lazyInfo = lazy(IndexedFactory(this, 17))
}
