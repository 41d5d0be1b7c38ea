package com.gm.guardian.data.local

/**
 * Builds the event key with extraData. The three tap actions place extraData before their suffix;
 * for example, "2" gives "onstarguardian.familymember2.tap_call". Every other event ignores
 * extraData and returns eventKey.
 */
fun GuardianAdobeEvents.addExtraData(extraData: String): String {
    return when (this) {
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_STATE_ADOBE -> "onstarguardian.familymember$extraData"
        GuardianAdobeEvents.OG_HOME_SCREEN_TAP_FAMILY_MEMBER_X_ACTION_ADOBE -> "onstarguardian.homescreen.tap_familymember$extraData"
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_DIRECTIONS_ACTION_ADOBE -> "onstarguardian.familymember$extraData" + ".tap_directions"
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_CALL_ACTION_ADOBE -> "onstarguardian.familymember$extraData" + ".tap_call"
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_MESSAGE_ACTION_ADOBE -> "onstarguardian.familymember$extraData" + ".tap_message"
        GuardianAdobeEvents.OG_ALEXA_LOCATED_TAP_ADDRESS_X_ACTION_ADOBE -> "onstarguardian.alexa_located.tap_address$extraData"
        GuardianAdobeEvents.OG_ADDRESS_SEARCH_TAP_ADDRESS_OPTION_X_ACTION_ADOBE -> "onstarguardian.address_search.tap_address_option$extraData"
        GuardianAdobeEvents.OG_CONNECT_ONSTAR_HOME_LOCATED_TAP_ADDRESS_ACTION_ADOBE -> "onstarguardian.alexa_located.tap_address$extraData"
        else -> eventKey
    }
}
