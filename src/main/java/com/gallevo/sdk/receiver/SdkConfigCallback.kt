/*
 * Handles the end of an SDK configuration fetch by resolving an authentication response from the
 * stored configuration and the device's ANDROID_ID. It stores the response when its status is
 * InitStatus.OK and resets GallevoImpl otherwise. The value passed to onResult is not read.
 */
package com.gallevo.sdk.receiver

import android.content.Context
import android.provider.Settings
import android.util.Log
import com.gallevo.sdk.core.AuthenticateResponse
import com.gallevo.sdk.core.InitStatus
import com.gallevo.sdk.core.ResultCallback3
import com.gallevo.sdk.core.SdkUtils
import com.gallevo.sdk.core.ZdThreads
import com.gallevo.sdk.core.GallevoImpl
import com.gallevo.sdk.database.SdkPreferences

internal class SdkConfigCallback(@JvmField internal val appContext: Context, @JvmField internal val deviceContext: Context) : ResultCallback3 {
    override fun onResult(value: Any?) {
        val sdkPreferences = SdkPreferences.getInstance(appContext)
        val deviceId: String =
            Settings.Secure.getString(appContext.contentResolver, Settings.Secure.ANDROID_ID)
        val authResponse =
            AuthenticateResponse.resolveAuthResponse(
                appContext, sdkPreferences, sdkPreferences.gallevoConfiguration, deviceId)
        // A null response counts as a failure, like any status other than OK, and leads to the
        // reset.
        if (authResponse != null && authResponse.sdkAuthStatusCode === InitStatus.OK) {
            SdkUtils.logDebug(
                "PublicAPIUtility",
                "handleSdkConfigSchemaVersionChange",
                "Sdk config fetched. Setting auth response")
            sdkPreferences.handleAuthenticationResult(authResponse)
        } else {
            SdkUtils.logMessage(
                "PublicAPIUtility",
                "handleSdkConfigSchemaVersionChange",
                Log.ERROR,
                null as Throwable?,
                "Couldn't fetch sdk config. Tearing down the sdk.")
            GallevoImpl.reset(appContext)
        }
        // Posted on both branches, so the ServiceActionTask runs after either storing the auth
        // result or resetting.
        ZdThreads.post(appContext, ServiceActionTask(this, 4))
    }
}
