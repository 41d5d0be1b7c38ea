/*
 * Subclass of TimeCapture that passes 8 to the parent constructor and returns zero from each of a,
 * b, c and d.
 */
package networklog;

import androidx.emoji2.text.TimeCapture;

public final class ShimmerView extends TimeCapture {

    public ShimmerView() {
        super(8);
    }

    @Override
    public final long a() {
        return 0;
    }

    @Override
    public final long b() {
        return 0;
    }

    @Override
    public final long c() {
        return 0;
    }

    @Override
    public final long d() {
        return 0;
    }
}
