// Stand-in for an outside monitoring agent's privacy options (obfuscated name; the agent is not
// served), written from app.device.WakeLockHolder: the data collection level (a), two opt-in flags
// (b, c), a fourth option (d), and the log tag the agent's privacy messages use (e).
package sa;

public final class r_2 {
    public static final String e = "UserPrivacyOptions";

    public final d_2 a;
    public final boolean b;
    public final boolean c;
    public final Object d;

    public r_2(d_2 a, boolean b, boolean c, Object d) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
    }
}
