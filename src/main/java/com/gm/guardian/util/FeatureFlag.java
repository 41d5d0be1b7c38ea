/*
 * Catalog of feature flags, each pairing the remote key string that getFeatureKey returns with a
 * fallback value from getDefault. Most fallbacks are Boolean.FALSE; ACCOUNTDELETION,
 * OFFER_EXPERIMENT and CREATE_FAMILY_SCREEN_EXPERIMENT instead fall back to a variation string
 * taken from another enum, so those enums are initialized while these constants are built.
 */
package com.gm.guardian.util;

import org.jetbrains.annotations.NotNull;

public enum FeatureFlag {
  EMERCHAT("MOB_EMERCHAT_2205", (Object)Boolean.FALSE),
  NURSELINE("MOB_NURSELINE_2205", (Object)Boolean.FALSE),
  CRMVIDEO("MOB_CRMVIDEO_2205", (Object)Boolean.FALSE),
  BY_MY_SIDE("MOB_IXRARO_2205", (Object)Boolean.FALSE),
  /**
   * The default here is the string "LEGACY_SETTINGS", not a Boolean.
   */
  ACCOUNTDELETION("MOB_ACCOUNTDELETION_2206", (Object)SettingsVariation.LEGACY_SETTINGS.getVariation()),
  AZUREWEBLOGIN("MOB_AZUREWEBLOGIN_2207", (Object)Boolean.FALSE),
  MOB_LOADINGINDICATOR_2209("MOB_LOADINGINDICATOR_2209", (Object)Boolean.FALSE),
  NEW_PASSWORD_REQUIREMENTS("MOB_PASSWORDUPDATES_2208", (Object)Boolean.FALSE),
  MOB_PERSISTENTHELPLINK("MOB_PERSISTENTHELPLINK_2209", (Object) Boolean.FALSE),
  EMAIL_VERIFY_UPDATES("MOB_EMAILVERIFYUIUPDATES_2209", (Object)Boolean.FALSE),
  SCRUTINIZER_LOGGING("MOB_SCRUTINIZERLOGS_2210", (Object)Boolean.FALSE),
  OFFBOARD_FAMILYMEMBER("MOB_OFFBOARDFAMILYMEMBER_2301", (Object)Boolean.FALSE),
  APP_DEPRECATION("MOB_APPDEPRECATIONMVP_2301", (Object)Boolean.FALSE),
  LOCATION_SHARING_UPDATES("MOB_LOCATIONSHARINGUPDATES_2301", (Object)Boolean.FALSE),
  INSTABUG("MOB_INSTABUG_2301", (Object)Boolean.FALSE),
  SAVED_PASSWORD("MOB_SAVEDPASSWORD_2301", (Object)Boolean.FALSE),
  /**
   * The default here is the string "legacyOfferUI".
   */
  OFFER_EXPERIMENT("MOB_OFFEREXPERIMENT_2301", (Object)OfferUi.LEGACY_OFFER_UI.getVariation()),
  EC_CALL_HOLD("MOB_ECCALLHOLD_2302", (Object)Boolean.FALSE),
  EMERCHAT_HYPERLINK("MOB_ECHYPERLINK_2302", (Object)Boolean.FALSE),
  EC_PUSH_NOTIFICATION("MOB_ECPUSHNOTIFICATION_2302", (Object)Boolean.FALSE),
  HIDE_EMAIL_VERIFICATION("MOB_HIDEEMAILVERIFICATION_2303", (Object) Boolean.FALSE),
  HEAP("MOB_HEAP_2303", (Object)Boolean.FALSE),
  EXPLICIT_TERMS("MOB_EXPLICITTERMS_2303", (Object)Boolean.FALSE),
  APP_DEPRECATION_TIER1("MOB_APPDEPRECATIONTIER1_2303", (Object)Boolean.FALSE),
  APP_DEPRECATION_TIER2("MOB_APPDEPRECATIONTIER2_2303", (Object)Boolean.FALSE),
  APP_DEPRECATION_TIER3("MOB_APPDEPRECATIONTIER3_2303", (Object)Boolean.FALSE),
  ONBOARDING_REMINDER_NOTIFICATION("MOB_REMINDERNOTIFICATION_2305", (Object)Boolean.FALSE),
  MOB_INSTABUG_PHASE2("MOB_INSTABUG_PHASE2_2306", (Object)Boolean.FALSE),
  /**
   * The default comes from ExperimentVariation and is also a variation string.
   */
  CREATE_FAMILY_SCREEN_EXPERIMENT("MOB_CREATEFAMILYSCREENEXPERIMENT_2310", (Object)ExperimentVariation.FAMILY_BASED_SCREEN.getVariation()),
  LD_HEAP_INTEGRATION("MOB_LD_HEAP_INTEGRATION_2310", (Object)Boolean.FALSE),
  LOCATION_EXTENSION("MOB_LOCATION_EXTENSION_2308",(Object)Boolean.FALSE),
  NOTIFICATION_EXTENSION("MOB_NOTIFICATION_EXTENSION_2310",(Object)Boolean.FALSE),
  SANTA_TRACKER("MOB_SANTA_TRACKER_2310",(Object)Boolean.FALSE),
  CALL_SANTA("MOB_CALL_SANTA_2311",(Object) Boolean.FALSE),
  ROADSIDE("MOB_ROADSIDE_2312",(Object) Boolean.FALSE),
  HIDE_AMAZON_ALEXA_FEATURES("MOB_ALEXA_SKILL_SUNSET_2403", (Object) Boolean.FALSE);
  /**
   * Typed Object because defaults mix Booleans and Strings; callers must check or cast, and
   * casting a variation flag's default to Boolean throws ClassCastException.
   */
  @NotNull
  private final Object defaultValue;
  @NotNull
  private final String featureKey;

  /**
   * Both arguments are kept as given; nothing checks that a default's type suits its flag.
   */
  private FeatureFlag(String featureKey, Object defaultValue) {
    this.featureKey = featureKey;
    this.defaultValue = defaultValue;
  }

  @NotNull
  public final Object getDefault() {
    return this.defaultValue;
  }

  /**
   * The key, not name(), is the string paired with the flag: ROADSIDE.name() is "ROADSIDE" but its
   * key is "MOB_ROADSIDE_2312".
   */
  @NotNull
  public final String getFeatureKey() {
    return this.featureKey;
  }
}
