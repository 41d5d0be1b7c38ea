// Stand-in for fragment library internals under the obfuscated names the code uses (fragment
// 1.3.6 keeps them package-private): one operation of a
// container's special effects (the fragment it moves and the state it goes to).
package androidx.fragment.app;

public class b2_2 {
    public final Fragment fragment;
    public final String finalState;

    public b2_2(Fragment fragment, String finalState) {
        this.fragment = fragment;
        this.finalState = finalState;
    }

    @Override
    public String toString() {
        return "Operation {" + Integer.toHexString(System.identityHashCode(this)) + "} {finalState = " + finalState
                + "} {fragment = " + fragment + "}";
    }
}
