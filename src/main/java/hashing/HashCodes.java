package hashing;

/** The step of a value class's field-by-field hash code. */
public final class HashCodes {
    private HashCodes() {
    }

    /** Adds the field's value to the running hash and multiplies by the factor: (hash + value) * factor. */
    public static int mix(int value, int hash, int factor) {
        return (hash + value) * factor;
    }
}
