/*
 * Runs one background job picked by an integer code, so a single Runnable type can be posted to an
 * executor for many unrelated chores. These include cleaning stale ANR and crash state files,
 * uploading cached bug reports with a client-side rate-limit check, deleting every stored crash,
 * recording session duration, migrating a UUID and ending an active trip. Most branches read and
 * write shared singletons and static stores rather than fields of this object, so the only
 * per-instance state is the code. Code 17 re-posts code 18 onto the session executor, and any
 * unlisted code falls through to the trip-ending branch.
 */
package app.background2

import android.content.SharedPreferences

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver
import com.instabug.apm.APMPlugin
import com.instabug.featuresrequest.FeaturesRequestPlugin
import com.instabug.library.internal.utils.memory.LowMemoryException
import com.instabug.library.networkv2.NetworkManager
import com.instabug.library.util.TimeUtils
import com.instabug.survey.SurveyPlugin
import com.launchdarkly.sdk.android.q0_2
import com.gallevo.sdk.core.DriveState as ad_2
import com.gallevo.sdk.core.GallevoImpl as ae_2
import com.gallevo.sdk.core.TripManager as k7_2

import app.actions.ContextActions
import app.announcements.SessionRecords
import app.announcementsync.ReportUploader
import app.shared.util.ComposeAndroidHelpers as AnrStateStore
import app.appstate.AppStateHolder
import reporting.AttachmentDao
import app.bindings.CoroutineScopeUtils
import app.bugs.BugState
import app.bugcache.BugCache
import app.messages.BugReportingConfigHolder as BugReportingPrefs
import app.bugs.upload.BugReportUploader as BugReportingConfig
import app.bugservice.BugsService
import app.sync.LastSyncStore
import app.core.GenericAdapter as ActionCallback
import app.chat.network.ChatNetworkManager
import app.mapping.BaseSessionData
import app.push.AttachmentUploader
import app.brilaro.Logger2
import common.RequestUtils as RequestHelper
import app.shared.util.ComposeAndroidHelpers
import app.config.ReportConfig
import app.configprovider.ConfigProvider
import app.connectivity.ConnectivityUtils
import app.core.FeatureFlagsManager
import app.report3.FeatureState
import app.report3.InstabugSdk
import crash.CrashLogsRequest
import app.database.DatabaseManager
import app.report2.CacheWriter
import app.analytics.CountryCodeResolver
import app.diagnostics2.TaggedHolder
import app.diagnostics2.InstabugUtils.concatMessage
import app.util.AppUtils
import app.util.CoreUtils as ArrayUtilsHolder
import app.handlers.DatabaseHandle
import app.network6.RequestBuilder
import app.network6.Header as RequestParameter
import app.callbacks.AnrReporter
import app.callbacks.NetworkCallback as ResponseCallback
import factories.FocusStateManager
import session2.SessionManager
import app.sessionsync.SessionCleanup
import app.sessionsync.SessionSyncJob
import app.settings4.CoreSettings
import app.settings4.CacheManager
import app.settings4.SdkHelper
import app.stateparams.StateParams
import app.statevalues.StateValues
import repro.StorageConfig
import app.uuid.UuidMigrationHelper
import app.views.ViewHolderSet

import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executor

import org.json.JSONException

import app.home.EmerChatCompose

/**
 * The code is fixed at construction and exposed as a plain field to Java callers; each call to run
 * executes exactly one branch and can be repeated.
 */
class BackgroundActionTask(@JvmField val action: Int) : Runnable {
	override fun run() {
		when (action) {
			0 -> {
			}

			1 -> {
				// The flag is cleared before the presence update is sent.
				EmerChatCompose.initialized = false
				EmerChatCompose.emerChatViewModel.sendPresenceUpdate(
					"PRESENT"
				)
			}


			2 -> {
				// Reading the field only makes sure the receiver class is loaded
				AlarmManagerSchedulerBroadcastReceiver.a
			}

			// Holding the ConnectivityUtils class lock keeps this scan from interleaving with
			// other file work in this class that locks the same class, such as codes 7 and 9.
			3 -> {
				synchronized(ConnectivityUtils::class.java){
					val anrState = AppUtils.listFilesMatching("files:anr_state:")
					if (anrState.isNotEmpty()) {
						Logger2.logInfo("IBG-CR", "Found " + anrState.size + " stale ANR state files on disk, cleaning ...")
						val storedAnrState = AnrStateStore.getAnrStates()

						// A file is kept when any stored ANR state id contains the part of its
						// name after "anr_state" plus one separator character; for example a name
						// "anr_state-42" yields "42". If the name is too short for that substring,
						// the exception is caught for that file alone and the loop moves on.
						for (storedFile in anrState) {
							try {
								var toBeDeleted = true
								for (anrStateId in storedAnrState) {
									if (anrStateId != null && anrStateId.contains(storedFile.name.substring(storedFile.name.indexOf("anr_state") + "anr_state".length + 1))) {
										toBeDeleted = false
										break
									}
								}
								if (toBeDeleted) {
									if (storedFile.delete()) {
										Logger2.logInfo("IBG-CR", "file " + storedFile.name + " is deleted")
									} else {
										Logger2.logInfo("IBG-CR", "file " + storedFile.name + " is not deleted")
									}
								}
							} catch (e: Exception) {
								Logger2.logError(
									"IBG-CR",
									"Error: " + e.message + " while cleaning stale ANR state files"
								)
								CacheWriter.log(0, "can't clean Stale ANR State Files", e)
							}
						}
					}
				}
				// The pending ANRs are flushed only when the anrs_table count is above zero.
				DatabaseManager.getInstance().getCachingManager().let { cachingManager ->
					val anrCount = cachingManager.getCount("anrs_table").toInt()
					synchronized(cachingManager) {
					}
					if (anrCount > 0) {
						AnrReporter.getInstance().flush()
					}
				}
				
			}

			4 -> {
			APMPlugin.a()
			}

			5 ->{

				InstabugSdk.getContext()?.let { context ->
					BugReportingConfig.syncing = true
					(LastSyncStore.getBugCache() as BugCache).getBugs(context).let { bugs ->
						Logger2.logDebug("IBG-BR", "Found " + bugs.size + " bugs in cache")
						for (bug in bugs) {
							if (!BugReportingConfig.syncing) {
								break
							}
							when (bug.state) {
								BugState.READY_TO_BE_SENT -> {
									Logger2.logDebug(
										"IBG-BR",
										"Uploading bug: $bug"
									)
									// A request is skipped while the rate-limit window is still open
									val lastRequestStartedAt = BugReportingPrefs.getPreferences()
										?.getLong("last_bug_reporting_request_started_at", 0L) ?: 0L
									val rateLimitedUntil = BugReportingPrefs.getPreferences()
										?.getLong("bug_reporting_rate_limited_until", 0L) ?: 0L
									val currentTimeMillis = System.currentTimeMillis()
									// A bug is discarded instead of sent only when both stored
									// timestamps are nonzero and now lies strictly between them.
									// For example, started at 1000 and limited until 5000 with now
									// at 3000 discards the bug, while now at 6000 sends it; a zero
									// in either value always sends.
									val isReportExceedRequestLimits =
										lastRequestStartedAt != 0L && rateLimitedUntil != 0L &&
											currentTimeMillis > lastRequestStartedAt && currentTimeMillis < rateLimitedUntil
									if (isReportExceedRequestLimits) {
										CoroutineScopeUtils.discardBug(
											context,
											bug
										)
										Logger2.logDebug(
											"IBG-BR",
											String.format(
												"You've reached the maximum number of requests in %s. You can read more about our rate limiting policy at this link: https://docs.instabug.com/docs/rate-limits",
												"Bug Reporting"
											)
										)
									} else {
										// The start time is saved before the request is built, so
										// the next bug in this loop, or a later run, measures the
										// rate-limit window from this attempt.
										val requestStartedAt = System.currentTimeMillis()
										BugReportingPrefs.getEditor()
											?.putLong("last_bug_reporting_request_started_at", requestStartedAt)
											?.apply()
										val bugsService = BugsService.getInstance()
										val callback = ActionCallback(15, bug, context)
										Logger2.logDebug("IBG-BR", "Reporting bug request started")
										val requestBuilder = RequestBuilder()
										requestBuilder.endpoint = "/bugs"
										requestBuilder.method = "POST"
										RequestHelper.addStateParams(requestBuilder, bug.deviceState)
										requestBuilder.addParam(RequestParameter("title", bug.title))
										requestBuilder.addParam(
											RequestParameter(
												"attachments_count",
												(bug.getAttachments() as CopyOnWriteArrayList<*>).size
											)
										)
										val categories = bug.categories
										val builder = StringBuilder()
										// The categories are joined with commas and no trailing
										// separator, so ["a","b","c"] becomes "a,b,c"; null or
										// empty categories send an empty string.
										val categoriesValue = if (categories != null && categories.size != 0) {
											for (i in 0 until categories.size - 1) {
												builder.append(categories[i] as String)
												builder.append(",")
											}
											builder.append(categories[categories.size - 1] as String).toString()
										} else {
											builder.toString()
										}
										requestBuilder.addParam(RequestParameter("categories", categoriesValue))
										// Only the presence of a connection delay matters here;
										// the value sent is the current time, not the stored
										// delay.
										if (bug.connectionDelay != null) {
											requestBuilder.addParam(
												RequestParameter("connection_delay_reported_at", System.currentTimeMillis())
											)
										}
										for (entry in StateParams.toRequestParams(
											bug.deviceState,
											(ConfigProvider.getConfig() as ReportConfig).getOptions(),
											true
										).entries) {
											requestBuilder.addParam(RequestParameter(entry.key as String, entry.value))
										}
										val deviceState = bug.deviceState
										// When the device state is missing, minimal or has no
										// reported time, the bug id is parsed as the report time.
										// A non-numeric id throws NumberFormatException, which is
										// logged and leaves the parameter out, and an id of "0"
										// also adds nothing.
										if (deviceState == null || deviceState.isMinimal || deviceState.reportedAt == 0L) {
											try {
												val bugId = bug.id
												val reportedAt = if (bugId != null) bugId.toLong() else 0L
												if (reportedAt != 0L) {
													requestBuilder.addParam(RequestParameter("reported_at", reportedAt))
												}
											} catch (e: Exception) {
												CacheWriter.log(0, "Failed to update reported_at in bug reporting request.", e)
											}
										}
										val request = requestBuilder.build()
										// The built request is stored on the shared service before
										// it is sent, so the service holds the last request this
										// loop issued.
										bugsService.request = request
										(bugsService.networkManager as NetworkManager).doRequestOnSameThread(
											1,
											request,
											DatabaseHandle(bugsService, callback, context, 19)
										)
									}
								}
								// These two states mean the bug itself was already sent, so only
								// the remaining logs or attachments go out and no new /bugs
								// request or rate-limit check is made.
								BugState.LOGS_READY_TO_BE_UPLOADED -> {
									Logger2.logInfo(
										"IBG-BR",
										"Bug: $bug already uploaded but has unsent logs, uploading now"
									)
									BugReportingConfig.uploadLogs(context, bug)
								}
								BugState.ATTACHMENTS_READY_TO_BE_UPLOADED -> {
									Logger2.logInfo(
										"IBG-BR",
										"Bug: $bug already uploaded but has unsent attachments, uploading now"
									)
									BugReportingConfig.uploadAttachments(context, bug)
								}
								else -> {
								}
							}
						}
					}
				} ?: run {
					// Without a context no bug is read, and run returns at once.
					Logger2.logDebug("IBG-BR", "Context was null during Bugs syncing")
					return
				}

			}

			6 ->{

				val offlineChats = BaseSessionData.getOfflineChats()
				val offlineMessages = BaseSessionData.getOfflineMessages()
				// The uploader starts when either offline chats or offline messages exist, and
				// stays idle when both are empty.
				if (offlineChats.isNotEmpty() || offlineMessages.isNotEmpty()) {
					val manager = AttachmentUploader.getInstance()
					manager.start()
				}

			}

			7 -> {
				synchronized(ConnectivityUtils::class.java){
					val crashFiles = AppUtils.listFilesMatching("files:crash_state:")

					if (crashFiles.isNotEmpty()) {
					Logger2.logInfo("IBG-CR","Found " + crashFiles.size + " stale crash state files on disk, cleaning ...")
					val storedCrashStates = LastSyncStore.getCrashStateFiles()
						for (file in crashFiles) {
							try {
								var toBeDeleted = true
								for (crashStateId in storedCrashStates) {
									// The same name rule as the ANR cleanup applies, using the
									// text after "crash_state" plus one separator character to
									// match stored crash state ids.
									if (crashStateId.contains(file.name.substring(file.name.indexOf("crash_state") + "crash_state".length + 1))) {
										toBeDeleted = false
										break
									}
								}
								if (toBeDeleted) {
									if (file.delete())
										Logger2.logInfo("IBG-CR","file " + file.name + " is deleted")
									else Logger2.logInfo("IBG-CR","file " + file.name + " is not deleted")
								}
							} catch (e: Exception) {
								Logger2.logError("IBG-CR","Error: " + e.message + " while cleaning stale ANR state files")
								CacheWriter.log(0, "can't clean Stale Crashes State Files", e)
							}
						}
					}
				}
				// Trimming and the crash log upload run only when at least one crash is counted; a
				// zero count skips both.
				if (LastSyncStore.getCrashCount() > 0) {
					synchronized(LastSyncStore::class.java) {
						Logger2.logDebug("IBG-CR", "Inserting crash to DB")
						val cachingManager = DatabaseManager.getInstance().getCachingManager()
						try {
							// Both variants passed to trimIncidents are capped at 100. A failure
							// in the first call skips the second, but it is only logged, and the
							// upload on the next step still starts.
							LastSyncStore.trimIncidents(true, 100, cachingManager)
							LastSyncStore.trimIncidents(false, 100, cachingManager)
						} catch (e: Throwable) {
							Logger2.logError("IBG-CR", "Error " + e.message + " while trimming incidents.")
						} finally {
							synchronized(cachingManager) {
							}
						}
					}
					CrashLogsRequest.getInstance().start()
				}
			}

			8 ->{
				InstabugSdk.getContext()?.let { context ->
					try {
						// Both uploads share one try block, so an exception from the crash upload
						// also skips the crash log upload.
						CrashLogsRequest.uploadCrashes(context)
						CrashLogsRequest.uploadCrashLogs(context)
					} catch (e: Exception) {
						Logger2.logErrorWithThrowable("IBG-CR","Error " + e.message + "occurred while uploading crashes", e)
					}
				} ?: run {
					Logger2.logDebug("IBG-CR","Context was null while uploading Crashes")
				}
			}

			9 ->{
				InstabugSdk.getContext()?.run {
					LastSyncStore.getAllCrashIds().run {
						// The list is drained from the front: each pass handles the first id and
						// then removes it, so two ids give exactly two passes. The removal in the
						// null branch is needed because without it the same id would be read
						// forever.
						while (size > 0) {
							val crashId = this[0]
							val crash = LastSyncStore.getCrash(InstabugSdk.getContext(), crashId)
							if (crash == null) {
								Logger2.logError(
									"IBG-CR",
									"Something went wrong while retrieving crash $crashId while deleting all crashes"
								)
								removeAt(0)
								continue
							}

							// The state file is deleted only when the crash has both a state and a
							// state URI. Exceptions and OutOfMemoryError are caught here so that
							// the attachment and database cleanup for this crash still runs.
							crash.state?.let { crashState ->
								crashState.stateUri?.let { stateFileUri ->
									synchronized(ConnectivityUtils::class.java) {
										InstabugSdk.getContext()?.let {
											try {
												(
													CountryCodeResolver(stateFileUri)
												).deleteUriFile()
											} catch (e: Exception) {
												CacheWriter.log(
													0,
													"crash state file couldn't be removed",
													e
												)
											} catch (e: OutOfMemoryError) {
												CacheWriter.log(
													0,
													"crash state file couldn't be removed",
													e
												)
											}
										}
									}
								}
							}

							synchronized(ConnectivityUtils::class.java){
								// Attachments missing a local path or a name are left untouched.
								// Otherwise the file is deleted and the database row is removed by
								// id when it is not -1, or by name and crash id as a fallback.
								crash.getAttachments().forEach { attachment ->
									if (attachment.localPath != null && attachment.name != null) {
										File(attachment.localPath!!).delete()
										if (attachment.id != -1L) {
											AttachmentDao.deleteById(attachment.id)
										} else if (crash.id != null) {
											AttachmentDao.deleteByName(
												attachment.name!!,
												crash.id!!
											)
										} else {
											Logger2.logError(
												"CrashCleanupUtils",
												"Couldn't delete attachments: crash.getId() is null"
											)
										}
									}
								}
							}
							// The crash record is deleted last, after its files and attachment
							// rows, and only when it has an id.
							crash.id?.let { LastSyncStore.deleteCrash(it) }


							removeAt(0)
						}
					}
				}
			}

			10 -> {
			}
			11 -> {
				ComposeAndroidHelpers.prepare()
				ContextActions.perform(0, InstabugSdk.getContext())

			}
			12 -> {
				FeaturesRequestPlugin.a()
			}
			13 -> {
				CoreSettings.setEnabled(true)
			}
			14 -> {
				ViewHolderSet.getInstance().reset()
			}
			15 -> {
				AppStateHolder.code
				CoreSettings.applyValue(StateValues.current)
			}
			16 -> {
			}
			17 -> {
				// Code 17 does no work itself; it hands code 18 to the session manager's executor,
				// so the duration update runs there instead of on the caller's thread.
				SessionManager.run {
					(executor.value as Executor).execute(
						BackgroundActionTask(18)
					)
				}
			}

			18 -> {
				 Result.runCatching {
                    // Because runCatching is inline, this return leaves run entirely when there is
                    // no current session, and nothing is stored.
                    val session = SessionManager.currentSession ?: return
                    // A foreground start of -1 means no foreground start, so the background start
                    // is used instead; both are in microseconds.
                    val sessionStartTimeMicro =
                        if (session.startTime.foregroundStart != -1L) session.startTime.foregroundStart else session.startTime.backgroundStart

                    val currentSessionDurationMicro = TimeUtils.currentTimeStampMicroSeconds() -
							sessionStartTimeMicro

                    // A negative duration, as when the clock moved backwards, is dropped. For
                    // example, a start of 1_000_000 and now of 4_000_000 store 3_000_000 under the
                    // session id.
                    currentSessionDurationMicro
                        .takeIf { it >= 0L }
                        ?.let { duration ->
							val sharedPreferences = InstabugSdk.getContext()
								?.getSharedPreferences("ibg_session_duration", 0)
							sharedPreferences?.edit()
								?.putLong(session.id, duration)
								?.apply()
                        }

                }.onFailure {
					// Any failure in the update, including a missing context or preferences, is
					// logged twice: once to the cache log and once to the error log.
					val message = concatMessage(
                        "Something went wrong while updating session duration",
                        it
                    )
					 CacheWriter.log(
                        0,
                        message,
                        it
                    )
                    Logger2.logErrorWithThrowable("IBG-Core", message, it)
                }
			}

			19 -> {
				 Result.runCatching {
					 // Cleanup runs only when starting the sync job did not throw, since both
					 // calls share one runCatching.
					 SessionSyncJob.start()
					 SessionCleanup.cleanUp()
				 }.onFailure {
					 val message = concatMessage ("Something Went Wrong while syncing Sessions", it)
					 CacheWriter.log(0, message, it)
					 Logger2.logErrorWithThrowable("IBG-Core", message, it)
				 }
			}
			20 -> {
				CacheManager.getInstance()
				val timeStamp = System.currentTimeMillis() // Get current timestamp
				if (SdkHelper.getInstance() != null) {
					val editor = SdkHelper.getInstance()?.sink as SharedPreferences.Editor?
					if (editor != null) {
						// commit writes the timestamp synchronously on this background thread,
						// unlike the apply calls used elsewhere in this class.
						editor.putLong("ib_last_foreground_time", timeStamp).commit()
					}
				}
			}
			21 -> FeatureFlagsManager
				.getInstance()
				.sync()

			22 -> {
				CacheManager.getInstance()
				// The pause happens only when the DISABLE_ON_LOW_MEMORY feature reads as ENABLED,
				// with false as the default when it is absent; the low-memory exception is created
				// only to be logged.
				if (CacheManager.getFeatureState(
						"DISABLE_ON_LOW_MEMORY",
						false
					) == FeatureState.ENABLED
				) {
					CacheWriter.log(
						1,
						"Disabling Instabug temporaily",
						LowMemoryException("Device is running low on memory")
					)

					InstabugSdk.pause()
					q0_2.a = true
				}
			}
			23 -> {
				var newUUID: String? = null
				Logger2.logDebug("IBG-Core", "migrate UUID")
				CacheManager.getInstance()
				if (SdkHelper.getInstance() != null) {
					val preferences = SdkHelper.getInstance()?.source as SharedPreferences?
					if (preferences != null) {
						// The new UUID stays null when the helper or its preferences are missing,
						// or when ib_md5_uuid is not stored.
						newUUID = preferences.getString("ib_md5_uuid", null)
					}
				}
				if (UuidMigrationHelper.isUuidAvailable()) {
					CacheManager.getInstance()
					// The migration flag is set as soon as a UUID is available, even if one of the
					// two UUIDs is then found to be null and no request is sent.
					CacheManager.setUuidMigrationFlag(true)
					try {
						CacheManager.getInstance()
						val oldUUID = CacheManager.getOldUuid()
						if (oldUUID == null) {
							Logger2.logInfo(
								"IBG-Core",
								"old uuid is null"
							)
						} else if (newUUID == null) {
							Logger2.logInfo(
								"IBG-Core",
								"New UUID is null"
							)
						} else {
							UuidMigrationHelper.updateUuids(oldUUID, newUUID)
							// The legacy manager is created lazily under its class lock, so
							// concurrent runs of this code share one instance.
							synchronized(ChatNetworkManager::class.java) {
								if (ChatNetworkManager.legacyInstance == null) {
									ChatNetworkManager.legacyInstance = ChatNetworkManager(0)
								}
								ChatNetworkManager.legacyInstance
							}!!.migrateUuid(
								oldUUID,
								newUUID,
								ResponseCallback(
									15,
									oldUUID,
									newUUID
								)
							)
						}
					} catch (jsonException: JSONException) {
						Logger2.logErrorWithThrowable(
							"IBG-Core",
							"Something went wrong while do UUID migration request",
							jsonException
						)
					}
				} else {
					// When no UUID is available, any pending migration is cleared instead, and the
					// null new UUID is only logged.
					UuidMigrationHelper.clearMigration()
					if (newUUID == null) {
						Logger2.logInfo(
							"IBG-Core",
							"New UUID is null"
						)
					}
				}
			}
			24 -> {
				(FocusStateManager.getStorageConfig() as StorageConfig).getDirectory()?.run {
					// Each file in the storage directory is checked for encryption by path;
					// nothing runs when the directory is null.
					ArrayUtilsHolder.listFilesSafe(this).run {
						forEach {
							if (!AppUtils.isFileEncrypted(it.path)) {
								it.path
							}
						}
					}
				}
			}

			25 -> {
				SurveyPlugin.d()
			}
			26 -> {
				// Every stored announcement is reset to status 0 and written back one by one, so a
				// failure partway leaves the earlier ones already updated.
				SessionRecords.getAllAnnouncements().forEach { announcement ->
					announcement.status = 0
					SessionRecords.updateAnnouncement(announcement)
				}
			}
			27 -> {
				// The announcement uploader starts only when at least one announcement is ready to
				// send.
				if (SessionRecords.getReadyToSendAnnouncements().isNotEmpty()) {
					ReportUploader.getInstance().start()
				}
			}

			else -> {
				// Any code not matched above lands here. When the instance, its trip manager or
				// the active trip is null, nothing happens.
				val gallevo = ae_2.getInstance2()
				val tripManager: k7_2? = gallevo?.getTripManager()

				tripManager?.let { manager ->
					if (manager.activeTrip != null) {
						// END_ON_PAUSE is requested only while the flag is not set
						if (!manager.activeTrip!!.manualStart) {
							manager.tripStateMachine?.switchUserState(ad_2.END_ON_PAUSE, null)
						}
					}
				}
			}
		}
	}
}
