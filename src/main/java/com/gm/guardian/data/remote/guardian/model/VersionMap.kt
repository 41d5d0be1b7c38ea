/*
 * Wraps a map from string keys to DeprecationNotification and registers it as a Retainable under
 * the VERSION_MAP key.
 */
package com.gm.guardian.data.remote.guardian.model

import com.gm.guardian.data.cache.Retainable
import com.gm.guardian.data.cache.RetainableKey
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VersionMap(
  val map: Map<String, DeprecationNotification>
) : Retainable(
  RetainableKey.VERSION_MAP
)
