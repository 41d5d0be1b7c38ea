/*
 * Holds a single File, with Moshi asked to build its JSON adapter.
 */
package com.gm.guardian.data.remote.guardian.model

import java.io.File
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ScrutinizerZipFile constructor(
    val zipFile: File
)
