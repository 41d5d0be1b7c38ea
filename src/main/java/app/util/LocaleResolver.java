/*
 * Maps a Locale to a language tag for a fixed set of languages. A language is supported if it is a
 * localeRegions key or a fallback code; anything else gives "default". Norwegian codes give
 * "nb-NO", and languages with an empty region list give the bare code. pt, ca and zh give
 * language-region, using the locale's own region when it is listed and otherwise the first listed
 * region.
 */
package app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

/**
 * A class to resolve for the best locale tag.
 */
public final class LocaleResolver {
    /**
     * Maps each language code to the regions that earn a language-region tag; most entries hold an
     * empty list.
     */
    public static final HashMap localeRegions;
    /**
     * Codes that resolve to "nb-NO" whatever the region. Listing "nb" here is what makes it
     * supported, since only "no" is a localeRegions key.
     */
    public static final HashSet fallbackLanguages;

    /**
     * Resolve for the best locale tag.
     *
     * @param locale locale.
     * @return locale tag
     */
    public static String resolveLocaleTag(Locale locale) {
        String languageCode = locale.getLanguage();
        String region = locale.getCountry();
        //if the language should fallback to a hardcoded value
        if (isSupportedLanguage(languageCode)) {
            // Example: Locale("nb", "NO") and Locale("no") both return "nb-NO" before any region
            // is checked.
            if (isSupportedLanguage(languageCode) && fallbackLanguages.contains(languageCode)) {
                if (languageCode.equals("no") || languageCode.equals("nb")) {
                    return "nb-NO";
                }
                return "default";
            }


            if (isSupportedLanguage(languageCode)) {

                if (isSupportedLanguage(languageCode)) {
                    List regions = (List) localeRegions.get(languageCode);
                    // Languages with an empty region list, such as en or de, drop through to the
                    // bare language code.
                    if (!(regions == null || regions.isEmpty())) {
                        if (isSupportedLanguage(languageCode) && isSupportedLanguage(languageCode)) {
                            List regionsList = (List) localeRegions.get(languageCode);
                            // Example: pt with region BR returns "pt-BR"; an empty or unlisted
                            // region falls through.
                            if (regionsList != null && regionsList.contains(region)) {
                                return languageCode + "-" + region;
                            }

                            if (isSupportedLanguage(languageCode)) {
                                if (isSupportedLanguage(languageCode) && (regionsList = (List) localeRegions.get(languageCode)) != null && regionsList.contains(region)) {
                                    return "default";
                                }

                                // Falls back to the first listed region: pt with region AO gives
                                // "pt-PT", ca with FR gives "ca-ES", zh with no region gives
                                // "zh-CN".
                                return languageCode + "-" + (getRegionsFor(languageCode).size() > 0 ? (String) getRegionsFor(languageCode).get(0) : "");
                            }

                            return "default";
                        }

                    }
                    // languages without known regions resolve to the bare language code
                    return languageCode;
                }
            }
            return "default";
        }
        // Example: a language in neither table, such as el, returns "default".
        return "default";
    }

    /**
     * pt, ca and zh each get a fresh list whose first entry serves as the fallback region; every
     * other code gets the immutable empty list.
     */
    public static List getRegionsFor(String language) {
        ArrayList regions = new ArrayList();
        switch (language) {

            case "pt":
                regions.add("PT");
                regions.add("BR");
                break;
            case "ca":
                regions.add("ES");
                break;
            case "zh":
                regions.add("CN");
                regions.add("TW");
                break;
            default:
                return Collections.emptyList();
        }

        return regions;
    }

    public static boolean isSupportedLanguage(String languageCode) {
        return localeRegions.containsKey(languageCode) || fallbackLanguages.contains(languageCode);
    }

    static {
        // Region lists come from getRegionsFor, so a new language-region tag needs an entry both
        // in that switch and in this table.
        localeRegions = new HashMap();
        localeRegions.put("en", getRegionsFor("en"));
        localeRegions.put("ar", getRegionsFor("ar"));
        localeRegions.put("cs", getRegionsFor("cs"));
        localeRegions.put("da", getRegionsFor("da"));
        localeRegions.put("de", getRegionsFor("de"));
        localeRegions.put("es", getRegionsFor("es"));
        localeRegions.put("fr", getRegionsFor("fr"));
        localeRegions.put("it", getRegionsFor("it"));
        localeRegions.put("ja", getRegionsFor("ja"));
        localeRegions.put("ko", getRegionsFor("ko"));
        localeRegions.put("nl", getRegionsFor("nl"));
        localeRegions.put("no", getRegionsFor("no"));
        localeRegions.put("pl", getRegionsFor("pl"));
        localeRegions.put("pt", getRegionsFor("pt"));
        localeRegions.put("ru", getRegionsFor("ru"));
        localeRegions.put("sk", getRegionsFor("sk"));
        localeRegions.put("sv", getRegionsFor("sv"));
        localeRegions.put("tr", getRegionsFor("tr"));
        localeRegions.put("zh", getRegionsFor("zh"));
        localeRegions.put("fi", getRegionsFor("fi"));
        localeRegions.put("az", getRegionsFor("az"));
        localeRegions.put("hu", getRegionsFor("hu"));
        localeRegions.put("ca", getRegionsFor("ca"));
        fallbackLanguages = new HashSet();
        fallbackLanguages.add("no");
        fallbackLanguages.add("nb");
    }
}
