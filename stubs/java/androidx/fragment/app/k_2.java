// Stand-in for fragment library internals under the obfuscated names the code uses (fragment
// 1.3.6 keeps them package-private): the special effect of a fragment
// transition; a() marks it complete.
package androidx.fragment.app;

public class k_2 {
    private final Runnable onComplete;
    private boolean completed;

    public k_2(Runnable onComplete) {
        this.onComplete = onComplete;
    }

    public void a() {
        if (!completed) {
            completed = true;
            if (onComplete != null) {
                onComplete.run();
            }
        }
    }
}
