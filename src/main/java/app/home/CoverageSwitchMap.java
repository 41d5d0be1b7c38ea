/*
 * Maps CoverageArea ordinals to case numbers: IN_COVERAGE_AREA 1 and NOT_IN_COVERAGE_AREA 2. Any
 * other constant stays 0 and matches no case.
 */
package app.home;

import app.brilaro.CoverageArea;

public abstract class CoverageSwitchMap {
    public static final int[] $SwitchMap$app$core$CoverageArea;

    static {
        int[] coverageAreas = new int[CoverageArea.values().length];
        try {
            coverageAreas[CoverageArea.IN_COVERAGE_AREA.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            coverageAreas[CoverageArea.NOT_IN_COVERAGE_AREA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$core$CoverageArea = coverageAreas;
    }
}
