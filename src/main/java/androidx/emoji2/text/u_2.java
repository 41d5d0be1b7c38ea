package androidx.emoji2.text;

/**
 * The APM SDK's captured moment in time (its obfuscated name is kept, as its users import it):
 * four readings of the moment, each from its own clock, which the startup and flow timings
 * subtract from one another. {@code kind} says which implementation it is.
 */
public abstract class u_2 {
    public final int kind;

    public u_2(int kind) {
        this.kind = kind;
    }

    public abstract long a();

    public abstract long b();

    public abstract long c();

    public abstract long d();
}
