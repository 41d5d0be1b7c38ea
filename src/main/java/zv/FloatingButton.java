package zv;

/** One of the SDK's floating buttons (the on-screen button that invokes it), as its settings list them. */
public final class FloatingButton {
}
