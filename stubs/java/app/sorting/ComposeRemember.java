// Stand-in for a Compose runtime internal type (the runtime's internals can't be reached from outside
// it), under the name the app's compiled composables give it: the type of the static value they read
// before drawing their content. It carries nothing.
package app.sorting;

public final class ComposeRemember {
}
