/*
 * Reacts to two lifecycle callbacks and leaves the rest empty. A FeaturesFetchedEvent hands its
 * features to the lazy collector. onHide turns filtered exit info records into diagnostic events
 * and stores them in the cache, but only when a context exists and ComposerUtils reports enabled.
 */
package diagnostics.events

import android.content.Context

import workers.ComposerUtils
import app.callbacks2.DiagnosticsStore
import app.callbacks2.LifecycleCallback2
import app.report3.InstabugSdk
import app.factories.Singletons
import app.keys.FeaturesFetchedEvent
import app.keys.StorageKey

class DiagnosticsEventListener : LifecycleCallback2 {
    override fun onBind(sdkCoreEvent: StorageKey) {

        when (sdkCoreEvent) {
            is FeaturesFetchedEvent -> {
                Singletons.lazyCollector.value.onMessage(sdkCoreEvent.features)
            }
            else -> Unit
        }
    }

    override fun onAttach(context: Context) {
    }

    override fun onHide() {
        // ChatBubbleChannel has to yield the Int reason that ExitReasonEventFactory takes. The
        // sequence is lazy, so each record is mapped and stored in turn.
        InstabugSdk.getContext()?.let { context ->
            if (ComposerUtils.isEnabled()) {
                // Map the exit infos to diagnostic events and store them.
                DiagnosticsStore.getExitInfo(context, ExitInfoFilter).infoList.asSequence()
                    .map(ChatBubbleChannel)
                    .map(ExitReasonEventFactory)
                    .forEach(Singletons.getCache()::store)
            }
        }
    }

    override fun onShow() {}

    override fun onDestroy() {}
    override fun onDetach(context: Context) {
    }

}
