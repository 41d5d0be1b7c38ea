package dz;

/** The version of the surveys' settings this SDK reads from a surveys fetch. */
public final class SurveyConfigKeys {
    public static final int value = 8;

    private SurveyConfigKeys() {
    }
}
