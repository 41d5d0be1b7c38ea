/*
 * Lists ten screen identifiers as enum constants, declared in fixed order.
 */
package com.gm.guardian.data.remote.guardian.model.crm

enum class ScreenEnum {
  HOME, ROADSIDE, FAMILY, SHARE_CODE, PLANS, SETTINGS, TUTORIAL, TERMS, PRIVACY, SAVED_LOCATIONS
}
