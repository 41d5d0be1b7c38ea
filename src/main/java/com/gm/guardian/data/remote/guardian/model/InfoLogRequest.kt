/*
 * Holds a log entry that Moshi can convert to JSON, with member functions that each build a fresh
 * entry with a type and a text message. The functions read nothing from the instance they are
 * called on. Each result gets id 0 and a timestamp taken when it is built. The constants below
 * repeat the fixed message texts and prefixes.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.local.CallType
import com.gm.guardian.data.local.GuardianLogEvent
import com.squareup.moshi.JsonClass
import drive.data.GallevoErrorCode

@JsonClass(generateAdapter = true)
data class InfoLogRequest(
  var id: Long = 0,
  val timestamp: Long = System.currentTimeMillis() / 1000,
  val type: InfoLogType? = null,
  val data: String? = null
  ) {

  fun galleVoInitFailed(errorCode: GallevoErrorCode?): InfoLogRequest {
    // A null errorCode appears as the text "null" in the message.
    return InfoLogRequest(
      type = InfoLogType.ERROR, data = "Gallevo Initialization failed with $errorCode"
      )
  }

  fun guardianLog(event: GuardianLogEvent): InfoLogRequest {
    return InfoLogRequest(type = InfoLogType.INFO, data = event.name)
  }

  fun callFailure(
    callId: Long?,
    callType: CallType?,
    twilioError: String?
  ): InfoLogRequest {
    // Values follow the CALL_FAILURE prefix, separated by ", ", and null arguments appear as
    // "null".
    return InfoLogRequest(
      type = InfoLogType.ERROR,
      data = "CALL_FAILURE, $callId, $callType, $twilioError"
      )
  }

  fun nurseLineFailure(
    httpStatusCode: Int?,
    message: String?
  ): InfoLogRequest {
    return InfoLogRequest(
      type = InfoLogType.ERROR,
      data = "NURSE_LINE_FAILURE, $httpStatusCode, $message"
      )
  }

  fun dnaFailure(
    callId: Long?,
    callType: CallType?,
    httpStatusCode: Int?,
    message: String?
  ): InfoLogRequest {
    return InfoLogRequest(
      type = InfoLogType.ERROR,
      data = "DNA_FAILURE, $callId, $callType, $httpStatusCode, $message"
      )
  }

  fun call911Pressed(): InfoLogRequest {
    return InfoLogRequest(type = InfoLogType.INFO, data = "Call 911 Pressed")
  }
}

public const val CALL_911_PRESSED: String = "Call 911 Pressed"

public const val DNA_FAILURE: String = "DNA_FAILURE"

public const val NURSE_LINE_FAILURE: String = "NURSE_LINE_FAILURE"

public const val GALLEVO_INIT_FAILED: String = "Gallevo Initialization failed with"

public const val CALL_FAILURE: String = "CALL_FAILURE"
