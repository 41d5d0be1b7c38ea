/*
 * Carries the result of authenticating the SDK: the config bytes, an InitStatus, and whether the
 * result was parsed from the given response or taken from stored preferences. resolveAuthResponse
 * chooses the source by comparing the incoming GallevoConfiguration with what SdkPreferences
 * holds, and request is a thin entry point over it. Equality and hashing cover the status and
 * config contents but not the source flag.
 */
package com.gallevo.sdk.core;

import android.content.Context;

import app.widget.CommonUtils;

import com.gallevo.sdk.database.SdkPreferences;
import drive.data.GallevoConfiguration;

import java.util.Arrays;

/**
 * This class represents a response from authenticate endpoint.
 */
public final class AuthenticateResponse {
    public final byte[] sdkConfig;
    public final InitStatus sdkAuthStatusCode;
    /**
     * Mutable and set by resolveAuthResponse after construction; it is left out of equals and
     * hashCode, so a stored and a parsed response with the same data compare equal.
     */
    public boolean isNetworkResponse = false;

    public AuthenticateResponse(byte[] sdkConfig, InitStatus sdkAuthStatusCode) {
        this.sdkConfig = sdkConfig;
        this.sdkAuthStatusCode = sdkAuthStatusCode;
    }

    public static AuthenticateResponse resolveAuthResponse(Context context, SdkPreferences sdkPreferences, GallevoConfiguration uploadConfig, String str) {
        AuthenticateResponse authenticateResponse = null;

        // The response is parsed when the stored config is below version three, the driver differs
        // from the stored one, or no successful authentication has been recorded (timestamp -1).
        // Otherwise the stored bytes are reused with status OK, and null is returned if no stored
        // config exists.
        if (
                !SdkUtils.isVersionThreeOrHigher(sdkPreferences.getSdkConfig()) ||
                        !SdkUtils2.isSameDriver(uploadConfig, sdkPreferences.getGallevoConfiguration()) ||
                        sdkPreferences.getLastAuthenticationSuccessTimestamp() == -1
        ) {
            authenticateResponse = SdkUtils2.parseAuthResponse(context, uploadConfig, str);
            authenticateResponse.isNetworkResponse = true;
        } else if (sdkPreferences.getSdkConfig() != null) {
            authenticateResponse = new AuthenticateResponse(sdkPreferences.getSdkConfigBytes(), InitStatus.OK);
            authenticateResponse.isNetworkResponse = false;
        }
        return authenticateResponse;
    }

    /** The setup request: asks the SDK server to authenticate this driver's configuration. */
    public static AuthenticateResponse request(Context context, SdkPreferences sdkPreferences, GallevoConfiguration uploadConfig, String token) {
        return resolveAuthResponse(context, sdkPreferences, uploadConfig, token);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AuthenticateResponse)) {
            return false;
        }
        AuthenticateResponse authenticateResponse = (AuthenticateResponse) o;
        return this.sdkAuthStatusCode == authenticateResponse.sdkAuthStatusCode && Arrays.equals(this.sdkConfig, authenticateResponse.sdkConfig);
    }

    @Override
    public final int hashCode() {
        // A null status contributes 0, which keeps the hash consistent with equals, where two null
        // statuses match.
        return ((this.sdkAuthStatusCode != null ? this.sdkAuthStatusCode.hashCode() : 0) * 31) + Arrays.hashCode(this.sdkConfig);
    }

    @Override
    public final String toString() {
        return CommonUtils.appendBooleanChar(NetworkUtils.createLogBuilder("GallevoAuthenticateResponse{sdkAuthStatusCode=").append(this.sdkAuthStatusCode).append(", sdkConfig=").append(SdkUtils.fromBinary(this.sdkConfig)).append(", isNetworkResponse="), this.isNetworkResponse, '}');
    }
}
