/*
 * Defines the analytics keys the app reports, as an enum whose entries each carry a dotted key
 * string, plus an extension that builds keys needing a runtime suffix. Screen entries hold a base
 * such as onstarguardian.welcome. Action entries build their key during enum initialization by
 * appending a .tap_ segment to a screen entry's eventKey, so each action depends on that screen
 * entry being declared above it. A few entries are declared with a blank key. For those,
 * addExtraData returns a key composed from its argument, while for every other entry it returns
 * eventKey unchanged.
 */
package com.gm.guardian.data.local

/**
 * Splices extraData directly after a fixed prefix with no separator, so the caller supplies any
 * delimiter. For example, with extraData "2", OG_FAMILY_MEMBER_X_TAP_CALL_ACTION_ADOBE yields
 * onstarguardian.familymember2.tap_call. Only the eight entries listed in the when get a composed
 * key. Any other entry returns its own eventKey and ignores extraData, so a new suffixed entry
 * needs its own branch here.
 */
fun GuardianAdobeEvents.addExtraData(extraData: String): String {
    // The else branch makes this when exhaustive, so adding enum entries never breaks compilation
    // here; new entries fall through to eventKey.
    return when (this) {
        // Matches OG_FAMILY_MEMBER_X_STATE_ADOBE, whose declared key is blank, so its full key
        // exists only through this branch.
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_STATE_ADOBE -> "onstarguardian.familymember$extraData"
        GuardianAdobeEvents.OG_HOME_SCREEN_TAP_FAMILY_MEMBER_X_ACTION_ADOBE -> "onstarguardian.homescreen.tap_familymember$extraData"
        // In this branch and the next two, the tap segment goes after extraData, so "2" yields
        // onstarguardian.familymember2.tap_directions. All three share the familymember prefix
        // with the state branch above.
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_DIRECTIONS_ACTION_ADOBE -> "onstarguardian.familymember$extraData" + ".tap_directions"
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_CALL_ACTION_ADOBE -> "onstarguardian.familymember$extraData" + ".tap_call"
        GuardianAdobeEvents.OG_FAMILY_MEMBER_X_TAP_MESSAGE_ACTION_ADOBE -> "onstarguardian.familymember$extraData" + ".tap_message"
        // Address picks append extraData straight after tap_address, so "1" gives
        // onstarguardian.alexa_located.tap_address1.
        GuardianAdobeEvents.OG_ALEXA_LOCATED_TAP_ADDRESS_X_ACTION_ADOBE -> "onstarguardian.alexa_located.tap_address$extraData"
        // With extraData "3", this gives onstarguardian.address_search.tap_address_option3.
        GuardianAdobeEvents.OG_ADDRESS_SEARCH_TAP_ADDRESS_OPTION_X_ACTION_ADOBE -> "onstarguardian.address_search.tap_address_option$extraData"
        // Builds the same string as the OG_ALEXA_LOCATED_TAP_ADDRESS_X_ACTION_ADOBE branch, so for
        // the same extraData the two entries report an identical key.
        GuardianAdobeEvents.OG_CONNECT_ONSTAR_HOME_LOCATED_TAP_ADDRESS_ACTION_ADOBE -> "onstarguardian.alexa_located.tap_address$extraData"
        else -> eventKey
    }
}


/**
 * eventKey is a var, so reassigning it at runtime changes that entry's key for every user in the
 * process. Action keys already derived from it were built once during enum initialization and keep
 * the old prefix.
 */
enum class GuardianAdobeEvents(var eventKey: String) {
    /**
     * Not matched by addExtraData, so it always reports its own blank key.
     */
    ADOBE_ACTION_EMPTY(""),
    /**
     * Unlike the other keys, this one carries no onstarguardian prefix, and no action entry
     * derives from it.
     */
    ADOBE_COUNTRY_KEY("country"),
    /**
     * The first four bases have EVENT in their names but play the same role as the STATE entries:
     * they are the prefixes that the get-started, welcome and account-menu actions extend.
     */
    OG_GET_STARTED_EVENT_ADOBE("onstarguardian.getstarted"),
    OG_WELCOME_EVENT_ADOBE("onstarguardian.welcome"),
    OG_ACCOUNT_MENU_EVENT_ADOBE("onstarguardian.accountmenu"),
    OG_ACCOUNT_MENU_MY_FAMILY_EVENT_ADOBE("onstarguardian.accountmenu.myfamily"),
    OG_ADD_MEMBER_STATE_ADOBE("onstarguardian.addmember"),
    OG_HOME_SCREEN_STATE_ADOBE("onstarguardian.homescreen"),
    OG_SELECT_SERVICE_STATE_ADOBE("onstarguardian.selectservice"),
    OG_EMERGENCY_CALL_STATE_ADOBE("onstarguardian.emergencycall"),
    OG_ROAD_SIDE_CALL_STATE_ADOBE("onstarguardian.roadsidecall"),
    OG_SIGN_UP_STATE_ADOBE("onstarguardian.sign_up"),
    OG_SIGN_IN_STATE_ADOBE("onstarguardian.sign_in"),
    OG_COUNTRY_SELECTION_STATE_ADOBE("onstarguardian.country_selection"),
    OG_USER_TERMS_STATE_ADOBE("onstarguardian.user_terms"),
    OG_PRIVACY_STATEMENT_STATE_ADOBE("onstarguardian.privacy_statement"),
    OG_FREE_TRIAL_STATE_ADOBE("onstarguardian.freetrial"),
    OG_CHECK_EMAIL_STATE_ADOBE("onstarguardian.check_email"),
    OG_YOUR_ADDRESS_STATE_ADOBE("onstarguardian.your_address"),
    OG_CREATING_ACCOUNT_STATE_ADOBE("onstarguardian.creating_account"),
    OG_SETUP_COMPLETE_STATE_ADOBE("onstarguardian.setup_complete"),
    OG_PERMISSIONS_STATE_ADOBE("onstarguardian.permissions"),
    OG_VERIFYMOBILE_STATE_ADOBE("onstarguardian.verifymobile"),
    OG_JOIN_WITH_CODE_STATE_ADOBE("onstarguardian.join_with_code"),
    OG_JOIN_FAMILY_STATE_ADOBE("onstarguardian.join_family"),
    OG_EXISTING_PLAN_STATE_ADOBE("onstarguardian.existing_plan"),
    OG_ACCOUNT_LINKING_STATE_ADOBE("onstarguardian.account_linking"),
    OG_HAVE_ALEXA_DEVICE_DIALOG_STATE_ADOBE("onstarguardian.have_alexa_device_dialog"),
    OG_SETTINGS_STATE_ADOBE("onstarguardian.settings"),
    OG_CONNECT_ONSTAR_ADVISOR_STATE_ADOBE("onstarguardian.connect_onstar_advisor"),
    OG_ALEXA_LOCATED_STATE_ADOBE("onstarguardian.alexa_located"),
    OG_ADDRESS_SEARCH_STATE_ADOBE("onstarguardian.address_search"),
    OG_SELECT_STATE_STATE_ADOBE("onstarguardian.select_state"),
    OG_LINK_AMAZON_STATE_ADOBE("onstarguardian.link_amazon"),
    OG_LINK_AMAZON_SUCCESS_STATE_ADOBE("onstarguardian.link_amazon_success"),
    OG_LINK_AMAZON_FAILED_STATE_ADOBE("onstarguardian.link_amazon_failed"),
    OG_CURRENTLY_UNAVAILABLE_STATE_ADOBE("onstarguardian.currently_unavailable"),
    OG_AMAZON_ALEXA_STATE_ADOBE("onstarguardian.amazon_alexa"),
    OG_UNLINK_AMAZON_ACCOUNT_STATE_ADOBE("onstarguardian.unlink_amazon_account"),
    OG_UNLINK_AMAZON_ACCOUNT_SUCCESS_STATE_ADOBE("onstarguardian.unlink_amazon_account_success"),
    OG_LEGAL_TERMS_STATE_ADOBE("onstarguardian.legal_terms"),
    OG_USER_TERMS_SKILL_STATE_ADOBE("onstarguardian.user_terms_skill"),
    OG_PRIVACY_STATEMENT_SKILL_STATE_ADOBE("onstarguardian.privacy_statement_skill"),
    /**
     * Declared blank. Its key is composed only by addExtraData, from onstarguardian.familymember
     * plus the caller's suffix.
     */
    OG_FAMILY_MEMBER_X_STATE_ADOBE(""),
    /**
     * Entry initializers run in declaration order, so this template reads a key that is already
     * set and resolves to onstarguardian.getstarted.tap_get_started. Referencing an entry declared
     * further down would read it before its constructor has run.
     */
    OG_GET_STARTED_TAP_GET_STARTED_ACTION_ADOBE("${OG_GET_STARTED_EVENT_ADOBE.eventKey}.tap_get_started"),
    OG_WELCOME_TAP_BACK_ACTION_ADOBE("${OG_WELCOME_EVENT_ADOBE.eventKey}.tap_back"),
    OG_WELCOME_TAP_EMAIL_ACTION_ADOBE("${OG_WELCOME_EVENT_ADOBE.eventKey}.tap_email"),
    OG_WELCOME_TAP_NEXT_ACTION_ADOBE("${OG_WELCOME_EVENT_ADOBE.eventKey}.tap_next"),
    OG_WELCOME_TAP_NEED_HELP_ACTION_ADOBE("${OG_WELCOME_EVENT_ADOBE.eventKey}.tap_need_help"),
    OG_WELCOME_TAP_PRIVACY_LINK_ACTION_ADOBE("${OG_WELCOME_EVENT_ADOBE.eventKey}.tap_privacy_link"),
    /**
     * Sign-up actions resolve under onstarguardian.sign_up, so tap_back becomes
     * onstarguardian.sign_up.tap_back. Sign-in uses a different base, so the two tap_back entries
     * report distinct keys.
     */
    OG_SIGN_UP_TAP_BACK_ACTION_ADOBE("${OG_SIGN_UP_STATE_ADOBE.eventKey}.tap_back"),
    OG_SIGN_UP_TAP_FIRST_NAME_ACTION_ADOBE("${OG_SIGN_UP_STATE_ADOBE.eventKey}.tap_first_name"),
    OG_SIGN_UP_TAP_LAST_NAME_ACTION_ADOBE("${OG_SIGN_UP_STATE_ADOBE.eventKey}.tap_last_name"),
    OG_SIGN_UP_TAP_PASSWORD_ACTION_ADOBE("${OG_SIGN_UP_STATE_ADOBE.eventKey}.tap_password"),
    OG_SIGN_UP_TAP_NEXT_ACTION_ADOBE("${OG_SIGN_UP_STATE_ADOBE.eventKey}.tap_next"),
    OG_SIGN_IN_TAP_BACK_ACTION_ADOBE("${OG_SIGN_IN_STATE_ADOBE.eventKey}.tap_back"),
    OG_SIGN_IN_TAP_PASSWORD_ACTION_ADOBE("${OG_SIGN_IN_STATE_ADOBE.eventKey}.tap_password"),
    OG_SIGN_IN_TAP_SIGN_IN_ACTION_ADOBE("${OG_SIGN_IN_STATE_ADOBE.eventKey}.tap_sign_in"),
    OG_SIGN_IN_TAP_NEED_HELP_ACTION_ADOBE("${OG_SIGN_IN_STATE_ADOBE.eventKey}.tap_need_help"),
    /**
     * The country taps differ only in their last segment, for example
     * onstarguardian.country_selection.tap_canada.
     */
    OG_COUNTRY_SELECTION_TAP_BACK_ACTION_ADOBE("${OG_COUNTRY_SELECTION_STATE_ADOBE.eventKey}.tap_back"),
    OG_COUNTRY_SELECTION_TAP_USA_ACTION_ADOBE("${OG_COUNTRY_SELECTION_STATE_ADOBE.eventKey}.tap_usa"),
    OG_COUNTRY_SELECTION_TAP_CANADA_ACTION_ADOBE("${OG_COUNTRY_SELECTION_STATE_ADOBE.eventKey}.tap_canada"),
    OG_COUNTRY_SELECTION_TAP_MEXICO_ACTION_ADOBE("${OG_COUNTRY_SELECTION_STATE_ADOBE.eventKey}.tap_mexico"),
    OG_COUNTRY_SELECTION_TAP_NEXT_ACTION_ADOBE("${OG_COUNTRY_SELECTION_STATE_ADOBE.eventKey}.tap_next"),
    /**
     * tap_accept here gives onstarguardian.user_terms.tap_accept. The skill variants near the end
     * extend onstarguardian.user_terms_skill instead, so equal suffixes still give distinct keys.
     */
    OG_USER_TERMS_TAP_BACK_ACTION_ADOBE("${OG_USER_TERMS_STATE_ADOBE.eventKey}.tap_back"),
    OG_USER_TERMS_TAP_SHARE_ACTION_ADOBE("${OG_USER_TERMS_STATE_ADOBE.eventKey}.tap_share"),
    OG_USER_TERMS_TAP_DECLINE_ACTION_ADOBE("${OG_USER_TERMS_STATE_ADOBE.eventKey}.tap_decline"),
    OG_USER_TERMS_TAP_ACCEPT_ACTION_ADOBE("${OG_USER_TERMS_STATE_ADOBE.eventKey}.tap_accept"),
    OG_PRIVACY_STATEMENT_TAP_BACK_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_STATE_ADOBE.eventKey}.tap_back"),
    OG_PRIVACY_STATEMENT_TAP_SHARE_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_STATE_ADOBE.eventKey}.tap_share"),
    OG_PRIVACY_STATEMENT_TAP_DECLINE_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_STATE_ADOBE.eventKey}.tap_decline"),
    OG_PRIVACY_STATEMENT_TAP_ACCEPT_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_STATE_ADOBE.eventKey}.tap_accept"),
    OG_FREE_TRIAL_TAP_SIGNUP_DETAILS_ACTION_ADOBE("${OG_FREE_TRIAL_STATE_ADOBE.eventKey}.tap_signup_details"),
    OG_FREE_TRIAL_TAP_TRY_NOW_ACTION_ADOBE("${OG_FREE_TRIAL_STATE_ADOBE.eventKey}.tap_try_now"),
    OG_FREE_TRIAL_TAP_JOIN_WITH_CODE_ACTION_ADOBE("${OG_FREE_TRIAL_STATE_ADOBE.eventKey}.tap_join_with_code"),
    OG_FREE_TRIAL_TAP_SIGN_OUT_ACTION_ADOBE("${OG_FREE_TRIAL_STATE_ADOBE.eventKey}.tap_sign_out"),
    OG_FREE_TRIAL_TAP_CALL_ADVISOR_ACTION_ADOBE("${OG_FREE_TRIAL_STATE_ADOBE.eventKey}.tap_call_advisor"),
    OG_CHECK_EMAIL_TAP_BACK_ACTION_ADOBE("${OG_CHECK_EMAIL_STATE_ADOBE.eventKey}.tap_back"),
    OG_CHECK_EMAIL_TAP_RESEND_EMAIL_ACTION_ADOBE("${OG_CHECK_EMAIL_STATE_ADOBE.eventKey}.tap_resend_email"),
    /**
     * The entry name says EMAILS but the suffix is tap_go_to_email, giving
     * onstarguardian.check_email.tap_go_to_email. The reported key follows the string, not the
     * name.
     */
    OG_CHECK_EMAIL_TAP_GO_TO_EMAILS_ACTION_ADOBE("${OG_CHECK_EMAIL_STATE_ADOBE.eventKey}.tap_go_to_email"),
    OG_YOUR_ADDRESS_TAP_BACK_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_back"),
    OG_YOUR_ADDRESS_TAP_STREET_ADDRESS1_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_street_address1"),
    OG_YOUR_ADDRESS_TAP_STREET_ADDRESS2_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_street_address2"),
    OG_YOUR_ADDRESS_TAP_CITY_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_city"),
    OG_YOUR_ADDRESS_TAP_STATE_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_state"),
    OG_YOUR_ADDRESS_TAP_ZIP_CODE_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_zip_code"),
    OG_YOUR_ADDRESS_TAP_SAVE_ADDRESS_ACTION_ADOBE("${OG_YOUR_ADDRESS_STATE_ADOBE.eventKey}.tap_save_address"),
    OG_JOIN_WITH_CODE_TAP_BACK_ACTION_ADOBE("${OG_JOIN_WITH_CODE_STATE_ADOBE.eventKey}.tap_back"),
    OG_JOIN_WITH_CODE_TAP_ENTER_CODE_ACTION_ADOBE("${OG_JOIN_WITH_CODE_STATE_ADOBE.eventKey}.tap_enter_code"),
    OG_JOIN_WITH_CODE_TAP_SUBMIT_ACTION_ADOBE("${OG_JOIN_WITH_CODE_STATE_ADOBE.eventKey}.tap_submit"),
    OG_JOIN_FAMILY_TAP_BACK_ACTION_ADOBE("${OG_JOIN_FAMILY_STATE_ADOBE.eventKey}.tap_back"),
    OG_JOIN_FAMILY_TAP_MORE_ACTION_ADOBE("${OG_JOIN_FAMILY_STATE_ADOBE.eventKey}.tap_more"),
    OG_JOIN_FAMILY_TAP_JOIN_ACTION_ADOBE("${OG_JOIN_FAMILY_STATE_ADOBE.eventKey}.tap_join"),
    OG_JOIN_FAMILY_TAP_DECLINE_ACTION_ADOBE("${OG_JOIN_FAMILY_STATE_ADOBE.eventKey}.tap_decline"),
    OG_EXISTING_PLAN_TAP_BACK_ACTION_ADOBE("${OG_EXISTING_PLAN_STATE_ADOBE.eventKey}.tap_back"),
    OG_EXISTING_PLAN_TAP_CREATE_FAMILY_ACTION_ADOBE("${OG_EXISTING_PLAN_STATE_ADOBE.eventKey}.tap_create_family"),
    OG_EXISTING_PLAN_TAP_JOIN_FAMILY_ACTION_ADOBE("${OG_EXISTING_PLAN_STATE_ADOBE.eventKey}.tap_join_family"),
    /**
     * Built on OG_VERIFYMOBILE_STATE_ADOBE, whose key has no underscore. These entries therefore
     * resolve as onstarguardian.verifymobile.tap_back and so on, although their names spell
     * VERIFY_MOBILE.
     */
    OG_VERIFY_MOBILE_TAP_BACK_ACTION_ADOBE("${OG_VERIFYMOBILE_STATE_ADOBE.eventKey}.tap_back"),
    OG_VERIFY_MOBILE_TAP_ENTER_MOBILE_ACTION_ADOBE("${OG_VERIFYMOBILE_STATE_ADOBE.eventKey}.tap_enter_mobile"),
    OG_VERIFY_MOBILE_TAP_SEND_ACTION_ADOBE("${OG_VERIFYMOBILE_STATE_ADOBE.eventKey}.tap_send"),
    OG_VERIFY_MOBILE_TAP_RESEND_ACTION_ADOBE("${OG_VERIFYMOBILE_STATE_ADOBE.eventKey}.tap_resend"),
    OG_VERIFY_MOBILE_TAP_VERIFICATION_ACTION_ADOBE("${OG_VERIFYMOBILE_STATE_ADOBE.eventKey}.tap_verification_code"),
    OG_VERIFY_MOBILE_TAP_NEXT_ACTION_ADOBE("${OG_VERIFYMOBILE_STATE_ADOBE.eventKey}.tap_next"),
    /**
     * These entries are named PERMISSION but extend OG_PERMISSIONS_STATE_ADOBE, so the location
     * tap gives onstarguardian.permissions.tap_location.
     */
    OG_PERMISSION_TAP_BACK_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_back"),
    /**
     * Its name lacks TAP, yet its key still ends in .tap_physical_activity like the other
     * permission entries.
     */
    OG_PERMISSION_PHYSICAL_ACTIVITY_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_physical_activity"),
    OG_PERMISSION_TAP_MICROPHONE_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_microphone"),
    OG_PERMISSION_TAP_CALL_MANAGEMENT_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_call_management"),
    OG_PERMISSION_TAP_BATTERY_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_battery"),
    OG_PERMISSION_TAP_LOCATION_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_location"),
    OG_PERMISSION_TAP_GIVE_ONSTAR_ACCESS_ACTION_ADOBE("${OG_PERMISSIONS_STATE_ADOBE.eventKey}.tap_give_onstar_access"),
    OG_SETUP_COMPLETE_TAP_OK_ACTION_ADOBE("${OG_SETUP_COMPLETE_STATE_ADOBE.eventKey}.tap_ok"),
    OG_ACCOUNT_LINKING_TAP_BACK_ACTION_ADOBE("${OG_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_back"),
    OG_ACCOUNT_LINKING_TAP_ACCOUNT1_ACTION_ADOBE("${OG_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_account1"),
    OG_ACCOUNT_LINKING_TAP_ACCOUNT2_ACTION_ADOBE("${OG_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_account2"),
    OG_ACCOUNT_LINKING_TAP_ACCOUNT3_ACTION_ADOBE("${OG_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_account3"),
    OG_ACCOUNT_LINKING_TAP_NEXT_ACTION_ADOBE("${OG_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_next"),
    OG_ACCOUNT_MENU_TAP_VIEW_PROFILE_ACTION_ADOBE("${OG_ACCOUNT_MENU_EVENT_ADOBE.eventKey}.tap_view_profile"),
    OG_ACCOUNT_MENU_TAP_MY_FAMILY_ACTION_ADOBE("${OG_ACCOUNT_MENU_EVENT_ADOBE.eventKey}.tap_my_family"),
    /**
     * Named MY_LOCATION, but the suffix is plural: onstarguardian.accountmenu.tap_my_locations.
     */
    OG_ACCOUNT_MENU_TAP_MY_LOCATION_ACTION_ADOBE("${OG_ACCOUNT_MENU_EVENT_ADOBE.eventKey}.tap_my_locations"),
    OG_ACCOUNT_MENU_TAP_PLANS_ACTION_ADOBE("${OG_ACCOUNT_MENU_EVENT_ADOBE.eventKey}.tap_plans"),
    OG_ACCOUNT_MENU_TAP_SETTINGS_ACTION_ADOBE("${OG_ACCOUNT_MENU_EVENT_ADOBE.eventKey}.tap_settings"),
    OG_ACCOUNT_MENU_TAP_SIGN_OUT_ACTION_ADOBE("${OG_ACCOUNT_MENU_EVENT_ADOBE.eventKey}.tap_sign_out"),
    /**
     * Extends the nested base onstarguardian.accountmenu.myfamily, so this key has four segments:
     * onstarguardian.accountmenu.myfamily.tap_back.
     */
    OG_ACCOUNT_MENU_MY_FAMILY_TAP_BACK_ACTION_ADOBE("${OG_ACCOUNT_MENU_MY_FAMILY_EVENT_ADOBE.eventKey}.tap_back"),
    OG_ACCOUNT_MENU_MY_FAMILY_TAP_ADD_ACTION_ADOBE("${OG_ACCOUNT_MENU_MY_FAMILY_EVENT_ADOBE.eventKey}.tap_add"),
    OG_ADD_MEMBER_TAP_BACK_ACTION_ADOBE("${OG_ADD_MEMBER_STATE_ADOBE.eventKey}.tap_back"),
    OG_ADD_MEMBER_TAP_SHARE_CODE_ACTION_ADOBE("${OG_ADD_MEMBER_STATE_ADOBE.eventKey}.tap_share_code"),
    /**
     * Home-screen taps resolve under onstarguardian.homescreen, for example
     * onstarguardian.homescreen.tap_map_view.
     */
    OG_HOME_SCREEN_TAP_ACCOUNT_MENU_ACTION_ADOBE("${OG_HOME_SCREEN_STATE_ADOBE.eventKey}.tap_account_menu"),
    OG_HOME_SCREEN_TAP_ROADSIDE_ASSISTANCE_ACTION_ADOBE("${OG_HOME_SCREEN_STATE_ADOBE.eventKey}.tap_roadside_assistance"),
    OG_HOME_SCREEN_TAP_MAP_VIEW_ACTION_ADOBE("${OG_HOME_SCREEN_STATE_ADOBE.eventKey}.tap_map_view"),
    OG_HOME_SCREEN_TAP_CALL_ONSTAR_ACTION_ADOBE("${OG_HOME_SCREEN_STATE_ADOBE.eventKey}.tap_call_onstar"),
    OG_HOME_SCREEN_TAP_CALL_EMERGENCY_ACTION_ADOBE("${OG_HOME_SCREEN_STATE_ADOBE.eventKey}.tap_call_emergency"),
    /**
     * Blank like the other _X_ entries. addExtraData composes
     * onstarguardian.homescreen.tap_familymember followed by the suffix, so "3" gives
     * onstarguardian.homescreen.tap_familymember3.
     */
    OG_HOME_SCREEN_TAP_FAMILY_MEMBER_X_ACTION_ADOBE(""),
    /**
     * This entry and the next two share the blank declaration. Their keys come from addExtraData,
     * which puts the tap segment after extraData.
     */
    OG_FAMILY_MEMBER_X_TAP_DIRECTIONS_ACTION_ADOBE(""),
    OG_FAMILY_MEMBER_X_TAP_CALL_ACTION_ADOBE(""),
    OG_FAMILY_MEMBER_X_TAP_MESSAGE_ACTION_ADOBE(""),
    OG_SELECT_SERVICE_TAP_BACK_ACTION_ADOBE("${OG_SELECT_SERVICE_STATE_ADOBE.eventKey}.tap_back"),
    OG_SELECT_SERVICE_TAP_LOCKOUT_ACTION_ADOBE("${OG_SELECT_SERVICE_STATE_ADOBE.eventKey}.tap_lockout"),
    OG_SELECT_SERVICE_TAP_TIRE_CHANGE_ACTION_ADOBE("${OG_SELECT_SERVICE_STATE_ADOBE.eventKey}.tap_tire_change"),
    OG_SELECT_SERVICE_TAP_JUMP_START_ACTION_ADOBE("${OG_SELECT_SERVICE_STATE_ADOBE.eventKey}.tap_jump_start"),
    OG_SELECT_SERVICE_TAP_FUEL_DELIVERY_ACTION_ADOBE("${OG_SELECT_SERVICE_STATE_ADOBE.eventKey}.tap_fuel_delivery"),
    OG_SELECT_SERVICE_TAP_TOW_ACTION_ADOBE("${OG_SELECT_SERVICE_STATE_ADOBE.eventKey}.tap_tow"),
    /**
     * The emergency and roadside call screens use the same four suffixes on different bases, for
     * example onstarguardian.roadsidecall.tap_mute versus onstarguardian.emergencycall.tap_mute.
     */
    OG_EMERGENCY_CALL_TAP_MUTE_ACTION_ADOBE("${OG_EMERGENCY_CALL_STATE_ADOBE.eventKey}.tap_mute"),
    OG_EMERGENCY_CALL_TAP_SPEAKER_ACTION_ADOBE("${OG_EMERGENCY_CALL_STATE_ADOBE.eventKey}.tap_speaker"),
    OG_EMERGENCY_CALL_TAP_BLUETOOTH_ACTION_ADOBE("${OG_EMERGENCY_CALL_STATE_ADOBE.eventKey}.tap_bluetooth"),
    OG_EMERGENCY_CALL_TAP_END_CALL_ACTION_ADOBE("${OG_EMERGENCY_CALL_STATE_ADOBE.eventKey}.tap_end_call"),
    OG_ROAD_SIDE_CALL_TAP_MUTE_ACTION_ADOBE("${OG_ROAD_SIDE_CALL_STATE_ADOBE.eventKey}.tap_mute"),
    OG_ROAD_SIDE_CALL_TAP_SPEAKER_ACTION_ADOBE("${OG_ROAD_SIDE_CALL_STATE_ADOBE.eventKey}.tap_speaker"),
    OG_ROAD_SIDE_CALL_TAP_BLUETOOTH_ACTION_ADOBE("${OG_ROAD_SIDE_CALL_STATE_ADOBE.eventKey}.tap_bluetooth"),
    OG_ROAD_SIDE_CALL_TAP_END_CALL_ACTION_ADOBE("${OG_ROAD_SIDE_CALL_STATE_ADOBE.eventKey}.tap_end_call"),
    OG_SETTINGS_TAP_BACK_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_back"),
    OG_SETTINGS_TAP_LOCATION_SHARING_ENABLED_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_location_sharing_enabled"),
    OG_SETTINGS_TAP_LOCATION_SHARING_DISABLED_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_location_sharing_disabled"),
    OG_SETTINGS_TAP_ACCESSIBILITY_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_accessibility"),
    OG_SETTINGS_TAP_AMAZON_ALEXA_UNLINKED_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_amazon_alexa_unlinked"),
    OG_SETTINGS_TAP_AMAZON_ALEXA_LINKED_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_amazon_alexa_linked"),
    OG_SETTINGS_TAP_LEGAL_TERMS_ACTION_ADOBE("${OG_SETTINGS_STATE_ADOBE.eventKey}.tap_legal_terms"),
    OG_CONNECT_ONSTAR_ADVISOR_TAP_BACK_ACTION_ADOBE("${OG_CONNECT_ONSTAR_ADVISOR_STATE_ADOBE.eventKey}.tap_back"),
    /**
     * Resolves to onstarguardian.connect_onstar_advisor.tap_get_started.
     */
    OG_CONNECT_ONSTAR_ADVISOR_TAP_GET_STARTED_ACTION_ADOBE(
        "${OG_CONNECT_ONSTAR_ADVISOR_STATE_ADOBE.eventKey}.tap_get_started"
    ),
    /**
     * Named SETTING_HOME, yet it extends the connect_onstar_advisor base, giving
     * onstarguardian.connect_onstar_advisor.tap_close.
     */
    OG_CONNECT_ONSTAR_SETTING_HOME_TAP_CLOSE_ICON_ACTION_ADOBE(
        "${OG_CONNECT_ONSTAR_ADVISOR_STATE_ADOBE.eventKey}.tap_close"
    ),
    /**
     * Declared blank. addExtraData gives it the onstarguardian.alexa_located.tap_address prefix,
     * the same one the ALEXA address entry gets.
     */
    OG_CONNECT_ONSTAR_HOME_LOCATED_TAP_ADDRESS_ACTION_ADOBE(""),
    /**
     * Extends the alexa_located base despite its CONNECT_ONSTAR name, resolving to
     * onstarguardian.alexa_located.tap_close.
     */
    OG_CONNECT_ONSTAR_HOME_ADDRESS_LOCATED_TAP_CLOSE_ICON_ACTION_ADOBE(
        "${OG_ALEXA_LOCATED_STATE_ADOBE.eventKey}.tap_close"
    ),
    OG_ALEXA_LOCATED_TAP_BACK_ACTION_ADOBE("${OG_ALEXA_LOCATED_STATE_ADOBE.eventKey}.tap_back"),
    /**
     * Declared blank. Its key comes from addExtraData as onstarguardian.alexa_located.tap_address
     * followed by the suffix.
     */
    OG_ALEXA_LOCATED_TAP_ADDRESS_X_ACTION_ADOBE(""),
    OG_ALEXA_LOCATED_TAP_ADD_ADDRESS_ACTION_ADOBE("${OG_ALEXA_LOCATED_STATE_ADOBE.eventKey}.tap_add_address"),
    OG_ALEXA_LOCATED_TAP_NEXT_ACTION_ADOBE("${OG_ALEXA_LOCATED_STATE_ADOBE.eventKey}.tap_next"),
    OG_ALEXA_LOCATED_TAP_MORE_INFO_ACTION_ADOBE("${OG_ALEXA_LOCATED_STATE_ADOBE.eventKey}.tap_more_info"),
    /**
     * Named under ALEXA_LOCATED, but its key is a separate base,
     * onstarguardian.emergency_more_info. The next entry builds on that base rather than on
     * alexa_located.
     */
    OG_ALEXA_LOCATED_EMERGENCY_MORE_INFO_STATE_ADOBE("onstarguardian.emergency_more_info"),
    OG_ALEXA_LOCATED_EMERGENCY_MORE_INFO_OK_ACTION_ADOBE("${OG_ALEXA_LOCATED_EMERGENCY_MORE_INFO_STATE_ADOBE.eventKey}.tap_ok"),
    OG_ADDRESS_SEARCH_TAP_BACK_ACTION_ADOBE("${OG_ADDRESS_SEARCH_STATE_ADOBE.eventKey}.tap_back"),
    OG_ADDRESS_SEARCH_TAP_SEARCH_BAR_ACTION_ADOBE("${OG_ADDRESS_SEARCH_STATE_ADOBE.eventKey}.tap_search_bar"),
    OG_ADDRESS_SEARCH_TAP_SEARCH_ICON_ACTION_ADOBE("${OG_ADDRESS_SEARCH_STATE_ADOBE.eventKey}.tap_search_icon"),
    /**
     * Declared blank. addExtraData appends the suffix to
     * onstarguardian.address_search.tap_address_option.
     */
    OG_ADDRESS_SEARCH_TAP_ADDRESS_OPTION_X_ACTION_ADOBE(""),
    /**
     * Declared mid-list rather than with the other screen bases. This works because it still
     * precedes every entry that reads its eventKey.
     */
    OG_CONFIRM_ADDRESS_STATE_ADOBE("onstarguardian.confirm_address"),
    OG_CONFIRM_ADDRESS_TAP_BACK_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_back"),
    OG_CONFIRM_ADDRESS_TAP_STREET_ADDRESS_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_street_address"),
    OG_CONFIRM_ADDRESS_TAP_APARTMENT_SUITE_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_apartment_suite"),
    OG_CONFIRM_ADDRESS_TAP_CITY_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_city"),
    OG_CONFIRM_ADDRESS_TAP_STATE_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_state"),
    OG_CONFIRM_ADDRESS_TAP_ZIP_CODE_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_zip_code"),
    OG_CONFIRM_ADDRESS_TAP_LOOKS_GOOD_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_looks_good"),
    OG_CONFIRM_ADDRESS_TAP_CLOSE_ICON_ACTION_ADOBE("${OG_CONFIRM_ADDRESS_STATE_ADOBE.eventKey}.tap_close"),
    /**
     * Confirm-address and edit-address actions share suffixes but not bases, so tap_city gives
     * onstarguardian.confirm_address.tap_city in one case and onstarguardian.edit_address.tap_city
     * in the other.
     */
    OG_EDIT_ADDRESS_STATE_ADOBE("onstarguardian.edit_address"),
    OG_EDIT_ADDRESS_TAP_BACK_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_back"),
    OG_EDIT_ADDRESS_TAP_STREET_ADDRESS_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_street_address"),
    OG_EDIT_ADDRESS_TAP_APARTMENT_SUITE_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_apartment_suite"),
    OG_EDIT_ADDRESS_TAP_CITY_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_city"),
    OG_EDIT_ADDRESS_TAP_STATE_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_state"),
    OG_EDIT_ADDRESS_TAP_ZIP_CODE_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_zip_code"),
    /**
     * The name says SAVE_BUTTON but the key ends in .tap_save:
     * onstarguardian.edit_address.tap_save.
     */
    OG_EDIT_ADDRESS_TAP_SAVE_BUTTON_ACTION_ADOBE("${OG_EDIT_ADDRESS_STATE_ADOBE.eventKey}.tap_save"),
    OG_SELECT_STATE_TAP_CLOSE_ACTION_ADOBE("${OG_SELECT_STATE_STATE_ADOBE.eventKey}.tap_close"),
    OG_SELECT_STATE_TAP_STATE_CHOICE_ACTION_ADOBE("${OG_SELECT_STATE_STATE_ADOBE.eventKey}.tap_state_choice"),
    OG_LINK_AMAZON_TAP_BACK_ACTION_ADOBE("${OG_LINK_AMAZON_STATE_ADOBE.eventKey}.tap_back"),
    OG_LINK_AMAZON_TAP_USER_TERMS_ACTION_ADOBE("${OG_LINK_AMAZON_STATE_ADOBE.eventKey}.tap_user_terms"),
    OG_LINK_AMAZON_TAP_PRIVACY_STATEMENT_ACTION_ADOBE("${OG_LINK_AMAZON_STATE_ADOBE.eventKey}.tap_privacy_statement"),
    OG_LINK_AMAZON_TAP_LINK_ACCOUNTS_ACTION_ADOBE("${OG_LINK_AMAZON_STATE_ADOBE.eventKey}.tap_link_accounts"),
    OG_LINK_AMAZON_TAP_CLOSE_ICON_ACTION_ADOBE("${OG_LINK_AMAZON_STATE_ADOBE.eventKey}.tap_close"),
    /**
     * The key segment is exit_setup_modal, so both dialog buttons resolve under it, for example
     * onstarguardian.exit_setup_modal.tap_yes_exit.
     */
    OG_LINK_AMAZON_EXIT_DIALOG_STATE_ADOBE("onstarguardian.exit_setup_modal"),
    OG_LINK_AMAZON_EXIT_DIALOG_TAP_EXIT_BUTTON_ACTION_ADOBE("${OG_LINK_AMAZON_EXIT_DIALOG_STATE_ADOBE.eventKey}.tap_yes_exit"),
    OG_LINK_AMAZON_EXIT_DIALOG_TAP_GO_BACK_BUTTON_ACTION_ADOBE("${OG_LINK_AMAZON_EXIT_DIALOG_STATE_ADOBE.eventKey}.tap_go_back"),
    /**
     * Actions resolve under onstarguardian.link_amazon_starting_from_amazon, a base distinct from
     * onstarguardian.link_amazon, so the two linking flows report separate keys for tap_back and
     * tap_close.
     */
    OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE("onstarguardian.link_amazon_starting_from_amazon"),
    OG_AMAZON_ACCOUNT_LINKING_TAP_BACK_BUTTON_ACTION_ADOBE("${OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_back"),
    OG_AMAZON_ACCOUNT_LINKING_TAP_USER_TERMS_LINK_ACTION_ADOBE("${OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_user_terms"),
    OG_AMAZON_ACCOUNT_LINKING_TAP_PRIVACY_LINK_ACTION_ADOBE("${OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_privacy_statement"),
    OG_AMAZON_ACCOUNT_LINKING_TAP_ALLOW_BUTTON_ACTION_ADOBE("${OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_allow"),
    OG_AMAZON_ACCOUNT_LINKING_TAP_DO_NOT_ALLOW_BUTTON_ACTION_ADOBE("${OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_do_not_allow"),
    OG_AMAZON_ACCOUNT_LINKING_TAP_CLOSE_ICON_ACTION_ADOBE("${OG_AMAZON_ACCOUNT_LINKING_STATE_ADOBE.eventKey}.tap_close"),
    /**
     * _failure is joined into the last segment rather than added as a dotted child of
     * OG_UNLINK_AMAZON_ACCOUNT_STATE_ADOBE, so the OK tap resolves to
     * onstarguardian.unlink_amazon_account_failure.tap_ok.
     */
    OG_ACCOUNT_UNLINKING_FAILURE_STATE_ADOBE("onstarguardian.unlink_amazon_account_failure"),
    OG_ACCOUNT_UNLINKING_FAILURE_TAP_OK_BUTTON_ACTION_ADOBE("${OG_ACCOUNT_UNLINKING_FAILURE_STATE_ADOBE.eventKey}.tap_ok"),
    /**
     * No entry derives from this key, so it is only ever reported as a screen key.
     */
    OG_HOME_TERMS_STATE_ADOBE("onstarguardian.user_terms_skill_for_amazon_alexa_user"),
    /**
     * Success and failure screens each have their own base, giving
     * onstarguardian.link_amazon_success.tap_done and onstarguardian.link_amazon_failed.tap_ok.
     */
    OG_LINK_AMAZON_SUCCESS_TAP_DONE_ACTION_ADOBE("${OG_LINK_AMAZON_SUCCESS_STATE_ADOBE.eventKey}.tap_done"),
    OG_LINK_AMAZON_FAILED_TAP_OK_ACTION_ADOBE("${OG_LINK_AMAZON_FAILED_STATE_ADOBE.eventKey}.tap_ok"),
    OG_CURRENTLY_UNAVAILABLE_TAP_OK_ACTION_ADOBE("${OG_CURRENTLY_UNAVAILABLE_STATE_ADOBE.eventKey}.tap_ok"),
    OG_AMAZON_ALEXA_TAP_BACK_ACTION_ADOBE("${OG_AMAZON_ALEXA_STATE_ADOBE.eventKey}.tap_back"),
    OG_AMAZON_ALEXA_TAP_DEVICE_LOCATION_ACTION_ADOBE("${OG_AMAZON_ALEXA_STATE_ADOBE.eventKey}.tap_device_location"),
    OG_AMAZON_ALEXA_TAP_UNLINK_AMAZON_ACTION_ADOBE("${OG_AMAZON_ALEXA_STATE_ADOBE.eventKey}.tap_unlink_amazon"),
    /**
     * Both unlink screens reuse the tap_unlink_amazon suffix, once under amazon_alexa and once
     * under unlink_amazon_account, so the two taps stay distinguishable.
     */
    OG_UNLINK_AMAZON_ACCOUNT_TAP_UNLINK_AMAZON_ACTION_ADOBE("${OG_UNLINK_AMAZON_ACCOUNT_STATE_ADOBE.eventKey}.tap_unlink_amazon"),
    OG_UNLINK_AMAZON_ACCOUNT_TAP_GO_BACK_ACTION_ADOBE("${OG_UNLINK_AMAZON_ACCOUNT_STATE_ADOBE.eventKey}.tap_go_back"),
    OG_UNLINK_AMAZON_ACCOUNT_SUCCESS_TAP_DONE_ACTION_ADOBE("${OG_UNLINK_AMAZON_ACCOUNT_SUCCESS_STATE_ADOBE.eventKey}.tap_done"),
    OG_LEGAL_TERMS_TAP_BACK_ACTION_ADOBE("${OG_LEGAL_TERMS_STATE_ADOBE.eventKey}.tap_back"),
    OG_LEGAL_TERMS_TAP_USER_TERMS_MOBILE_ACTION_ADOBE("${OG_LEGAL_TERMS_STATE_ADOBE.eventKey}.tap_user_terms_mobile"),
    OG_LEGAL_TERMS_TAP_PRIVACY_STATEMENT_MOBILE_ACTION_ADOBE("${OG_LEGAL_TERMS_STATE_ADOBE.eventKey}.tap_privacy_statement_mobile"),
    OG_LEGAL_TERMS_TAP_USER_TERMS_SKILL_ACTION_ADOBE("${OG_LEGAL_TERMS_STATE_ADOBE.eventKey}.tap_user_terms_skill"),
    OG_LEGAL_TERMS_TAP_PRIVACY_STATEMENT_SKILL_ACTION_ADOBE("${OG_LEGAL_TERMS_STATE_ADOBE.eventKey}.tap_privacy_statement_skill"),
    /**
     * The suffix is spelled tap_acknowledgments, without the e that the entry name has.
     */
    OG_LEGAL_TERMS_TAP_ACKNOWLEDGEMENTS_ACTION_ADOBE("${OG_LEGAL_TERMS_STATE_ADOBE.eventKey}.tap_acknowledgments"),
    /**
     * The skill terms and privacy screens each add tap_close, which the mobile variants earlier in
     * the list lack.
     */
    OG_USER_TERMS_SKILL_TAP_BACK_ACTION_ADOBE("${OG_USER_TERMS_SKILL_STATE_ADOBE.eventKey}.tap_back"),
    OG_USER_TERMS_SKILL_TAP_CLOSE_ACTION_ADOBE("${OG_USER_TERMS_SKILL_STATE_ADOBE.eventKey}.tap_close"),
    OG_USER_TERMS_SKILL_TAP_SHARE_ACTION_ADOBE("${OG_USER_TERMS_SKILL_STATE_ADOBE.eventKey}.tap_share"),
    OG_PRIVACY_STATEMENT_SKILL_TAP_BACK_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_SKILL_STATE_ADOBE.eventKey}.tap_back"),
    OG_PRIVACY_STATEMENT_SKILL_TAP_CLOSE_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_SKILL_STATE_ADOBE.eventKey}.tap_close"),
    /**
     * Kotlin allows the trailing comma on the last entry before the semicolon.
     */
    OG_PRIVACY_STATEMENT_SKILL_TAP_SHARE_ACTION_ADOBE("${OG_PRIVACY_STATEMENT_SKILL_STATE_ADOBE.eventKey}.tap_share"),

    /**
     * The semicolon ends the entry list and is required because the enum declares a body, the
     * companion object, after it.
     */
    ;

    /**
     * Lowercase country names, declared const val so that their values are inlined where they are
     * used.
     */
    companion object {
        const val COUNTRY_STRING_UNITED_STATES = "united states"
        const val COUNTRY_STRING_CANADA = "canada"
    }
}
