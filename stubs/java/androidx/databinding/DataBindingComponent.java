// Replacement for androidx.databinding's DataBindingComponent (generated per app in real builds;
// this app supplies no binding adapters through it, so it has no members).
package androidx.databinding;

public interface DataBindingComponent {
}
