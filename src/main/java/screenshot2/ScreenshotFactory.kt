/*
 * Builds the ServiceHandler for a screenshot request from three parts: a ReportingBridge set up
 * with FocusStateManager's views filter and rect mapper, an ActionDispatcher for the request's
 * activity, and a chosen capturer. The activity and source fields are cast, so values of other
 * types throw ClassCastException.
 */
package screenshot2

import android.app.Activity
import app.bridge.ActionDispatcher
import app.core3.ServiceHandler
import app.reporting.ReportingBridge
import com.microsoft.identity.common.internal.commands.a_2
import factories.FocusStateManager
import screenshot.ScreenshotSource
import ui.UiActionHolder

internal interface ScreenshotFactory {

    companion object {

        fun create(args: UiActionHolder): ServiceHandler {
            val viewsFilter = FocusStateManager.getViewsFilter()
            val viewToRectMapper = FocusStateManager.viewToRectMapper

            val viewHierarchy = ReportingBridge().apply {
                this.viewsFilter = viewsFilter
                this.mapper = viewToRectMapper
            }

            val ui = ActionDispatcher(args.activity as Activity)

            // The capture type is honoured only while the flag is on; otherwise the RxJava capturer is used
            val capturer: Capturer = ScreenshotCapturer.sessionStore
                .takeIf { a_2.q().flagR }
                ?.let {
                    // Any captureType other than 0 or 1 yields null, which the elvis below turns
                    // into the RxJava capturer.
                    when (args.captureType) {
                        0 -> ActivityCapturer
                        1 -> MediaProjectionCapturer
                        else -> null
                    }
                } ?: RxScreenshotCapturer.INSTANCE

            return ServiceHandler(
                args.source as ScreenshotSource,
                ui,
                capturer,
                viewHierarchy
            )
        }
    }
}
