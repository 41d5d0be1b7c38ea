/*
 * Lists the three country codes US, CA and MX.
 */
package com.gm.guardian.data.remote.guardian.model

enum class CountryType {
    US,
    CA,
    MX
}
