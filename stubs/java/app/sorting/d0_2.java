// Stand-in for a Compose runtime internal holder under its compiled name (the runtime's internals
// can't be reached from outside it): the static value the app's compiled composables read before
// drawing their content.
package app.sorting;

public final class d0_2 {
    public static final k1_2 a = new k1_2();

    private d0_2() {
    }
}
