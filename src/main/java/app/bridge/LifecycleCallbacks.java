package app.bridge;

/** A shown dialog as its buttons see it: a tap closes it before the rating callback is told. */
public interface LifecycleCallbacks {
    void dismiss();
}
