// Stand-in for a Compose runtime internal type under its compiled name (the runtime's internals can't
// be reached from outside it): the type of the static value the app's compiled composables read
// before drawing their content. It carries nothing.
package app.sorting;

public final class k1_2 {
}
