package mf;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. A transport context: backend name, priority and extras. */
public final class i_2 {
    public final String backendName;
    public final wf.a_2 priority;
    public final byte[] extras;

    private i_2(String backendName, wf.a_2 priority, byte[] extras) {
        this.backendName = backendName;
        this.priority = priority;
        this.extras = extras;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String backendName;
        private wf.a_2 priority;
        public byte[] c;

        public Builder P(String backendName) {
            this.backendName = backendName;
            return this;
        }

        public Builder R(wf.a_2 priority) {
            this.priority = priority;
            return this;
        }

        public i_2 i() {
            return new i_2(backendName, priority, c);
        }
    }
}
