/*
 * Presents any character sequence as a same-length run of asterisks, keeping the wrapped source
 * only for its length and sub-ranges.
 */
package app.password;

public final class MaskedCharSequence implements CharSequence {
    public CharSequence source;

    @Override
    public final char charAt(int index) {
        return '*';
    }

    @Override
    public final int length() {
        return this.source.length();
    }

    @Override
    public final CharSequence subSequence(int i, int i2) {
        MaskedCharSequence masked = new MaskedCharSequence();
        masked.source = this.source.subSequence(i, i2);
        return masked;
    }
}
