// Stand-in for an outside monitoring agent's debug switch (obfuscated name; the agent is not
// served): a is true when the agent logs its debug messages. Written from app.device.WakeLockHolder.
package pa;

public final class z_2 {
    public static volatile boolean a = false;

    private z_2() {
    }
}
