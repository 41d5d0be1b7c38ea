package com.gm.guardian.data.remote.guardian.model

/** Reason for ineligibility */
enum class IneligibilityReason {
  PACKAGE,
  LOCATION
}
