/*
 * A value type with no fields, standing for one fixed line-break setting: Strategy.Simple,
 * Strictness.Normal and WordBreak.None.
 */
package app.text.style;

import app.inject.CommonUtils;

public final class LineBreak {
    public static final LineBreak Default = new LineBreak();

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof LineBreak)) {
            return false;
        }
        // strategy 1 (Simple), strictness 3 (Normal)
        if (!Strategy.isSame(1, 1)) {
            return false;
        }
        if (!Strictness.isSame(3, 3)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        int h1 = Integer.hashCode(1);
        int h3 = CommonUtils.hashMixInt(3, h1 * 31, 31);
        int h4 = Integer.hashCode(1);
        int combined = h3 + h4;
        return combined;
    }

    public final String toString() {
        String s1 = Strategy.describe(1);
        String s2 = Strictness.describe(3);
        // Always yields LineBreak(strategy=Strategy.Simple, strictness=Strictness.Normal,
        // wordBreak=WordBreak.None), because describe maps 1 and 3 to those names.
        String result = "LineBreak(strategy=" + s1 + ", strictness=" + s2 + ", wordBreak=WordBreak.None)";
        return result;
    }
}
