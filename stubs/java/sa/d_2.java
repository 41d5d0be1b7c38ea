// Stand-in for an outside monitoring agent's data collection level (obfuscated name; the agent is
// not served). Written from its one user, app.device.WakeLockHolder, which only keeps the value.
package sa;

public enum d_2 {
    OFF,
    PERFORMANCE,
    USER_BEHAVIOR
}
