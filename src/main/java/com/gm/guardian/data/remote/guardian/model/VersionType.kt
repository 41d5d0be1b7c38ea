/*
 * Names four version kinds: ANDROID, PRIVACY, TERMS and MOTORCYCLE_CONSENT.
 */
package com.gm.guardian.data.remote.guardian.model

enum class VersionType {
  ANDROID,
  PRIVACY,
  TERMS,
  MOTORCYCLE_CONSENT
}
