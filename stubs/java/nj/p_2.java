package nj;

/** Stand-in for an obfuscated Firebase-internal type (Firebase is not served here) that com.gm.guardian.util.DispatchingCallback implements or calls; members as its callers use them. A component's type, the key it is looked up by. */
public final class p_2<T> {
    public final Class<T> type;

    private p_2(Class<T> type) {
        this.type = type;
    }

    public static <T> p_2<T> a(Class<T> type) {
        return new p_2<>(type);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof p_2 && ((p_2<?>) o).type.equals(type);
    }

    @Override
    public int hashCode() {
        return type.hashCode();
    }
}
