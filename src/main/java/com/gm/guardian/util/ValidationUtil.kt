/*
 * Reads lists of rejected email servers and domain names from a bundled JSON asset and stores each
 * list as one string with entries separated by '|'.
 */
package com.gm.guardian.util

import android.content.Context
import org.json.JSONObject

class ValidationUtil(appContext: Context) {
    var invalidEmailServers: String = "\\\$"
    var invalidDomainNames: String = "\\\$"

    init {
        // Defaults stay in place when the asset is missing or malformed
        val jsonObject = try {
            val json = appContext.assets.open("invalid_email_options.json").bufferedReader().use { it.readText() }
            JSONObject(json)
        } catch (e: Exception) {
            null
        }
        jsonObject?.let {
            // JSONArray.join quotes string entries, so ["a.com","b.com"] first becomes
            // "a.com"|"b.com", and stripping quotes leaves a.com|b.com.
            invalidEmailServers = it.getJSONArray("invalidEmailServerList").join("|").replace("\"", "")
            invalidDomainNames = it.getJSONArray("invalidDomainNameList").join("|").replace("\"", "")
        }
    }
}
