/*
 * Wraps a list of Version entries and passes RetainableKey.BOOTSTRAP_VERSIONS to its Retainable
 * base.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BootstrapVersions(val versions: List<Version>) : Retainable(RetainableKey.BOOTSTRAP_VERSIONS)
