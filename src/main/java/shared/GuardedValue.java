package shared;

/**
 * A value with a flag, both read and written while holding this object's lock.
 */
public final class GuardedValue {
    public Object value;
    public boolean flag;
}
