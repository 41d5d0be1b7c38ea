/*
 * Enumerates four group-size buckets, from two or three to eight or more.
 */
package roadside;

public enum GroupSize {
    TWO_OR_THREE,
    FOUR,
    SIX,
    EIGHT_PLUS
}
