package ek;

/** Stand-in for Firebase Crashlytics' app settings (firebase is not served here): when they expire ({@code e}, ms). */
public class a_2 {
    public final long e;

    public a_2(long expiresAtMillis) {
        this.e = expiresAtMillis;
    }
}
