/*
 * Copies a NetworkLog into a NetworkLogSnapshot and parses each non-null header string as a JSON
 * object into a map. Null headers stay null, and malformed JSON makes JSONObject throw.
 */
package network

import app.brilaro.Logger2
import networklog.NetworkLog
import org.json.JSONObject

internal object NetworkLogMapper {

    fun toSnapshot(networkLog: NetworkLog): NetworkLogSnapshot =
        NetworkLogSnapshot(
            url = networkLog.url,
            requestHeaders = networkLog.requestHeaders?.let { Logger2.toMap(JSONObject(it)) },
            requestBody = networkLog.requestBody,
            responseHeaders = networkLog.responseHeaders?.let { Logger2.toMap(JSONObject(it)) },
            response = networkLog.response,
            responseCode = networkLog.responseCode
        )
}
