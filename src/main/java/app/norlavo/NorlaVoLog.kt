package app.norlavo

/**
 * One session-replay log: its [type] (NETWORK_LOG, SCREENSHOT, USER_STEP or IBG_LOG) decides
 * whether the store may keep it and which replay counter it adds to.
 */
open class NorlaVoLog(val type: String)
