/*
 * Three survey placements, with an index lookup that falls back to a default the caller supplies.
 */
package survey;

public enum SurveyPlacement {
    PARTIAL,
    SECONDARY,
    PRIMARY;

    /**
     * Only indexes 1 and 2 pick a value, so 2 gives PRIMARY; an index of 5 returns the fallback.
     */
    public static SurveyPlacement fromOrdinal(int i, SurveyPlacement surveyPlacement) {
        if (i > 0 && i < SurveyPlacement.values().length) {
            return SurveyPlacement.values()[i];
        }
        return surveyPlacement;
    }

    public int getOrdinal() {
        return ordinal();
    }
}
