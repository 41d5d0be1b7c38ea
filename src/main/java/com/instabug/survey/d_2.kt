package com.instabug.survey

import app.model.CountryInfo

/** Hears the country the user's location was resolved to. */
interface d_2 {
    fun a(countryInfo: CountryInfo)
}
