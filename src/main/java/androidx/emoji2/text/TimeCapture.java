package androidx.emoji2.text;

/**
 * The APM SDK's captured moment in time: four readings of the moment, each from its own clock,
 * which the startup and flow timings subtract from one another. {@code kind} says which implementation it is.
 */
public abstract class TimeCapture {
    public final int kind;

    public TimeCapture(int kind) {
        this.kind = kind;
    }

    public abstract long a();

    public abstract long b();

    public abstract long c();

    public abstract long d();
}
