/*
 * Fetches the web SSO URL for enrollment and publishes it through urlState. Before publishing, it
 * attaches a JSON state parameter carrying the account number, country code, device language and
 * offering codes. URLs containing checkoutRedirect are published unchanged. A failed fetch hides
 * the progress indicator, then either routes to account loading when the loading-indicator flag is
 * on or exposes the error through apiError.
 */
package app.enrollment

import app.roadside.vehicleinfo.EligibilityCheckMode
import android.content.res.Resources
import android.net.Uri
import com.gm.guardian.data.remote.guardian.model.GuardianBodyResponse
import com.gm.guardian.util.FeatureFlag
import com.onstar.guardian.R
import org.json.JSONArray
import org.json.JSONObject

suspend fun EnrollmentViewModel.loadWebSsoUrl() {
        when (val response = customerRepository.fetchWebSsoUrl()) {
            is GuardianBodyResponse.Success -> {
                val urlString = response.data
                val profile = userDataManager.profile
                val account = profile?.accountNumber
                val countryCode = profile?.countryCode
                val offerings = userDataManager.getOffering()
                var uri = Uri.parse(urlString)
                if (!urlString.contains("checkoutRedirect")) {
                    // JSONObject.put removes a key whose value is null. A missing profile
                    // therefore leaves accountNumber and countryCode out of the state rather than
                    // writing null.
                    val json =
                        JSONObject().apply {
                            put("accountNumber", account)
                            put("countryCode", countryCode)
                            put(
                                "deviceLanguage",
                                Resources.getSystem().configuration.locales[0].language,
                            )
                            put("offeringCodes", JSONArray(offerings))
                        }.toString()
                    // The query is rebuilt from scratch so that state keeps its original position:
                    // ?a=1&state=x&b=2 becomes ?a=1&state={json}&b=2. Each name is written once
                    // with its first value, so repeated parameters collapse to one.
                    val builder = uri.buildUpon().clearQuery()
                    var stateSet = false
                    uri.queryParameterNames.forEach { key ->
                        if (key == "state") {
                            builder.appendQueryParameter(key, json)
                            stateSet = true
                        } else {
                            builder.appendQueryParameter(key, uri.getQueryParameter(key))
                        }
                    }
                    // If the URL had no state parameter, the JSON is appended at the end.
                    if (!stateSet) builder.appendQueryParameter("state", json)
                    uri = builder.build()
                }
                urlState.value = uri.toString()
            }
            is GuardianBodyResponse.Error -> {
                val guardianError = response.apiError.type()
                // The indicator is hidden before either error path runs.
                shouldShowProgressIndicator.value = false
                if (isFeatureFlagEnabled(FeatureFlag.MOB_LOADINGINDICATOR_2209)) {
                    userDataManager.eligibilityCheckMode = EligibilityCheckMode.HAS_WEB_SSO_URL_ERROR
                    navigate(R.id.action_enrollment_to_account_loading)
                } else {
                    apiError.value = guardianError
                }
            }
        }
    }
