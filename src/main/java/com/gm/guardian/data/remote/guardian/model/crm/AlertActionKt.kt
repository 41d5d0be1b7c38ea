/*
 * Maps the screen target of an alert action to a navigation action resource id. The when has no
 * else branch, so every ScreenEnum constant must be listed here.
 */
@file:JvmName("AlertActionKt")

package com.gm.guardian.data.remote.guardian.model.crm

import com.onstar.guardian.R

fun ScreenEnum.getNavigationPath(): Int? {
    return when (this) {
        // HOME and TUTORIAL have no action id and yield null, so callers must handle a null
        // result.
        ScreenEnum.HOME, ScreenEnum.TUTORIAL -> null
        ScreenEnum.ROADSIDE -> R.id.action_nav_fragment_home_to_nav_roadside
        ScreenEnum.FAMILY -> R.id.action_home_to_my_family
        ScreenEnum.SHARE_CODE -> R.id.action_nav_to_add_member_fragment
        ScreenEnum.PLANS -> R.id.action_home_to_plans
        ScreenEnum.SETTINGS -> R.id.action_home_to_settings
        ScreenEnum.TERMS -> R.id.action_home_to_terms
        ScreenEnum.PRIVACY -> R.id.action_home_to_privacy
        ScreenEnum.SAVED_LOCATIONS -> R.id.action_home_to_saved_location_details
    }
}
