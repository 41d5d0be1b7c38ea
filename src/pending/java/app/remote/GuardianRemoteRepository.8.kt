package app.remote

import adviser.PrefsRemoteConfigStorage
import adviser.RemoteConfigStorage
import android.content.Context
import android.support.v4.media.d_2
import androidx.preference.PreferenceManager
import app.cache.AppCush
import app.repository.AccountPassOutcome
import app.calrania.TripLogHelper
import com.gm.guardian.data.cache.RetainableKey
import com.gm.guardian.data.local.Configuration
import com.gm.guardian.data.local.PreferencesHelper
import com.gm.guardian.data.local.RealtimeDataCache
import com.gm.guardian.data.remote.guardian.model.ChannelInfo
import com.gm.guardian.data.remote.guardian.model.Eligibility
import com.gm.guardian.data.remote.guardian.model.EligibilityStatus
import com.gm.guardian.data.remote.guardian.model.GuardianApiRepository
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.data.remote.guardian.model.GuardianStatusResponse
import com.gm.guardian.data.remote.guardian.model.UserProfile
import com.gm.guardian.data.remote.guardian.model.expiresSoon
import com.gm.guardian.data.remote.guardian.model.getTimeSince
import com.gm.guardian.data.remote.guardian.model.hasFailedWithinLastFiveMinutes
import com.gm.guardian.data.remote.model.ProfileImage
import com.gm.guardian.util.Clock
import com.gm.guardian.util.ConnectionStatusMonitor
import kotlinx.coroutines.runBlocking
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class GuardianRemoteRepository(
  private val accountApi: AccountApi, private val channelApi: GuardianApi,
  private val crmDataSource: WebSsoApi,
  private val cache: AppCush,
  private val configuration: Configuration,
  private val realtimeCache: RealtimeDataCache,
  private val preferenceStore: RemoteConfigStorage,
  private val connectivity: ConnectionStatusMonitor,
  private val logHelper: TripLogHelper,
  private val clock: Clock
) : GuardianApiRepository() {

  suspend fun w(): GuardianBodyResponse<*> {
    return when (val response = safeApiCall { channelApi.I() }) {
      is AccountPassOutcome.Success ->
        GuardianBodyResponse.Success(data = response.data!!)

      is AccountPassOutcome.Error ->
        GuardianBodyResponse.Error(error = extractGuardianError(response.error))
    }
  }

  suspend fun w0(startTime: Long, endTime: Long, logs: List<UpSchedulePayloadItem>): GuardianBodyResponse<*> {
      return when (val result = safeApiCall { channelApi.w(startTime, endTime, logs = logs) }) {
          is AccountPassOutcome.Error -> GuardianBodyResponse.Error(error = extractGuardianError(result.error))
          is AccountPassOutcome.Success -> GuardianBodyResponse.Success(result.data!!)
      }
  }


  fun x(
    forceRefreshFromPreviousRetry: Boolean,
    context: Context,
    isDebuggable: Boolean,
    userId: String?
  ): ChannelInfo? {
    val token = cache.channelInfo
    val previousExpiration = token?.tokenDetails?.expires
    val timestamp = cache.guardianTimestamp
    val hasRecentFailure =
      forceRefreshFromPreviousRetry && hasFailedWithinLastFiveMinutes(timestamp)

    // Determine if the token needs to be refreshed based on its expiration
    val isAlmostExpired = when {
      token?.tokenDetails != null -> expiresSoon(
        token.tokenDetails!!,
        System.currentTimeMillis()
      )

      else -> true // No token details: treat the token as expiring
    }

    var info: ChannelInfo? = null

    // The cached token is reused only when it has an expiry, is not about to expire and the build
    // is not debuggable; debuggable builds always try a fresh fetch.
    if (token != null && previousExpiration != null && !isAlmostExpired && !isDebuggable) {
      // Use the existing token if it is not expired and not in debug mode
      info = token
    } else if (hasRecentFailure && !isDebuggable) {
      // A fetch failed within the last five minutes, keep the current token
      getTimeSince(timestamp)
      info = token
    } else {
      // Fetch a new token, blocking until it arrives
      runBlocking {
        // This blocks the calling thread until the request finishes. On error the cached token is
        // kept, so null is returned only when nothing was cached and the fetch failed.
        val result = safeApiCall { channelApi.w(userId ?: "unknown") }
        when (result) {
          is AccountPassOutcome.Success -> {
            info = result.data
          }

          is AccountPassOutcome.Error -> {
            if (token != null) {
              info = token
            }
          }
        }
      }
    }

    // Use the potentially updated or newly obtained token
    val updated = info
    val preferences = PreferenceManager.getDefaultSharedPreferences(context)
    val helper = PreferencesHelper(preferences)

    // Written on every call, including when no token was obtained; both parts then read "null".
    helper.writeString(
      "debug_ably_token_dates",
      "${updated?.tokenDetails?.issued},${updated?.tokenDetails?.expires}"
    )

    return info
  }

  suspend fun x0(firstName: String, lastName: String): GuardianBodyResponse<UserProfile> {
    return when (val response = safeApiCall { channelApi.updateProfileName(firstName, lastName) }) {
      is AccountPassOutcome.Success -> {
        // The profile is cached before success is returned. A success carrying null data throws
        // here.
        cache.saveProfile(response.data!!)
        GuardianBodyResponse.Success(data = response.data)
      }

      is AccountPassOutcome.Error ->
        GuardianBodyResponse.Error(error = extractGuardianError(response.error))
    }
  }


  /**
   * Fetches the Ably [ChannelInfo], caches it and stores the settings it carries,
   * retrying while [attempt] allows.
   */
  suspend fun y(attempt: Int, userGuid: String): GuardianBodyResponse<ChannelInfo> {
    val result = safeApiCall { channelApi.w(userGuid) }

    return when (result) {
      is AccountPassOutcome.Success -> {
        val response = GuardianBodyResponse.Success(data = result.data!!)
        var ts = cache.guardianTimestamp
        // A success clears the failure time, which ends any back-off in x().
        ts.channelInfoFailureTime = 0
        cache.retainableCache.set(RetainableKey.GUARDIAN_TIMESTAMP, ts)
        cache.retainableCache.set(RetainableKey.CHANNELS, response.data)
        // This cast throws if preferenceStore is any other RemoteConfigStorage.
        val prefs = preferenceStore as PrefsRemoteConfigStorage

        val edit = prefs.preferences
        edit.writeInt("BATTERY_ALERT_PERCENT", response.data.batteryAlert)
        edit.writeInt("CALL_PUBLISH_GAP_S", response.data.callUpdate)
        edit.writeInt(
          "DRIVE_PUBLISH_GAP_WITH_PRESENCE_S",
          response.data.driveUpdate
        )
        edit.writeInt(
          "AUTO_MEMBER_REFRESH_COOLDOWN_S",
          response.data.memberRefresh
        )
        // Optional settings are written only when present, so a missing field leaves the
        // previously stored value in place.
        response.data.manualMemberRefreshDuration?.let {
          edit.writeLong(
            "MANUAL_MEMBER_REFRESH_DURATION_S",
            it.toLong()
          )
        }

        response.data.manualMemberRefreshMinAge?.let {
          edit.writeLong(
            "MANUAL_MEMBER_REFRESH_MIN_AGE_S",
            it.toLong()
          )
        }

        response.data.manualMemberRefreshReset?.let {
          edit.writeLong(
            "MANUAL_MEMBER_REFRESH_RESET_S",
            it.toLong()
          )
        }

        response.data.locationUpdateDuration?.let {
          edit.writeLong(
            "LOCATION_UPDATE_DURATION_S",
            it.toLong()
          )
        }
        response.data.locationUpdateInterval?.let {
          // Stored as an Int, unlike the other optional values, which are stored as Longs. Readers
          // must use the matching type.
          edit.writeInt(
            "LOCATION_UPDATE_INTERVAL_S",
            it.toInt()
          )
        }
        response
      }

      is AccountPassOutcome.Error -> when {
        // Each failure retries with one less attempt, so attempt = 3 makes at most three calls,
        // and attempt <= 1 makes exactly one.
        attempt - 1 > 0 -> y(
          attempt - 1,
          userGuid
        )

        else -> {
          var ts = cache.guardianTimestamp
          val now = d_2.c()
          // Recording the failure time is what lets x() skip refetching for five minutes after all
          // attempts have failed.
          ts.channelInfoFailureTime = now
          cache.retainableCache.set(RetainableKey.GUARDIAN_TIMESTAMP, ts)
          GuardianBodyResponse.Error(error = extractGuardianError(result.error))
        }
      }
    }
  }

  /**
   * Uploads the profile image, then refreshes via [W]
   */
  suspend fun y0(image: ProfileImage): GuardianBodyResponse<*> {

    return when (val response = safeApiCall {
      channelApi.y0(image)
    }) {
      is AccountPassOutcome.Error ->
        GuardianBodyResponse.Error(error = extractGuardianError(response.error))

      is AccountPassOutcome.Success -> {

        // The result of W(true) is not checked, so the upload reports success even if the refresh
        // fails.
        W(true)

        GuardianBodyResponse.Success(data = response.data!!)
      }
    }
  }



  suspend fun z(ignoreTimeLimit: Boolean): GuardianBodyResponse<*> {
    val currentEligibility = cache.eligibility

    // In the background, a cached eligibility is returned without any network call unless
    // ignoreTimeLimit is set.
    if (connectivity.isInBackground() && currentEligibility != null && !ignoreTimeLimit) {
      return GuardianBodyResponse.Success(data = currentEligibility)
    }

    return when (val check = R()) {
      is GuardianBodyResponse.Success -> {
        val status = check.data

        if (status.subscribed) {
          // A cached eligibility takes precedence over the status just fetched. The remote result
          // only fills in a value when nothing is cached.
          val finalStatus = cache.eligibility
            ?: Eligibility(
              status = EligibilityStatus.SUBSCRIBED,
              guardians = status.numberOfGroups
            )
          GuardianBodyResponse.Success(data = finalStatus)
        } else {
          // A user who is not subscribed is reported ELIGIBLE only if the I() check succeeds;
          // otherwise its error is passed through.
          when (val eligibilityCheck = I()) {
            is GuardianBodyResponse.Success -> {
              val finalStatus = cache.eligibility
                ?: Eligibility(
                  status = EligibilityStatus.ELIGIBLE,
                  guardians = status.numberOfGroups
                )
              GuardianBodyResponse.Success(data = finalStatus)
            }

            is GuardianBodyResponse.Error -> {
              eligibilityCheck
            }
          }
        }
      }

      is GuardianBodyResponse.Error -> {
        check
      }
    }
  }



    suspend fun z0(file: File, fileName: String): GuardianStatusResponse {

    // The body is always sent as application/zip, whatever fileName says.
    val fileToUpload = file.asRequestBody("application/zip".toMediaTypeOrNull())
    val result = safeApiCall {
      channelApi.F(
          file =  fileToUpload,
          name = fileName
      )
    }

    return when (result) {

      is AccountPassOutcome.Success -> GuardianStatusResponse.Success
      is AccountPassOutcome.Error ->
        GuardianStatusResponse.Error(error = extractGuardianError(result.error))
    }
  }
}
