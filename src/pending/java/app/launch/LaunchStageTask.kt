/*
 * Runs on demand to record one launch stage in the tracker's shared repository, taking times from
 * the capture object. With action 0 and stage 1, it closes ACTIVITY_CREATION and opens
 * ACTIVITY_START. With any other action and stage 0, it closes APP_CREATION and opens
 * ACTIVITY_CREATION. The ACTIVITY_START entry written here is what lets reportScreenLaunch build
 * any report.
 */
package app.launch

import android.app.Activity
import androidx.emoji2.text.TimeCapture
import networklog.AnrStorage
import networklog.LaunchStageDetails

// action 0 records the activity start stage, any other action records the activity creation stage
class LaunchStageTask(private val stage: Int, private val observer: AppLaunchTracker, private val timeMetricCapture: TimeCapture,
                      private val activity: Activity, private val action: Int
) : Runnable
{

    override fun run() {
       when(action) {
          0 -> {
              val launchFlag = stage == 1
              val globalApmState = observer.dataRepository
              globalApmState.launchFlag = launchFlag
              // pending stays true only if it was already true and this is not stage 1.
              globalApmState.pending = globalApmState.pending && !launchFlag
              if (launchFlag) {
                  val activityCreation = globalApmState.appLaunchStages[AnrStorage.ACTIVITY_CREATION]
                  if (activityCreation != null) {
                      // The creation stage is closed before the start stage is stored. If no
                      // creation stage exists, only the start stage is recorded.
                      activityCreation.stageEndTimeMicro = timeMetricCapture.a()
                  }
                  observer.dataRepository.appLaunchStages[AnrStorage.ACTIVITY_START] =
                      LaunchStageDetails(4, timeMetricCapture.c(), timeMetricCapture.a(), activity.javaClass.name)
              }
          }
           else -> {
               if (stage == 0) {
                   val appCreation = observer.dataRepository.appLaunchStages[AnrStorage.APP_CREATION]
                   if (appCreation != null) {
                       appCreation.stageEndTimeMicro = timeMetricCapture.a()
                   }
                   observer.dataRepository.appLaunchStages[AnrStorage.ACTIVITY_CREATION] =
                       LaunchStageDetails(4, timeMetricCapture.c(), timeMetricCapture.a(), activity.javaClass.name)
               }
               // firstActivityPending is cleared for any stage value on this path, even when no
               // stage was recorded.
               observer.dataRepository.firstActivityPending = false
           }
       }
    }
}
