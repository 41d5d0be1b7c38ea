/*
 * Bundles many unrelated background jobs into one Runnable, where kind picks the job and payload
 * is cast to whatever that job needs. The jobs write error-level log entries, track activity
 * changes, record foreground user steps, clear an old survey disk cache, submit announcements and
 * surveys, save and show surveys, resize text views, complete observers and drive a
 * self-rescheduling upload loop. Some jobs start others: kind 8 queues kind 6 on the surveys
 * database executor, and runUploadLoop posts this same task again on the upload handler. A payload
 * of the wrong type for its kind fails with a ClassCastException.
 */
package app.tasks

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.NetworkCapabilities
import android.os.SystemClock
import android.widget.TextView
import com.instabug.apm.e_2
import com.instabug.library.util.TimeUtils
import com.instabug.survey.SurveyPlugin
import com.instabug.survey.ui.SurveyActivity
import com.gallevo.sdk.core.AnalyticsStoreQueries
import survey.announcement.AnnouncementDismissTask
import app.announcements.AnnouncementSubmitter
import app.async.PendingTask
import app.async.TaskCompletion
import app.dispatch.DispatchRunnable
import app.dispatch2.DefaultLogDistributor
import app.executor.Executors2
import app.brilaro.Logger2
import app.heap.DefaultDataStore
import app.heap.DefaultDataUploaderService
import app.heap.HeapLogger
import app.heap.HeapSdk
import state.update.State
import app.heap.UploadState
import app.heap.UploadTarget
import app.lifecycle6.ActivityTracker
import app.lifecycle6.AppLifecycleCallbacks
import app.query.LookupCallable
import app.report2.ReportHelper
import app.rx.ObserverHolder
import app.report3.FeatureFlags
import app.report3.FeatureState
import app.report3.InstabugSdk
import app.sdk.ObservableValue
import app.settings3.PrefsStore
import app.steps.CountryByRegion
import repro.UserStepsManager
import app.surveymeta.SurveyEventType
import app.surveymeta.SurveyEvent
import app.surveys.SurveyCacheConfig
import app.surveys.SurveySubmitter
import app.surveys.TextBindingAdapter
import app.device.UploadTask
import app.device.WakeLockHolder
import app.surveys.ui.HeapSdkHolder
import app.tasks3.Survey
import app.uuid.Uuid
import database.DatabaseManager
import factories.DeviceUtil
import reporting.LifecycleCallbacks
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * Both properties are fixed at construction, so one instance can be run many times, which
 * runUploadLoop relies on when it posts itself again.
 */
class BackgroundTask(val payload: Any?, val kind: Int) :
    Runnable {

    override fun run() {
        // Any kind not matched below, including negative values and values above 13, treats the
        // payload as a PendingTask and completes it.
        when (kind) {
            0 -> {
                // Only an explicit DISABLED state skips logging; any other state lets the entry
                // through.
                if (FeatureFlags.getInstance()
                        .getFeatureState("INSTABUG_LOGS") != FeatureState.DISABLED
                ) {
                    val data = LogEntry()
                    // A null payload is logged as the text null, and a payload of another type
                    // than String throws here.
                    var log = payload as String?
                    if (log == null) {
                        log = "null"
                    } else {
                        val maxMessageLength =
                            ReportHelper.getMaxMessageLength(data)
                        // Messages over the limit are cut and get three dots added, so with a
                        // limit of 1000 a 1500-character message becomes 1003 characters.
                        if (log.length > maxMessageLength) {
                            log = log.substring(0, maxMessageLength) + "..."
                        }
                    }
                    data.message = log
                    // Every entry from this job is logged at level E, whatever the message.
                    data.level =
                        LogLevel.E
                    data.timestamp = System.currentTimeMillis()
                    // Distribution holds the LogWriter class lock, so entries from concurrent
                    // tasks are handed over one at a time.
                    synchronized(LogWriter::class.java) {
                        (DeviceUtil.logDistributor.value as DefaultLogDistributor).distribute(
                            data
                        )
                    }
                }
            }
            1 -> {
                val stepWriterHolder =
                    ObservableValue.getInstance()
                val appLifecycleCallbacks =
                    payload as e_2
                // A change within 300 ms of the last recorded one is ignored entirely;
                // elapsedRealtime is not affected by wall-clock changes.
                val isInexactTransition =
                    SystemClock.elapsedRealtime() - (appLifecycleCallbacks.b as AppLifecycleCallbacks).lastTransitionTime < 300L
                if (!isInexactTransition && stepWriterHolder != null) {
                    val weakReference =
                        stepWriterHolder.currentActivity as WeakReference<Activity>?
                    val activity = weakReference?.get()
                    val currentActivityName: String =
                        if (activity != null) {
                            activity.localClassName
                        } else {
                            ""
                        }
                    // When the new activity has the same class name as the stored one, ignoring
                    // case, and skipNotify is set, the transition time is refreshed, so a repeat
                    // within the next 300 ms is also ignored.
                    if (currentActivityName.equals(
                            (appLifecycleCallbacks.c as Activity).localClassName,
                            ignoreCase = true
                        )
                    ) {
                        val appLifeState =
                            appLifecycleCallbacks.b as AppLifecycleCallbacks
                        if (appLifeState.skipNotify) {
                            appLifeState.lastTransitionTime = SystemClock.elapsedRealtime()
                        }
                    }
                    // The stored reference is replaced even when the names match, so the holder
                    // ends up pointing at the newest activity instance.
                    stepWriterHolder.currentActivity =
                        WeakReference(appLifecycleCallbacks.c as Activity)
                    val appLifeState = appLifecycleCallbacks.b as AppLifecycleCallbacks
                    // skipNotify suppresses exactly one change notification and is then cleared;
                    // otherwise the change is dispatched through Executors2.runOrdered under the
                    // IBG-NOTIFY_CHANGES_KEY key.
                    if (appLifeState.skipNotify) {
                        appLifeState.skipNotify = false
                    } else {
                        val context = appLifecycleCallbacks.c as Activity
                        Executors2.runOrdered(
                            DispatchRunnable(
                                13,
                                context,
                                stepWriterHolder
                            ), "IBG-NOTIFY_CHANGES_KEY"
                        )
                    }
                }
            }
            2 -> {
                val td = payload as UserStepsManager
                // Runs only while a foreground step is pending, and clears the flag at the end so
                // each pending foreground is recorded once.
                if (td.isForegroundPending) {
                    val tf =
                        td.getLastStep()
                    // After a COMPOSE_STARTED step, the foreground step copies its screen and view
                    // names and is attached as its child; otherwise it becomes the pending step
                    // with no names.
                    if (tf != null && "COMPOSE_STARTED" == tf.type) {
                        val builder =
                            CountryByRegion.create("APPLICATION_FOREGROUND")
                        builder.screenName =
                            tf.screenName
                        builder.viewName =
                            tf.viewName
                        builder.message = ""
                        builder.isManual = false
                        builder.parent = null
                        val user = builder.build()
                        tf.addChild(user)
                    } else {
                        val builder =
                            CountryByRegion.create("APPLICATION_FOREGROUND")
                        builder.screenName = null
                        builder.viewName = null
                        builder.message = ""
                        builder.isManual = false
                        builder.parent = null
                        val user = builder.build()
                        td.pendingStep =
                            user
                    }
                    td.isForegroundPending = false
                }
            }
            3 -> {
                SurveyCacheConfig.version
                // A stored true flag marks the cleanup as done and ends the job; a missing
                // PrefsStore or missing preferences lets it run.
                if (PrefsStore.getInstance() != null) {
                    val preferences = PrefsStore.getInstance().preferences
                    if (preferences != null && preferences.getBoolean(
                            "should_remove_old_survey_cache_file",
                            false
                        )
                    ) return
                }
                val surveyPlugin = payload as SurveyPlugin
                // Without a live context the cache cannot be located, so the job quits without
                // setting the flag and can run again later.
                if (surveyPlugin.contextWeakReference == null || surveyPlugin.contextWeakReference
                        .get() == null
                ) return

                val diskCache = LifecycleCallbacks(
                    surveyPlugin.contextWeakReference.get() as Context,
                    "surveys_disk_cache",
                    "/surveys.cache",
                    Survey::class.java
                )
                val cacheFile = diskCache.cacheFile
                if (cacheFile != null && cacheFile.exists()) {
                    Logger2.debug("OnDiskCache", "Cache file  exist")
                    val lock = diskCache.cacheFile
                    // Deletion holds the lock of the file object read on the previous line.
                    synchronized(lock) { diskCache.cacheFile.delete() }
                }
                // The flag is written even when no cache file existed, so later runs return early
                // at the check above.
                if (PrefsStore.getInstance() != null) {
                    val prefsStore = PrefsStore.getInstance()
                    val editor = prefsStore.editor
                    if (editor != null) {
                        editor.putBoolean("should_remove_old_survey_cache_file", true)
                        prefsStore.editor.apply()
                    }
                }
            }
            4 -> {
                // Any Exception from submission is logged instead of thrown, so the running thread
                // carries on; Errors still propagate.
                if (InstabugSdk.getContext() != null) {
                    try {
                        AnnouncementSubmitter.submit(InstabugSdk.getContext())
                    } catch (e: Exception) {
                        Logger2.error(
                            "IBG-Surveys",
                            "Error " + e.message + " occurred while submitting announcements", e
                        )
                    }
                } else Logger2.debug(
                    "IBG-Surveys",
                    "Context was null while trying to submit announcements"
                )
            }
            5 -> {
                // beforeDismiss runs before the announcement's activity is finished.
                ReportHelper.beforeDismiss()
                (payload as AnnouncementDismissTask).activity.finish()
            }
            6 -> {
                val surveys = payload as List<Survey>
                // The class lock keeps writers through TextBindingAdapter from overlapping, and
                // setTransactionSuccessful is reached only after every survey in the list was
                // written, so a throw part-way leaves the transaction unmarked when endTransaction
                // runs.
                synchronized(
                    TextBindingAdapter::class.java
                ) {
                    val db =
                        DatabaseManager.getInstance().openDatabase()
                    try {
                        db.beginTransaction()
                        for (survey in surveys) {
                            TextBindingAdapter.insertOrUpdate(db, survey)
                        }
                        db.setTransactionSuccessful()
                    } finally {
                        db.endTransaction()
                        synchronized(db) {}
                    }
                }
            }
            7 -> {
                val d = payload as UploadTask
                val surveyInfo =
                    d.survey.id
                // The lookup runs on the surveys database executor while this thread waits for its
                // result; null means no stored survey and leads to the log at the end.
                val survey = Executors2.getExecutor(
                    "surveys-db-executor"
                ).submitAndGet(LookupCallable(surveyInfo, 3)) as Survey?
                if (survey != null) {
                    val surveyInfo2 =
                        survey.surveyState
                    val customSurveyInfo2 = surveyInfo2.target
                    // The survey may be shown when its frequency type is 2, when it is unanswered,
                    // when the type is not 1 and the interval has passed, or when shouldShowAgain
                    // is true. For example, 864000 seconds since lastShownAt give daysPassed 10,
                    // which meets a 7-day interval but not a 14-day one.
                    val isSurveyPrimaryAnswered = customSurveyInfo2.frequency.type == 2
                    val isSurveySecondaryAnswered = !surveyInfo2.isAnswered
                    val isSurveySecondaryAnsweredBefore = customSurveyInfo2.frequency.type == 1
                    val surveyTime = surveyInfo2.lastShownAt
                    val secondsPassed =
                        System.currentTimeMillis() / 1000L - surveyTime
                    val daysPassed =
                        TimeUnit.SECONDS.toDays(secondsPassed).toInt()
                    val isSurveyResponseDaysGreater =
                        daysPassed >= customSurveyInfo2.frequency.getIntervalDays()

                    if (isSurveyPrimaryAnswered || isSurveySecondaryAnswered || !isSurveySecondaryAnsweredBefore && isSurveyResponseDaysGreater || survey.shouldShowAgain()) {
                        val currentVisibleActivity =
                            ActivityTracker.instance.getCurrentActivity()
                        // With no visible activity or no SurveysManager instance, nothing is shown
                        // and the method still returns without logging.
                        if (currentVisibleActivity != null && com.instabug.survey.SurveysManager.g() != null) {
                            val z =
                                com.instabug.survey.SurveysManager.g()
                            z?.k()
                            ReportHelper.beforeSurveyShown()

                            // Resettable surveys that have questions and are not submitted get
                            // every answer cleared before being shown again.
                            if ((payload as UploadTask).survey
                                    .isResettable() && (payload as UploadTask).survey
                                    .getQuestions() != null && (payload as UploadTask).survey
                                    .getQuestions().size > 0 && !(payload as UploadTask).survey
                                    .isSubmitted()
                            ) {
                                for (card in (payload as UploadTask).survey
                                    .questionItems) {
                                    card.setAnswer(null)
                                }
                            }

                            (payload as UploadTask).manager.isShowing =
                                true

                            // Survey shown
                            (payload as UploadTask).survey.surveyState.lastShownAt =
                                TimeUtils.currentTimeSeconds()
                            // Showing marks the manager as showing, stamps lastShownAt, raises
                            // shownCount and adds a SHOW event whose index is taken after
                            // incrementing, so an eventIndex of 0 gives the event index 1.
                            val state = (payload as UploadTask).survey.surveyState
                            state.shownCount =
                                state.shownCount + 1
                            val i =
                                SurveyEvent(
                                    SurveyEventType.SHOW,
                                    state.lastShownAt,
                                    ++state.eventIndex
                                )
                            state.target.events.add(i)

                            val surveysActivityIntent = Intent(
                                currentVisibleActivity, SurveyActivity::class.java
                            )
                            surveysActivityIntent.putExtra(
                                "survey",
                                (payload as UploadTask).survey
                            )
                            currentVisibleActivity.startActivity(surveysActivityIntent)
                            // Passing 0 for both animations turns off the activity transition
                            // animation.
                            currentVisibleActivity.overridePendingTransition(0, 0)
                        }
                        // Returning here skips the answered-and-outdated log whether or not the
                        // survey was actually shown.
                        return
                    }
                }
                // Reached when the lookup found nothing or the survey met none of the show
                // conditions.
                Logger2.verbose(
                    WakeLockHolder::class.java.simpleName,
                    "this survey " + (payload as UploadTask).survey.id + " is answered and outdated"
                )
            }
            8 -> {
                val surveysList = Logger2.getCachedSurveys()
                // Pairs each cached survey with its stored state for the current user; surveys
                // without a state are dropped, and the rest are saved by a kind 6 task on the
                // surveys database executor.
                if (!surveysList.isEmpty()) {
                    (payload as com.instabug.survey.SurveysManager).javaClass
                    val userId: String? = Uuid.getUserId()
                    val surveysWithFullData: MutableList<Survey> =
                        ArrayList()
                    for (survey in surveysList as List<Survey>) {
                        val surveyInfo =
                            Logger2.getSurveyState(userId, 0, survey.id)
                        if (surveyInfo != null) {
                            survey.surveyState = surveyInfo
                            surveysWithFullData.add(survey)
                        }
                    }
                    if (!surveysList.isEmpty()) {
                        Executors2.getExecutor(
                            "surveys-db-executor"
                        ).execute(BackgroundTask(surveysWithFullData, 6))
                    }
                }
            }
            9 -> {
                if (InstabugSdk.getContext() != null) {
                    try {
                        SurveySubmitter.submit(InstabugSdk.getContext())
                    } catch (e: Exception) {
                        Logger2.error(
                            "IBG-Surveys",
                            "Error " + e.message + " occurred while submitting survey", e
                        )
                    }
                } else Logger2.debug(
                    "IBG-Surveys",
                    "Context was null while submitting surveys"
                )
            }
            10 -> {
                val holder = payload as HeapSdkHolder
                val viewPager = holder.viewPager
                // Nothing happens when the holder has no view pager.
                if (viewPager != null) {
                    viewPager.y()
                }
            }
            11 -> {
                val view = payload as TextView
                // Three or more lines get size 16, exactly two get 17; one line, or 0 before the
                // view has been laid out, leaves the view untouched.
                if (view.lineCount > 2) {
                    view.setTextSize(2, 16.0f)
                } else if (view.lineCount > 1) {
                    view.setTextSize(2, 17.0f)
                } else return
                // Adds 1 pixel of extra spacing on top of a 1.1 multiplier for every line.
                view.setLineSpacing(1f, 1.1f)

                // Limit to 2 lines
                view.maxLines = 2
            }

            12 -> {
                try {
                    // A Throwable escaping the loop also skips its postDelayed, so after an error
                    // the loop is not scheduled again.
                    runUploadLoop()
                } catch (death: ThreadDeath) {
                    throw death
                } catch (e: Throwable) {
                    HeapSdk.handleError(e)
                }
            }

            13 -> {
                val instance = payload as ObserverHolder
                try {
                    // dispose runs even when onComplete throws.
                    instance.observer.onComplete()
                } finally {
                    instance.disposable.dispose()
                }
            }
            else -> {
                TaskCompletion.complete(payload as PendingTask)
            }
        }
    }

    /**
     * Makes one pass of the upload cycle: it checks the running and stopped flags, uploads only
     * when the network has internet and the environment state is not empty, then posts itself
     * again after uploadInterval, or after retryInterval when an upload failed.
     */
    fun runUploadLoop() {
        if (!(payload as UploadState).isRunning.get()) {
            return
        }

        // A stopped SDK stops the upload state and ends the loop without posting again.
        if (HeapSdk.isStopped.get()) {
            (payload as UploadState).stop()
            return
        }

        val uploadState = payload as UploadState
        var nextWaitTime = uploadState.uploadInterval
        val networkMonitor = uploadState.networkMonitor
        val networkCapabilities = networkMonitor.connectivityManager.value
            .getNetworkCapabilities(networkMonitor.connectivityManager.value.activeNetwork)
        // Missing capabilities, or capabilities without internet, count as offline and keep the
        // normal upload interval.
        if (networkCapabilities != null && networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            val state =
                State.from(uploadState.stateManager.environment)
            if (state != State.EMPTY) {
                val uploader = uploadState.dataUploaderService as DefaultDataUploaderService
                val dataStore = uploadState.dataStoreUploaderOperations
                val environmentState = state.environmentState
                // The same batch size from the settings is passed to every uploadEvents call in
                // this pass.
                val batchSize = state.settings.getBatchSize()
                // Reset here so hasUploaded below reflects only this pass.
                uploader.hasUploaded = false
                val store = dataStore as DefaultDataStore
                // The targets are read under the store lock and are empty when the database is
                // closed, so nothing is uploaded in that case.
                val targets: Iterable<UploadTarget> = synchronized(store) {
                    if (!store.database.isOpen) {
                        emptyList()
                    } else {
                        AnalyticsStoreQueries.j(store.database) as Iterable<UploadTarget>
                    }
                }
                // Target matching the current environment and user, if any
                val target = targets.firstOrNull {
                    it.environmentId == environmentState.envId && it.userId == environmentState.userId
                }
                var uploadFailed = false
                // The target for the current environment and user goes first, identity before
                // events, and events are skipped when identity fails; its failure skips all other
                // targets and selects the retry interval.
                if (target == null || uploader.uploadIdentity(dataStore, target) && uploader.uploadEvents(dataStore, environmentState, target, batchSize)) {
                    val remaining = ArrayList<UploadTarget>()
                    // Copies every target except the one already uploaded above, matched by user
                    // and environment.
                    for (item in targets) {
                        if (item.userId == target?.userId && item.environmentId == target!!.environmentId) {
                            continue
                        }
                        remaining.add(item)
                    }
                    // The other targets are uploaded in order, and the first failure stops the
                    // loop and sets the retry interval.
                    for (item in remaining) {
                        if (uploader.uploadIdentity(dataStore, item) && uploader.uploadEvents(dataStore, environmentState, item, batchSize)) {
                            continue
                        }
                        HeapLogger.warn("A server issue was encountered while uploading. Heap will try again later.")
                        uploadFailed = true
                        break
                    }
                    if (!uploadFailed) {
                        // hasUploaded decides only which message is logged after a successful
                        // pass.
                        if (uploader.hasUploaded) {
                            HeapLogger.info("All pending data has been uploaded.")
                        } else {
                            HeapLogger.debug("Uploader completed operation with no data.", null, 6)
                        }
                        nextWaitTime = uploadState.uploadInterval
                    }
                } else {
                    HeapLogger.warn("A server issue was encountered while uploading. Heap will try again later.")
                    uploadFailed = true
                }
                if (uploadFailed) {
                    // Any failure in this pass overrides the wait with retryInterval.
                    nextWaitTime = uploadState.retryInterval
                }
            } else {
                // An empty state keeps uploadInterval as the wait before the next pass.
                HeapLogger.debug("Current environment state is empty. Uploader is pushing back to max upload interval.", null, 6)
            }
        } else {
            HeapLogger.warn("No active network connection found. Heap will try again later.")
        }

        // Checked again after the uploads, so a stop during this pass ends the loop instead of
        // posting again.
        if (HeapSdk.isStopped.get()) {
            uploadState.stop()
            return
        }

        if (uploadState.isRunning.get()) {
            System.currentTimeMillis()
            // Posting this same Runnable keeps kind 12 and its UploadState, so runUploadLoop runs
            // again after nextWaitTime milliseconds while the state is still running.
            uploadState.handler.postDelayed(this, nextWaitTime) // POSTPONE next loop
        }
    }
}
