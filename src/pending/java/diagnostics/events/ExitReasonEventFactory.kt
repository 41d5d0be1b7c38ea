/*
 * Turns an exit reason code into a diagnostic event whose incident type depends on the reason and
 * whose other two fields are always captured and os. User request, crash and ANR map to fixed
 * AttachmentSource codes, and a native crash asks nativeCrashTypeProvider on every call. Any other
 * reason, such as REASON_LOW_MEMORY, gets AttachmentSource(2).
 */
package diagnostics.events

import android.app.ApplicationExitInfo

import app.factories.Singletons
import app.util.lazy.CalibrationDiagnosticEvent
import app.util.lazy.IncidentType
import zl.AttachmentSource

/**
 * Maps an [ApplicationExitInfo] reason to an OS captured [CalibrationDiagnosticEvent].
 */
internal object ExitReasonEventFactory : (Int) -> CalibrationDiagnosticEvent {
    override fun invoke(reason: Int): CalibrationDiagnosticEvent {
        val incidentType: IncidentType = when (reason) {
            ApplicationExitInfo.REASON_USER_REQUESTED -> AttachmentSource(4)
            ApplicationExitInfo.REASON_CRASH -> AttachmentSource(3)
            ApplicationExitInfo.REASON_CRASH_NATIVE -> Singletons.nativeCrashTypeProvider.invoke()
            ApplicationExitInfo.REASON_ANR -> AttachmentSource(0)
            else -> AttachmentSource(2)
        }
        return CalibrationDiagnosticEvent(incidentType, "captured", "os")
    }
}
