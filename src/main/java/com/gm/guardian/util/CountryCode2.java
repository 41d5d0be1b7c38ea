package com.gm.guardian.util;

public enum CountryCode2 {
  /**
   * These are the countries that MccCountryMap.MCC_TO_COUNTRY maps codes to.
   */
  CA, US, MX
}
