package app.roadside.vehicleinfo

/** What the vehicle screens and the eligibility check ask for next. */
enum class EligibilityCheckMode { SHOULD_CHECK_ELIGIBILITY_CALL, HAS_WEB_SSO_URL_ERROR, SHOW_CALL_ADVISOR_DIALOG }
