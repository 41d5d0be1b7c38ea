/*
 * An immutable pair of packed indent values, one for the first line and one for the rest, compared
 * and formatted through TimestampUtil. Unset passes packInt(0) for both.
 */
package app.text.style;

import app.shared.util.ComposeAndroidHelpers;
import app.util3.GuardianHelpers;
import ui.unit.TimestampUtil;

public final class TextIndent {
    public static final GuardianHelpers Saver = new GuardianHelpers();
    public static final TextIndent Unset = new TextIndent(ComposeAndroidHelpers.packInt(0), ComposeAndroidHelpers.packInt(0));
    public final long firstLine;
    public final long restLine;

    public TextIndent(long firstLine, long restLine) {
        this.firstLine = firstLine;
        this.restLine = restLine;
    }

    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof TextIndent)) {
            return false;
        }
        TextIndent other = (TextIndent) o;
        // Each field is compared with TimestampUtil.isSame, firstLine first; a mismatch there
        // returns false without reading restLine.
        if (!TimestampUtil.isSame(this.firstLine, other.firstLine)) {
            return false;
        }
        if (!TimestampUtil.isSame(this.restLine, other.restLine)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        long firstL = this.firstLine;
        int result = Long.hashCode(firstL);
        int i = result * 31;
        long restL = this.restLine;
        int hashLong = Long.hashCode(restL);
        // The hash is 31 times the firstLine hash plus the restLine hash, where Long.hashCode XORs
        // the two 32-bit halves of each long; raw values 5 and 7 give 5*31+7 = 162.
        int combined = i + hashLong;
        return combined;
    }

    public final String toString() {
        String s1 = TimestampUtil.formatUnit(this.firstLine);
        String s2 = TimestampUtil.formatUnit(this.restLine);
        return "TextIndent(firstLine=" + s1 + ", restLine=" + s2 + ")";
    }
}
