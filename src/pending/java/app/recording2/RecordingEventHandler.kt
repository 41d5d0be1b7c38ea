/*
 * Routes one callback value to a ScreenRecordingService according to an event type fixed at
 * construction. Type 0 casts the value to RecordingState, type 1 to RecordingCommand, and any
 * other type to RecordingSession, so a value of the wrong class makes the cast throw. State
 * updates either call the service directly or pass an SdkHelper to its c executor. Commands act
 * only on FINISH, and sessions are queued through Executors2 as an SdkTask.
 */
package app.recording2

import android.app.ActivityManager
import android.content.Context
import app.callbacks.Callback2
import app.executor.Executors2
import app.recording3.RecordingSession
import app.recording3.RecordingState
import app.recordingcommands.RecordingCommand
import app.report3.InstabugSdk
import app.settings4.SdkHelper
import app.tasks2.SdkTask
import com.instabug.bug.internal.video.ScreenRecordingService
import com.microsoft.identity.common.internal.commands.a_2

internal class RecordingEventHandler(
    instance: ScreenRecordingService,
    private val eventType: Int,
) : Callback2 {

    private val instance: ScreenRecordingService = instance

    override fun accept(data: Any?) {
        when (eventType) {
            0 -> handleStateUpdate(data as RecordingState)
            1 -> handleStopCommand(data as RecordingCommand)
            else -> handleSessionUpdate(data as RecordingSession)
        }
    }

    private fun handleStateUpdate(state: RecordingState) {
        if (state.status == 3) {
            instance.b()
        } else if (a_2.q().n || state.status == 1) {
            a_2.q().n = false
            instance.c?.execute(SdkHelper(15, instance, state))
        }
    }

    private fun handleStopCommand(command: RecordingCommand) {
        if (InstabugSdk.getContext() != null && command == RecordingCommand.FINISH) {
            var service: ActivityManager.RunningServiceInfo
            val manager = instance.applicationContext.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
            // A missing ActivityManager ends the handler here. The loop then acts only on the
            // first running entry for this service class that is in the foreground.
            val services = manager?.getRunningServices(Int.MAX_VALUE) ?: return
            if (services.isNotEmpty()) {
                for (info in services) {
                    service = info
                    if (service.service.className == ScreenRecordingService::class.java.name && service.foreground) {
                        instance.b()
                        return
                    }
                }
            }
        }
    }

    private fun handleSessionUpdate(session: RecordingSession) {
        Executors2.enqueue(SdkTask(10, instance, session))
    }
}
