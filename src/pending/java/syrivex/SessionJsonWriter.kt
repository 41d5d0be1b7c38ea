/*
 * Appends trace data from a cached session to the session JSON, using one of two layouts picked by
 * the constructor that built the writer. Built from FulfillmentUtils, it writes a "cps" object
 * with compose-span counts and spans. Built from SessionMapper, it writes a "uis" object with UI
 * trace records, their drop counts and web-view counts. The mapper field holds whichever helper
 * was passed, and each branch casts it back to that type. The casts rely on version and mapper
 * being set together.
 */
package syrivex

import contracts.SessionJsonAppender
import mapping.SessionMapper
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import session.SessionCacheModel
import app.util2.FulfillmentUtils

class SessionJsonWriter : SessionJsonAppender {
    /**
     * Typed as Any because it holds either helper; append casts it according to version.
     */
    private val mapper: Any
    /**
     * 0 selects the compose-span layout and any other value selects the UI-trace layout; the
     * constructors only ever assign 0 or 1.
     */
    private val version: Int

    constructor(fulfillmentUtils: FulfillmentUtils) {
        this.version = 0
        this.mapper = fulfillmentUtils
    }

    constructor(sessionMapper: SessionMapper) {
        this.version = 1
        this.mapper = sessionMapper
    }

    @Throws(JSONException::class)
    override fun append(
        sessionCache: SessionCacheModel,
        sessionJson: JSONObject
    ) {
        when (this.version) {
            0 -> {
                // Nothing is written when there are no counters or the total is zero or less, so
                // "cps" is absent rather than empty.
                val spansFields = sessionCache.counters ?: return
                if (spansFields.syriVexTotalCount <= 0) {
                    return
                }
                val syriVexJson = JSONObject()
                val numOfTracesInDb = sessionCache.syriVex?.size ?: 0
                // Counts spans that were neither stored nor dropped. For example, a total of 10
                // with 3 spans in the cache and 2 dropped gives 5, which is written; a zero or
                // negative result is left out.
                val dcsl = spansFields.syriVexTotalCount - numOfTracesInDb - spansFields.syriVexDroppedCount
                if (dcsl > 0) {
                    syriVexJson.put("dcsl", dcsl)
                }
                val dcrl = spansFields.syriVexDroppedCount
                if (dcrl > 0) {
                    syriVexJson.put("dcrl", dcrl)
                }
                // Add the compose spans.
                val syriVexListJson =
                    (mapper as FulfillmentUtils).toJsonArray(sessionCache.syriVex) as JSONArray?
                if (syriVexListJson != null) {
                    // "cl" goes in only when the mapper returned an array; the counts above are
                    // kept either way.
                    syriVexJson.put("cl", syriVexListJson)
                }
                // Add syriVex objects to session JSON.
                sessionJson.put("cps", syriVexJson)
            }
            else -> {
                val listCMBRecord = sessionCache.uiTraces
                // A null or empty trace list gives null here, so "uil" is left out below.
                val uisJson: JSONArray? = if (listCMBRecord?.isNotEmpty() == true) {
                    val mapper: SessionMapper = mapper as SessionMapper
                    val cmuilJson = JSONArray()
                    for (record in listCMBRecord) {
                        val timerJson = JSONObject()
                        timerJson.put("n", record.name)
                        timerJson.put("dmus", record.durationMicros)
                        val ldd = record.largeDropsDuration
                        val sdd = record.smallDropsDuration
                        // Both durations are written only when neither is -1, so one never appears
                        // without the other.
                        if (ldd != -1L && sdd != -1L) {
                            timerJson.put("ldd", ldd)
                            timerJson.put("sdd", sdd)
                        }
                        timerJson.put("ud", record.userDefined)
                        timerJson.put("st", record.startTime)
                        timerJson.put("rr", record.refreshRate)
                        val bl = record.batteryLevel
                        // A level of -1 is treated as absent and left out.
                        if (bl != -1) {
                            timerJson.put("bl", bl)
                        }
                        val cn = record.containerName
                        if (cn != null) {
                            timerJson.put("cn", cn)
                        }
                        val snt = record.screenTitle
                        if (snt != null) {
                            timerJson.put("snt", snt)
                        }
                        val o = record.orientation
                        if (o != null) {
                            timerJson.put("o", o)
                        }
                        val mn = record.moduleName
                        if (mn != null) {
                            timerJson.put("mn", mn)
                        }
                        val pws = record.powerSaveMode
                        if (pws != null) {
                            timerJson.put("pws", pws)
                        }
                        val slowFrame = record.screenLoading
                        // The "sl" object is written only when the mapper has a loadingsConfig;
                        // otherwise it is dropped even if the record has screen-loading data.
                        if (slowFrame != null && mapper.loadingsConfig != null) {
                            val stackTrace = slowFrame.type
                            val sdkTrace = slowFrame.stages
                            val slowFrameJson = JSONObject()
                            slowFrameJson.put("dmus", slowFrame.durationMicros)
                            slowFrameJson.put("st", slowFrame.startTime)
                            if (stackTrace != null) {
                                slowFrameJson.put("t", stackTrace)
                            }
                            if (sdkTrace != null) {
                                val stgsJson = JSONObject()
                                // Each stage value is wrapped in a one-element array under its
                                // key. For example, a stage "a" with value 120 becomes "a": [120].
                                for ((key, value) in sdkTrace) {
                                    val list = JSONArray()
                                    list.put(value)
                                    stgsJson.put(key, list)
                                }
                                slowFrameJson.put("stgs", stgsJson)
                            }
                            timerJson.put("sl", slowFrameJson)
                        }
                        val windowListeners = record.webViews
                        // "wv" is added only when the web-view mapper returns an array.
                        val windowListenersJson = mapper.webViewMapper.toJsonArray(windowListeners)
                        if (windowListenersJson != null) {
                            timerJson.put("wv", windowListenersJson)
                        }
                        cmuilJson.put(timerJson)
                    }
                    cmuilJson
                } else {
                    null
                }
                val n = sessionCache.counters
                val uiJson =
                    if ((n?.uiTracesTotalCount ?: 0) > 0 || uisJson != null) JSONObject() else null
                uiJson?.also { ui ->
                    sessionCache.counters?.also { n ->
                        val dcra = n.uiTracesDroppedCount
                        if (dcra != 0) {
                            ui.put("dcrl", dcra)
                        }
                        // Traces neither dropped nor stored. For example, a total of 8 with 1
                        // dropped and 4 stored gives 3. Unlike the compose branch, any non-zero
                        // value is written, negatives included.
                        val dcsl =
                            n.uiTracesTotalCount - n.uiTracesDroppedCount - (sessionCache.uiTraces?.size ?: 0)
                        if (dcsl != 0) {
                            ui.put("dcsl", dcsl)
                        }
                    }
                    sessionCache.counters?.also { n ->
                        val wvDcrl = n.webViewsDroppedCount
                        if (wvDcrl != 0) {
                            ui.put("wv_dcrl", wvDcrl)
                        }
                        // The same sum for web views: a total of 6 with 2 counted in the cache and
                        // 1 dropped gives 3.
                        val wvDcsl = n.webViewsTotalCount - sessionCache.countWebViews() - n.webViewsDroppedCount
                        if (wvDcsl != 0) {
                            ui.put("wv_dcsl", wvDcsl)
                        }
                    }
                    // "uil" goes in after the counts, and only when records were mapped.
                    if (uisJson != null) {
                        ui.put("uil", uisJson)
                    }
                    sessionJson.put("uis", ui)
                }
            }
        }
    }
}
