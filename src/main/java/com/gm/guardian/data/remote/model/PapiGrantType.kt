/*
 * Each constant carries its literal grant string: a plain word or an OAuth URN.
 */
package com.gm.guardian.data.remote.model

enum class PapiGrantType(val grant: String) {
    PASSWORD("password"),
    BEARER("urn:ietf:params:oauth:grant-type:jwt-bearer")
}
