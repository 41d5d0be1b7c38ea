package dispatch

import app.brilaro.Logger2
import scheduling.EventScheduler
import transport.ScheduleCallback
import transportruntime.DeliveryContext
import transportruntime.InternalEvent

/**
 * A queued step of the crash SDK: kind 1 schedules a transport event (first scheduler, second
 * delivery context, third callback, fourth event); kind 5 reports a failed crash upload (first
 * uploader, second crash id, third error).
 */
class DispatchRunnable(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (first as EventScheduler).schedule(second as DeliveryContext, fourth as InternalEvent, third as ScheduleCallback)
            else -> Logger2.e("IBG-CR", "Uploading crash " + second + " failed", third as Throwable?)
        }
    }
}
