/*
 * Three country values that MccCountryMap gives as the results of its code lookups.
 */
package com.gm.guardian.util;

public enum CountryCode {
  CA, US, MX
}
