package zm;

/**
 * Stand-in for an obfuscated Firebase-internal holder whose static makers
 * com.gm.guardian.util.DispatchingCallback hands out lazily; each call makes a new holder.
 */
public final class f_2 {
    private f_2() {
    }

    public static f_2 z() {
        return new f_2();
    }

    public static f_2 m() {
        return new f_2();
    }

    public static f_2 V() {
        return new f_2();
    }

    public static f_2 A() {
        return new f_2();
    }
}
