/*
 * An int-backed word-break mode whose constructor always sets value to 1; equals and hashCode use
 * only that int.
 */
package app.text.style;

public final class WordBreak {
    public final int value;

    public WordBreak() {
        this.value = 1;
    }

    public final boolean equals(Object o) {
        if (o instanceof WordBreak) {
            int i = this.value;
            int i2 = ((WordBreak) o).value;
            if (i == i2) {
                return true;
            }
            return false;
        }
        return false;
    }

    public final int hashCode() {
        return Integer.hashCode(this.value);
    }

    public final String toString() {
        // Prints WordBreak.None for 1 and WordBreak.Phrase for 2; any other value prints
        // "Invalid".
        return this.value == 1 ? "WordBreak.None" : this.value == 2 ? "WordBreak.Phrase" : "Invalid";
    }
}
